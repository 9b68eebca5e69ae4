/*
 * Four cells on a 3-unit grid: one cell 2 rows high spanning all 3 columns, and three 1×1 cells
 * along row 2. With layoutWidth 300 this gives one 300×200 picture and three 100×100 ones, the big
 * one first.
 */
package com.fendezo.ixuanzhuang.view.ui.imagebox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A wide picture two thirds high, three small squares below it.
 */
public class FourImageBoxView5 extends InterfaceGridlayout {

    public FourImageBoxView5(Context context) {
        this(context, null);
    }

    public FourImageBoxView5(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildGrid(context, 3, new int[][] { {0, 2, 0, 3}, {2, 1, 0, 1}, {2, 1, 1, 1}, {2, 1, 2, 1} });
    }

    @Override
    public void bindImages() {
        for (int i = 0; i < imageViews.size(); i++) {
            mainActivity.getImageLoader().loadImage(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new FourView5ClickListener(this, i));
        }
    }
}
