/*
 * Click listener for a row's pay button: it posts the order id to the pay URL and passes itself to
 * PayCallbackHandler.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.view.View;

import com.fendezo.ixuanzhuang.util.AppConstants;
import com.hike.libary.http.RequestParams;

/**
 * "付款" of an unpaid order: asks the server for the order's WeChat pay parameters, which
 * PayCallbackHandler hands to WeChat.
 */
class PayCoordinator implements View.OnClickListener {

    final OrderAdapter adapter;
    private final int position;

    PayCoordinator(OrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RequestParams params = new RequestParams();
        // The order is looked up when the click happens, by the position captured at bind time, so
        // it is whichever order sits at that index in the current list.
        params.put("id", adapter.orders.get(position).getOrderId());
        adapter.activity.getApiClient().post(adapter.activity, AppConstants.ApiUrls.getOrderPayUrl(), params,
                new PayCallbackHandler(this));
    }
}
