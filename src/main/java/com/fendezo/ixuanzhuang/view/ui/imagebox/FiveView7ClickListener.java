/*
 * Forwards a click on one cell to the FiveImageBoxView7's onItemClickListener with the position
 * fixed at construction. Clicks are ignored while that listener is null.
 */
package com.fendezo.ixuanzhuang.view.ui.imagebox;

import android.view.View;

class FiveView7ClickListener implements View.OnClickListener {
    final FiveImageBoxView7 view;
    private final int position;

    FiveView7ClickListener(FiveImageBoxView7 view, int position) {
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
