/*
 * Opens a full-screen confirmation popup asking whether to cancel the order in the clicked row.
 * Its confirm button goes to ConfirmCancelClickListener and its cancel button to
 * DismissCancelDialogListener.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.Order;
import com.hike.libary.util.BitmapDecoder;

class CancelOrderClickListener implements View.OnClickListener {

    final OrderAdapter adapter;
    /**
     * This is the row index into adapter.orders, fixed when the listener is built. The order
     * itself is looked up only when the row is clicked.
     */
    private final int position;

    CancelOrderClickListener(OrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Order order = adapter.orders.get(position);

        View deleteDialog = adapter.activity.getLayoutInflater().inflate(
                R.layout.item_delete_dialog, null);

        // The popup is focusable and fills the screen. It reuses the shared delete-dialog layout
        // and replaces only the prompt text.
        PopupWindow dialog = new PopupWindow(deleteDialog,
                WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT, true);
        TextView deleteDescription = (TextView)deleteDialog.findViewById(R.id.textView1);
        deleteDescription.setText("是否取消该订单");
        dialog.setOutsideTouchable(true);
        dialog.setFocusable(true);
        Bitmap background = BitmapDecoder.decodeResource(adapter.activity, R.drawable.transparent_bg);
        dialog.setBackgroundDrawable(new BitmapDrawable(background));
        //水平居中显示
        dialog.showAtLocation(v,  Gravity.CENTER_HORIZONTAL, 0, 0);

        // The buttons are wired after the popup is shown. Both steps run on the UI thread, so no
        // button click can arrive before this method returns. The Order captured here is the one
        // the confirm button acts on.
        deleteDialog.findViewById(R.id.sure_delete).setOnClickListener(new ConfirmCancelClickListener(this, order, dialog));
        deleteDialog.findViewById(R.id.cancel_delete).setOnClickListener(new DismissCancelDialogListener(this, dialog));
    }
}
