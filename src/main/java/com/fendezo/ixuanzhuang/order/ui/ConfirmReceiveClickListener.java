/*
 * Confirm button of the receipt popup: asks the adapter to confirm receipt of the captured order,
 * then closes the popup.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.fendezo.ixuanzhuang.data.bean.Order;

class ConfirmReceiveClickListener implements View.OnClickListener {

    final ReceiveOrderClickListener parent;
    private final Order order;
    private final PopupWindow dialog;

    ConfirmReceiveClickListener(ReceiveOrderClickListener receiveOrderClickListener, Order order, PopupWindow dialog) {
        this.parent = receiveOrderClickListener;
        this.order = order;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        parent.adapter.confirmReceipt(order.getOrderId());

        // The popup closes right after the request is issued, without waiting for its outcome.
        dialog.dismiss();

    }
}
