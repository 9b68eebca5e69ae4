/*
 * Turns a tapped order row into an OrderDetailFragment. It builds an Atlas with the order's id,
 * name, title and one image item, bundles it with the order id and date, and pushes the fragment
 * onto the main root with slide-up animations.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.data.bean.AtlasItem;
import com.fendezo.ixuanzhuang.data.bean.Order;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	OrderItemClickListener(OrderListFragment f) {
		orderListFragment = f;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked row position indexes orders directly.
		Order order=orderListFragment.orders.get(position);
		Atlas atlas = new Atlas();
		atlas.orderId=order.getId();
		atlas.name=order.getName();
		AtlasItem item=new AtlasItem();
		item.url=order.getImageUrl();
		// The cache file name is the decimal hashCode of the image URL, so equal URLs share one
		// file; a null URL throws here.
		item.fileName=String.valueOf(order.getImageUrl().hashCode());
		atlas.items.add(item);
		atlas.title=order.getTitle();
		Bundle bundle = new Bundle();
		bundle.putString("orderid", order.getOrderId());
		bundle.putString("orderdate", order.getOrderDate());
		bundle.putSerializable("bean", atlas);
		OrderDetailFragment fragment = new OrderDetailFragment();
		fragment.setArguments(bundle);
		orderListFragment.getHostActivity().addFragment(fragment, R.id.main_root,
				R.anim.push_up_in, R.anim.push_up_out, R.anim.push_below_in,
				R.anim.push_below_out);
	}

	final OrderListFragment orderListFragment;
}
