/*
 * Load-more handler for the order list, bound in OrderListFragment.bindListeners. It reads the
 * fragment's footer tag to choose between asking for another page and ending the load.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;

class OrderListLoadMoreListener implements SwipeRefreshLayout.OnLoadListener {
	OrderListLoadMoreListener(OrderListFragment f) {
		orderListFragment = f;
	}

	@Override
	public void onLoadMore() {
		// Loads the next page unless the footer tag is "false", which is set after an empty page.
		// In that case it only stops the loading indicator.
		if(orderListFragment.footerView.getTag()==null||!orderListFragment.footerView.getTag().equals("false")){
			orderListFragment.loadOrders();
		}else{
			orderListFragment.refreshLayout.setLoading(false);
		}
	}

	final OrderListFragment orderListFragment;
}
