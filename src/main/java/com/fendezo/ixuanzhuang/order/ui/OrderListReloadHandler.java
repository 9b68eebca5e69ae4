/*
 * Response handler for an order request whose reply body is not turned into orders. On failure it
 * toasts a network error; on success it asks the adapter's host to reload the list. In both cases
 * it dismisses the progress dialog passed in by the caller.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.data.bean.Order;

import java.util.List;

import org.apache.http.Header;

class OrderListReloadHandler extends com.hike.libary.http.JsonResponseHandler<List<Order>> {

    final OrderAdapter adapter;
    private final ProgressDialog progressDialog;

    OrderListReloadHandler(OrderAdapter adapter, ProgressDialog progressDialog) {
        this.adapter = adapter;
        this.progressDialog = progressDialog;
    }

    @Override
    protected List<Order> parseResponse(String responseString) throws Throwable {

        // parseOrders returns null, so the orders argument passed to onSuccess and onFailure is
        // null.
        return parseOrders(responseString);

    }

    /**
     * A network error happened.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable
            throwable, String s, List<Order> orders) {
        Toast.makeText(adapter.activity, "网络错误", Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    /**
     * The server accepted the request. Now the list can be reloaded.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String s, List<Order> orders) {
        progressDialog.dismiss();
        // The list is refreshed through the host rather than from the contents of this response.
        adapter.host.performAction();
    }

    /**
     * The response body is not parsed.
     */

    protected List<Order> parseOrders(String orderListJSON) throws
            Throwable {
        return null;
    }
}
