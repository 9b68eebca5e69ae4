/*
 * Four cells on a 3-unit grid: one cell 3 rows high and 2 columns wide at the left, and three 1×1
 * cells down column 2. With layoutWidth 300 this gives one 200×300 picture and three 100×100 ones.
 */
package com.fendezo.ixuanzhuang.view.ui.imagebox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A tall picture two thirds wide, three small squares to its right.
 */
public class FourImageBoxView2 extends InterfaceGridlayout {

    public FourImageBoxView2(Context context) {
        this(context, null);
    }

    public FourImageBoxView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildGrid(context, 3, new int[][] { {0, 3, 0, 2}, {0, 1, 2, 1}, {1, 1, 2, 1}, {2, 1, 2, 1} });
    }

    @Override
    public void bindImages() {
        for (int i = 0; i < imageViews.size(); i++) {
            mainActivity.getImageLoader().loadImage(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new FourView2ClickListener(this, i));
        }
    }
}
