/*
 * Cancel button of the receipt popup. It only closes the popup, so receipt is not confirmed.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.view.View;
import android.widget.PopupWindow;

class DismissReceiveDialogListener implements View.OnClickListener {

    final ReceiveOrderClickListener parent;
    private final PopupWindow dialog;

    DismissReceiveDialogListener(ReceiveOrderClickListener receiveOrderClickListener, PopupWindow dialog) {
        this.parent = receiveOrderClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent to the adapter.
        dialog.dismiss();
    }
}
