/*
 * Four cells on a 4-unit grid: one cell 2 rows high across all 4 columns, then in rows 2–3 a 2×2
 * square and two cells 1 column wide. With layoutWidth 400 these are 400×200, 200×200 and 100×200.
 */
package com.fendezo.ixuanzhuang.view.ui.imagebox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A wide half on top; below it a square and two narrow pictures.
 */
public class FourImageBoxView9 extends InterfaceGridlayout {

    public FourImageBoxView9(Context context) {
        this(context, null);
    }

    public FourImageBoxView9(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildGrid(context, 4, new int[][] { {0, 2, 0, 4}, {2, 2, 0, 2}, {2, 2, 2, 1}, {2, 2, 3, 1} });
    }

    @Override
    public void bindImages() {
        for (int i = 0; i < imageViews.size(); i++) {
            mainActivity.getImageLoader().loadImage(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new FourView9ClickListener(this, i));
        }
    }
}
