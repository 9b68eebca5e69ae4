/*
 * Receives the order-detail HTTP response for an OrderDetailFragment. parseResponse turns the body
 * into an OrderRequest, then onSuccess or onFailure casts that result and either fills the
 * fragment's views or shows a toast. The handler writes straight into the fragment's text views
 * and its product and request fields, so those views must be assigned before the response arrives.
 * Both paths do nothing when the fragment has no main activity.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.OrderRequest;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.hike.libary.http.JsonResponseHandler;
import com.hike.libary.model.ImageBean;
import com.hike.libary.util.DimenUtils;

import java.io.File;

import org.apache.http.Header;

class OrderDetailHandler extends JsonResponseHandler {
	OrderDetailHandler(OrderDetailFragment f) {
		detailFragment = f;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString, Object t) {
		showOrderDetail(statusCode, headers, responseString, (OrderRequest) t);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
				  String responseString, Object t) {
		showOrderDetailError(statusCode, headers, error, responseString, (OrderRequest) t);
	}

	@Override
	protected Object parseResponse(String responseString) throws Throwable {
		return parseOrderDetail(responseString);
	}

	/**
	 * Shows a short toast only while the fragment still has an activity; the status, error and
	 * parsed body are ignored.
	 */
	public void showOrderDetailError(int statusCode, Header[] headers, Throwable error,
									 String responseString, OrderRequest t) {
		if (detailFragment.mainActivity() != null)
			Toast.makeText(detailFragment.mainActivity(), "网络错误", Toast.LENGTH_SHORT).show();
	}

	public void showOrderDetail(int statusCode, Header[] headers, String responseString,
								OrderRequest t) {
		if (detailFragment.mainActivity() != null) {
			detailFragment.nameText.setText(t.name);
			detailFragment.orderNoText.setText(t.orderNo);
			detailFragment.phoneText.setText(t.phone);
			detailFragment.addressText.setText(t.address);
			detailFragment.countPriceText.setText("￥ " + t.countPrice);

			// Only the first order item is used. An order with no items throws
			// IndexOutOfBoundsException here, and a non-numeric price makes parseDouble throw
			// NumberFormatException.
			detailFragment.product.cover.coverUrl = t.items.get(0).coverUrl;
			detailFragment.product.price = Double
					.parseDouble(t.items.get(0).price);
			detailFragment.product.orderId = t.items.get(0).orderId;
			detailFragment.product.items.get(0).url = t.items.get(0).url;
			detailFragment.product.items.get(0).fileName = t.items.get(0).fileName;

			// A null or empty remark hides the remark view instead of showing a bare label.
			if (TextUtils.isEmpty(t.remark)) {
				detailFragment.remarkText.setVisibility(View.GONE);
			} else {
				detailFragment.remarkText.setText("留言: " + t.remark);
			}

			detailFragment.priceText.setText("￥ " + t.items.get(0).price);
			detailFragment.attributeText.setText(t.items.get(0).attribute);

			// Loads the item image as an 80dp square, cached as JPEG in the image directory under
			// the item's file name.
			ImageBean bean = new ImageBean(new File(
					FileUtils.getImageDir(), t.items.get(0).fileName));
			bean.setCompressFormat(Bitmap.CompressFormat.JPEG);
			bean.setUrl(t.items.get(0).url);
			bean.setSize(DimenUtils.dip2px(detailFragment.mainActivity(), 80.0F),
					DimenUtils.dip2px(detailFragment.mainActivity(), 80.0F));
			bean.setLoadingImage(R.drawable.msg_item_default_loading);
			detailFragment.mainActivity().getImageLoader().loadImage(bean, detailFragment.imageView);
			// This is assigned last, so request stays unchanged if any earlier step throws.
			detailFragment.request = t;
		}
	}

	protected OrderRequest parseOrderDetail(String responseString) throws Throwable {
		// Prints the raw response body to standard output before parsing it.
		System.out.println("arg0=====>" + responseString);
		return OrderRequest.parse(responseString);
	}

	final OrderDetailFragment detailFragment;
}
