/*
 * Confirm button of the popup opened by DeleteOrderFromListClickListener: asks the adapter to
 * delete the captured order, then closes the popup.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.fendezo.ixuanzhuang.data.bean.Order;

class ConfirmDeleteOrderFromListListener implements View.OnClickListener {

    final DeleteOrderFromListClickListener parent;
    private final Order order;
    private final PopupWindow dialog;

    ConfirmDeleteOrderFromListListener(DeleteOrderFromListClickListener deleteOrderClickListener, Order order, PopupWindow dialog) {
        this.parent = deleteOrderClickListener;
        this.order = order;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        parent.adapter.deleteOrder(order.getOrderId());

        // The popup closes right after the delete request is issued, without waiting for its
        // outcome.
        dialog.dismiss();

    }
}
