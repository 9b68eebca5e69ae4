/*
 * Four cells on a 3-unit grid: three 1×1 cells down column 0, then one cell 3 rows high and 2
 * columns wide. The big cell is listed last, so it takes the fourth picture. With layoutWidth 300
 * these are 100×100 and 200×300.
 */
package com.fendezo.ixuanzhuang.view.ui.imagebox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Three small squares on the left, a tall picture two thirds wide to their right.
 */
public class FourImageBoxView7 extends InterfaceGridlayout {

    public FourImageBoxView7(Context context) {
        this(context, null);
    }

    public FourImageBoxView7(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildGrid(context, 3, new int[][] { {0, 1, 0, 1}, {1, 1, 0, 1}, {2, 1, 0, 1}, {0, 3, 1, 2} });
    }

    @Override
    public void bindImages() {
        for (int i = 0; i < imageViews.size(); i++) {
            mainActivity.getImageLoader().loadImage(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new FourView7ClickListener(this, i));
        }
    }
}
