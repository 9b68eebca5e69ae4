/*
 * Binds Order objects to rows of order_list_item, keeping views in an OrderViewHolder stored as
 * the row's tag. Each bind fills the name, price, date and state text, loads the order picture,
 * and shows buttons by state code: 1 cancel and pay, 2 receive, 3 or 4 delete. Button listeners
 * get this adapter and the row position. The cancel, delete and receipt requests go through send,
 * which posts the order id, while a progress dialog is handed to the response handler.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.data.bean.Order;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.fendezo.ixuanzhuang.util.TimeFormatUtil;
import com.fendezo.ixuanzhuang.view.fragment.OrderListFragment;
import com.hike.libary.http.RequestParams;
import com.hike.libary.http.ResponseHandler;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DimenUtils;

import java.io.File;
import java.util.List;

/**
 * Rows of the order list. Which buttons a row offers follows the order's state: an unpaid order
 * can be cancelled or paid, a paid one received, a received or cancelled one deleted.
 */
public class OrderAdapter extends BaseAdapter {

    /**
     * Indexed by state code. Slot 0 is never shown, because getView only looks up codes 1 to 4 and
     * prints nothing for any other value.
     */
    private static final String[] STATE_NAMES = {"", "待付款", "已付款", "已收货", "已取消"};

    /**
     * Package-private so listeners in this package, such as PayCoordinator, can reach the activity
     * and the list.
     */
    final MainActivity activity;
    final OrderListFragment host;
    final List<Order> orders;
    /**
     * The order of the row bound last.
     */
    Order currentOrder;

    public OrderAdapter(MainActivity activity, OrderListFragment host, List<Order> orders) {
        this.activity = activity;
        this.host = host;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.order_list_item, parent, false);
            holder = new OrderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        // Overwritten on every bind, so after the list draws it refers to whichever row was bound
        // last, not to a tapped row.
        currentOrder = orders.get(position);
        int state = currentOrder.getState();
        holder.nameText.setText(currentOrder.getName());
        holder.priceText.setText("￥ " + currentOrder.getPrice());
        holder.dateText.setText(TimeFormatUtil.formatTimestamp(currentOrder.getOrderDate()));
        // For example, state 2 shows STATE_NAMES[2], while 0, 5 or a negative code shows an empty
        // label.
        holder.stateText.setText(state > 0 && state < STATE_NAMES.length ? STATE_NAMES[state] : "");

        // The cache file name is the decimal hash code of the image URL, so the same URL always
        // maps to the same file; getImageUrl must not return null here.
        ImageBean bean = new ImageBean(new File(FileUtils.getImageDir(),
                String.valueOf(currentOrder.getImageUrl().hashCode())));
        bean.setCompressFormat(Bitmap.CompressFormat.JPEG);
        bean.setUrl(currentOrder.getImageUrl());
        // Requests an 80 dp square, converted to pixels for the device density.
        bean.setSize(DimenUtils.dip2px(activity, 80.0F), DimenUtils.dip2px(activity, 80.0F));
        bean.setLoadingImage(R.drawable.msg_item_default_loading);
        activity.getImageLoader().loadImage(bean, holder.imageView);

        holder.cancelButton.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        holder.payButton.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        holder.receiveButton.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        holder.deleteButton.setVisibility(state == 3 || state == 4 ? View.VISIBLE : View.GONE);
        holder.cancelButton.setOnClickListener(new CancelOrderClickListener(this, position));
        holder.payButton.setOnClickListener(new PayCoordinator(this, position));
        holder.receiveButton.setOnClickListener(new ReceiveOrderClickListener(this, position));
        // State 3 and state 4 orders get different delete listeners. For other states a listener
        // is still set, but the button is hidden.
        holder.deleteButton.setOnClickListener(state == 3 ? new DeleteOrderClickListener(this, position)
                : new DeleteOrderFromListClickListener(this, position));
        holder.shareButton.setOnClickListener(new ShareOrderClickListener(this, position, holder));
        return convertView;
    }

    /**
     * Shows a modal progress dialog, then posts the order id to the cancel URL; the dialog and
     * this adapter go to the handler that receives the response.
     */
    void cancelOrder(String orderId) {
        ProgressDialog dialog = ProgressDialog.show(activity, null, "加载中...");
        send(AppConstants.ApiUrls.getOrderCancelUrl(), orderId, new OrderListLoadHandler(this, dialog));
    }

    /**
     * Deletion and confirmReceipt follow the same pattern as cancelOrder, each with its own URL
     * and handler type.
     */
    void deleteOrder(String orderId) {
        ProgressDialog dialog = ProgressDialog.show(activity, null, "加载中...");
        send(AppConstants.ApiUrls.getOrderDeleteUrl(), orderId, new OrderListRefreshHandler(this, dialog));
    }

    void confirmReceipt(String orderId) {
        ProgressDialog dialog = ProgressDialog.show(activity, null, "加载中...");
        send(AppConstants.ApiUrls.getOrderReceiveUrl(), orderId, new OrderListReloadHandler(this, dialog));
    }

    /**
     * Sends the order id as the single "id" parameter; PayCoordinator builds the same parameter
     * itself for the pay URL.
     */
    void send(String url, String orderId, ResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("id", orderId);
        activity.getApiClient().post(activity, url, params, handler);
    }

    /**
     * Looked up once when a row is inflated and kept as its tag, so rebinding a recycled row costs
     * no findViewById calls.
     */
    static class OrderViewHolder {
        final View contentView;
        final RecyclingImageView imageView;
        final TextView nameText, priceText, dateText, stateText;
        final TextView cancelButton, payButton, receiveButton, deleteButton, shareButton;

        OrderViewHolder(View view) {
            contentView = view.findViewById(R.id.order_item_content);
            imageView = (RecyclingImageView) view.findViewById(R.id.order_item_img);
            nameText = (TextView) view.findViewById(R.id.order_item_name);
            priceText = (TextView) view.findViewById(R.id.order_item_price);
            dateText = (TextView) view.findViewById(R.id.order_item_date);
            stateText = (TextView) view.findViewById(R.id.order_item_state);
            cancelButton = (TextView) view.findViewById(R.id.order_item_cancel);
            payButton = (TextView) view.findViewById(R.id.order_item_pay);
            receiveButton = (TextView) view.findViewById(R.id.order_item_receive);
            deleteButton = (TextView) view.findViewById(R.id.order_item_delete);
            shareButton = (TextView) view.findViewById(R.id.order_item_share);
        }
    }
}
