/*
 * Confirm button of the cancel-order popup: asks the adapter to cancel the order captured when the
 * popup opened, then closes the popup.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.fendezo.ixuanzhuang.data.bean.Order;

class ConfirmCancelClickListener implements View.OnClickListener {

    private final PopupWindow dialog;
    final CancelOrderClickListener parent;
    private final Order order;

    ConfirmCancelClickListener(CancelOrderClickListener cancelOrderClickListener, Order order, PopupWindow dialog) {
        this.parent = cancelOrderClickListener;
        this.order = order;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        parent.adapter.cancelOrder(order.getOrderId());

        // The popup closes as soon as the request is issued, without waiting for its result.
        dialog.dismiss();

    }
}
