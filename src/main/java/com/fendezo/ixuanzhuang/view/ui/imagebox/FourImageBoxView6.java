/*
 * Four cells on a 3-unit grid: three 1×1 cells along row 0, and one cell 2 rows high across all 3
 * columns below them. With layoutWidth 300 this gives three 100×100 pictures and one 300×200, the
 * big one last.
 */
package com.fendezo.ixuanzhuang.view.ui.imagebox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Three small squares on top, a wide picture two thirds high below them.
 */
public class FourImageBoxView6 extends InterfaceGridlayout {

    public FourImageBoxView6(Context context) {
        this(context, null);
    }

    public FourImageBoxView6(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildGrid(context, 3, new int[][] { {0, 1, 0, 1}, {0, 1, 1, 1}, {0, 1, 2, 1}, {1, 2, 0, 3} });
    }

    @Override
    public void bindImages() {
        for (int i = 0; i < imageViews.size(); i++) {
            mainActivity.getImageLoader().loadImage(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new FourView6ClickListener(this, i));
        }
    }
}
