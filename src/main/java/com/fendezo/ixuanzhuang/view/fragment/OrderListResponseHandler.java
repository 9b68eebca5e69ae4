/*
 * Handles one page of orders for an OrderListFragment. parseResponse builds the list. onSuccess
 * appends that list to the fragment's orders and refreshes the adapter, and onFailure shows a
 * toast and steps page back. onFinish clears the refresh layout's loading and refreshing states.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.widget.Toast;

import com.fendezo.ixuanzhuang.data.bean.Order;
import com.hike.libary.http.JsonResponseHandler;

import java.util.List;

import org.apache.http.Header;

class OrderListResponseHandler extends JsonResponseHandler {
	OrderListResponseHandler(OrderListFragment f) {
		orderListFragment = f;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		orderListFragment.refreshLayout.setLoading(false);
		orderListFragment.refreshLayout.setRefreshing(false);
	}

	@Override
	protected Object parseResponse(String responseString) throws Throwable {
		return parseOrderList(responseString);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString, Object t) {
		showOrderList(statusCode, headers, responseString, (List<Order>) t);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString,
			Object t) {
		showOrderListError(statusCode, headers, error, responseString, (List<Order>) t);
	}

	public void showOrderListError(int statusCode, Header[] headers, Throwable error,
			String responseString, List<Order> t) {
		// Returns without touching the UI or page once the fragment has no host activity.
		if(orderListFragment.getHostActivity()==null) return;
		Toast.makeText(orderListFragment.getHostActivity(), "网络错误",
				Toast.LENGTH_SHORT).show();
		// Steps page back by one after a failed load, so the failed page number is not kept as
		// loaded.
		orderListFragment.page--;
	}

	public void showOrderList(int statusCode, Header[] headers, String responseString,
			List<Order> t) {
		if(orderListFragment.getHostActivity()==null) return;
			if(t==null||t.size()==0){
				// A null or empty page sets the footer tag to "false". OrderListLoadMoreListener
				// reads that tag to stop further loads.
				orderListFragment.footerView.setTag("false");
				Toast.makeText(orderListFragment.getHostActivity(), "您没有更多订单了～", Toast.LENGTH_SHORT).show();
			}else{
				// Each non-empty page is appended after earlier pages before the adapter is told
				// to redraw.
				orderListFragment.orders.addAll(t);
				orderListFragment.adapter.notifyDataSetChanged();	
			}
	}

	protected List<Order> parseOrderList(String responseString) throws Throwable {
		System.out.println("arg0----->>" + responseString);
		List<Order> orders = Order.parseList(responseString);
		return orders;
	}

	final OrderListFragment orderListFragment;
}
