/*
 * Five cells on a 6-unit grid: three cells 3 rows by 2 columns on top, and two 3×3 cells below.
 * With layoutWidth 600 these are 200×300 and 300×300 pixels.
 */
package com.fendezo.ixuanzhuang.view.ui.imagebox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Three pictures on top, two below.
 */
public class FiveImageBoxView2 extends InterfaceGridlayout {

    public FiveImageBoxView2(Context context) {
        this(context, null);
    }

    public FiveImageBoxView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildGrid(context, 6, new int[][] { {0, 3, 0, 2}, {0, 3, 2, 2}, {0, 3, 4, 2}, {3, 3, 0, 3}, {3, 3, 3, 3} });
    }

    @Override
    public void bindImages() {
        for (int i = 0; i < imageViews.size(); i++) {
            // Picture i goes to cell i, so the list needs five entries.
            mainActivity.getImageLoader().loadImage(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new FiveView2ClickListener(this, i));
        }
    }
}
