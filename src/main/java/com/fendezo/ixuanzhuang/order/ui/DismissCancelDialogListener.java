/*
 * Cancel button of the cancel-order popup. It only closes the popup and leaves the order and the
 * adapter untouched.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.view.View;
import android.widget.PopupWindow;

class DismissCancelDialogListener implements View.OnClickListener {

    private final PopupWindow dialog;
    final CancelOrderClickListener parent;

    DismissCancelDialogListener(CancelOrderClickListener cancelOrderClickListener, PopupWindow dialog) {
        this.parent = cancelOrderClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent to the adapter.
        dialog.dismiss();
    }
}
