/*
 * Five cells on a 4-unit grid: three 2×2 squares, plus two cells one row high and two columns wide
 * at rows 2 and 3 of columns 2–3. With layoutWidth 400 these are 200×200 squares and 200×100
 * strips.
 */
package com.fendezo.ixuanzhuang.view.ui.imagebox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Two squares on top, a square and two flat pictures below.
 */
public class FiveImageBoxView10 extends InterfaceGridlayout {

    public FiveImageBoxView10(Context context) {
        this(context, null);
    }

    public FiveImageBoxView10(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildGrid(context, 4, new int[][] { {0, 2, 0, 2}, {0, 2, 2, 2}, {2, 2, 0, 2}, {2, 1, 2, 2}, {3, 1, 2, 2} });
    }

    @Override
    public void bindImages() {
        for (int i = 0; i < imageViews.size(); i++) {
            mainActivity.getImageLoader().loadImage(getImageFiles().get(i), imageViews.get(i));
            // Each view gets a FiveView10ClickListener with its own index.
            imageViews.get(i).setOnClickListener(new FiveView10ClickListener(this, i));
        }
    }
}
