/*
 * Cancel button of the popup opened by DeleteOrderClickListener. It only closes the popup, so no
 * delete request is made.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.view.View;
import android.widget.PopupWindow;

class DismissDeleteDialogListener implements View.OnClickListener {

    final DeleteOrderClickListener parent;
    private final PopupWindow dialog;

    DismissDeleteDialogListener(DeleteOrderClickListener deleteOrderClickListener, PopupWindow dialog) {
        this.parent = deleteOrderClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent to the adapter.
        dialog.dismiss();
    }
}
