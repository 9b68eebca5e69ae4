/*
 * Touch listener that closes a PopupWindow when a touch on its view ends.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

class AboutPopupTouchListener implements View.OnTouchListener {
    final ProfileFragment owner;

    /**
     * The popup this listener closes; the touched view itself is never used.
     */
    private final PopupWindow window;

    AboutPopupTouchListener(ProfileFragment owner, PopupWindow popupWindow) {
        this.owner = owner;

        this.window = popupWindow;
    }

    /**
     * Returns true for every event, so this view consumes all touches. The window closes only on
     * ACTION_UP, once the gesture has finished.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction is compared without masking, so only the plain ACTION_UP code dismisses the
        // popup; DOWN and MOVE are only consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                this.window.dismiss();
                break;
            }
        }
        return true;
    }
}
