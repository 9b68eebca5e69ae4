/*
 * Cancel button of the popup opened by DeleteOrderFromListClickListener. It only closes the popup,
 * so no delete request is made.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.view.View;
import android.widget.PopupWindow;

class DismissDeleteFromListDialogListener implements View.OnClickListener {

    final DeleteOrderFromListClickListener parent;
    private final PopupWindow dialog;

    DismissDeleteFromListDialogListener(DeleteOrderFromListClickListener deleteOrderClickListener, PopupWindow dialog) {
        this.parent = deleteOrderClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent to the adapter.
        dialog.dismiss();
    }
}
