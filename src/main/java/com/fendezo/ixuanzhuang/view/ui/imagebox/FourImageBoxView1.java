/*
 * Four 1×1 cells on a 2-unit grid, so each picture is half of layoutWidth on each side; 600 gives
 * four 300×300 pictures.
 */
package com.fendezo.ixuanzhuang.view.ui.imagebox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Four squares, two by two.
 */
public class FourImageBoxView1 extends InterfaceGridlayout {

    public FourImageBoxView1(Context context) {
        this(context, null);
    }

    public FourImageBoxView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildGrid(context, 2, new int[][] { {0, 1, 0, 1}, {0, 1, 1, 1}, {1, 1, 0, 1}, {1, 1, 1, 1} });
    }

    @Override
    public void bindImages() {
        for (int i = 0; i < imageViews.size(); i++) {
            // Picture i goes to cell i, so the list needs four entries.
            mainActivity.getImageLoader().loadImage(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new FourView1ClickListener(this, i));
        }
    }
}
