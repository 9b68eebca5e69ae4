/*
 * Five cells on a 4-unit grid: a 2×2 square at the top left, two cells one row high and two
 * columns wide stacked to its right, and two 2×2 squares below. With layoutWidth 400 these are
 * 200×200 and 200×100.
 */
package com.fendezo.ixuanzhuang.view.ui.imagebox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A square top left, two flat pictures right of it, two squares below.
 */
public class FiveImageBoxView8 extends InterfaceGridlayout {

    public FiveImageBoxView8(Context context) {
        this(context, null);
    }

    public FiveImageBoxView8(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildGrid(context, 4, new int[][] { {0, 2, 0, 2}, {0, 1, 2, 2}, {1, 1, 2, 2}, {2, 2, 0, 2}, {2, 2, 2, 2} });
    }

    @Override
    public void bindImages() {
        for (int i = 0; i < imageViews.size(); i++) {
            mainActivity.getImageLoader().loadImage(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new FiveView8ClickListener(this, i));
        }
    }
}
