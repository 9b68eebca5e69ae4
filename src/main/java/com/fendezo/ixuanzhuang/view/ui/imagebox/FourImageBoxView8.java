/*
 * Four cells on a 4-unit grid: a cell 4 rows high and 2 columns wide at the left, a 2×2 square at
 * the top right, and two cells 2 rows high and 1 column wide below it. With layoutWidth 400 these
 * are 200×400, 200×200 and 100×200.
 */
package com.fendezo.ixuanzhuang.view.ui.imagebox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A tall half on the left; on the right a square over two narrow pictures.
 */
public class FourImageBoxView8 extends InterfaceGridlayout {

    public FourImageBoxView8(Context context) {
        this(context, null);
    }

    public FourImageBoxView8(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildGrid(context, 4, new int[][] { {0, 4, 0, 2}, {0, 2, 2, 2}, {2, 2, 2, 1}, {2, 2, 3, 1} });
    }

    @Override
    public void bindImages() {
        for (int i = 0; i < imageViews.size(); i++) {
            mainActivity.getImageLoader().loadImage(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new FourView8ClickListener(this, i));
        }
    }
}
