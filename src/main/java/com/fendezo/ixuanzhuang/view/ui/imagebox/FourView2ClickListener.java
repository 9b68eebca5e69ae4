/*
 * Forwards a click on one cell to the FourImageBoxView2's onItemClickListener with the position
 * fixed at construction. Clicks are ignored while that listener is null.
 */
package com.fendezo.ixuanzhuang.view.ui.imagebox;

import android.view.View;

class FourView2ClickListener implements View.OnClickListener {
    final FourImageBoxView2 view;
    private final int position;

    FourView2ClickListener(FourImageBoxView2 view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (view.onItemClickListener != null) {
            view.onItemClickListener.onItemClick(position);
        }
    }
}
