/*
 * Shows the user's orders in a list fed one page at a time from the order-list API. loadOrders
 * requests the current page, advances page, and passes the response to OrderListResponseHandler
 * together with this fragment. OrderListLoadMoreListener calls loadOrders again at the list end
 * until footerView's tag is "false". performAction restarts from page 1 and also runs on the local
 * broadcast "WEI_XIN_PAY_ORDER_LIST", which is registered in onCreateView and unregistered in
 * onDestroyView. The adapter also gets this fragment.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.data.bean.Order;
import com.fendezo.ixuanzhuang.order.ui.OrderAdapter;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * My orders, newest first, one page at a time; pulling at the end loads the next page. The list
 * reloads after an order was cancelled, deleted, received or paid by WeChat from a row.
 */
public class OrderListFragment extends BaseFragment2 {

	/**
	 * The list the adapter draws. It is shared with OrderAdapter, so it is cleared in place rather
	 * than replaced.
	 */
	List<Order> orders = new ArrayList<Order>();
	OrderAdapter adapter;
	/**
	 * Its tag "false" marks that an empty page came back, so no further page is asked for.
	 */
	View footerView;
	SwipeRefreshLayout refreshLayout;
	private ListView listView;
	private ImageButton backButton;
	private TextView titleText;
	/**
	 * Next page to request, starting at 1; each loadOrders call advances it by one.
	 */
	int page = 1;
	private BroadcastReceiver payReceiver = new PayReceiver();

	public interface ItemChangeListener {
		void onItemChanged(int latestNotifiedTime);
	}

	/**
	 * Any matching broadcast reloads the list from page 1; the intent's content is ignored.
	 */
	class PayReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			performAction();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This registration pairs with the unregister in onDestroyView.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(payReceiver, new IntentFilter("WEI_XIN_PAY_ORDER_LIST"));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_order_list, container, false);
	}

	@Override
	public void initViews(View view) {
		backButton = (ImageButton) view.findViewById(R.id.title_left);
		titleText = (TextView) view.findViewById(R.id.title_txt);
		titleText.setText("我的订单");
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		listView = (ListView) view.findViewById(R.id.order_lv);
		// An empty, non-selectable footer whose tag carries the paging state.
		footerView = new View(getActivity());
		listView.addFooterView(footerView, null, false);
	}

	@Override
	public void initData() {
		adapter = new OrderAdapter((MainActivity) getActivity(), this, orders);
		listView.setAdapter(adapter);
		// Shows the refresh indicator before the first request is sent.
		refreshLayout.setRefreshing(true);
		loadOrders();
	}

	@Override
	public void bindListeners() {
		backButton.setOnClickListener(new OrderListBackListener(this));
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		refreshLayout.setOnLoadListener(new OrderListLoadMoreListener(this));
	}

	/**
	 * Asks for the next page of orders in every state (state 0).
	 */
	void loadOrders() {
		// With page 1 this asks for state 0 and page 1, and leaves page at 2.
		getHttpClient().get(requestTag, String.format(AppConstants.ApiUrls.getOrderListUrl(), 0, page++),
				new OrderListResponseHandler(this));
	}

	/**
	 * Starts again from page 1.
	 */
	@Override
	public void performAction() {
		orders.clear();
		// The adapter is notified at once, so the old rows disappear before the reload finishes.
		adapter.notifyDataSetChanged();
		page = 1;
		// Resetting the tag lets load-more run again after an earlier empty page.
		footerView.setTag("true");
		refreshLayout.setRefreshing(true);
		loadOrders();
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(payReceiver);
		super.onDestroyView();
	}
}
