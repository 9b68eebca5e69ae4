/*
 * Five cells on a 3-unit grid: a 2×2 square at the top left, 1×1 squares at column 2 of rows 0 and
 * 1 and at row 2 column 0, and a one-row, two-column cell at row 2. With layoutWidth 300 these are
 * 200×200, 100×100 and 200×100.
 */
package com.fendezo.ixuanzhuang.view.ui.imagebox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A big square top left, two small squares right of it, a square and a wide picture below.
 */
public class FiveImageBoxView6 extends InterfaceGridlayout {

    public FiveImageBoxView6(Context context) {
        this(context, null);
    }

    public FiveImageBoxView6(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildGrid(context, 3, new int[][] { {0, 2, 0, 2}, {0, 1, 2, 1}, {1, 1, 2, 1}, {2, 1, 0, 1}, {2, 1, 1, 2} });
    }

    @Override
    public void bindImages() {
        for (int i = 0; i < imageViews.size(); i++) {
            mainActivity.getImageLoader().loadImage(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new FiveView6ClickListener(this, i));
        }
    }
}
