/*
 * Five cells on a 3-unit grid: a 2×2 square at columns 1–2, 1×1 squares down column 0 of rows 0
 * and 1 and at row 2 column 2, and a two-column cell at row 2. With layoutWidth 300 these are
 * 200×200, 100×100 and 200×100.
 */
package com.fendezo.ixuanzhuang.view.ui.imagebox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A big square top right, two small squares left of it, a wide picture and a square below.
 */
public class FiveImageBoxView7 extends InterfaceGridlayout {

    public FiveImageBoxView7(Context context) {
        this(context, null);
    }

    public FiveImageBoxView7(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildGrid(context, 3, new int[][] { {0, 2, 1, 2}, {0, 1, 0, 1}, {1, 1, 0, 1}, {2, 1, 0, 2}, {2, 1, 2, 1} });
    }

    @Override
    public void bindImages() {
        for (int i = 0; i < imageViews.size(); i++) {
            mainActivity.getImageLoader().loadImage(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new FiveView7ClickListener(this, i));
        }
    }
}
