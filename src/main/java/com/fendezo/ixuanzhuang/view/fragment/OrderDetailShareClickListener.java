/*
 * Share button of the order detail screen: captures the product image view as a bitmap, stamps the
 * product with the order's date and id, and opens the activity's share popup with that bitmap and
 * the first item's image URL.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.fendezo.ixuanzhuang.R;
import com.hike.libary.util.BitmapDecoder;

class OrderDetailShareClickListener implements View.OnClickListener {
	OrderDetailShareClickListener(OrderDetailFragment f) {
		detailFragment = f;
	}

	@Override
	public void onClick(final View v) {
		// The drawing cache must be enabled before getDrawingCache is called. The cache can still
		// be null, and then the launcher icon is shared instead.
		detailFragment.imageView.setDrawingCacheEnabled(true);
		detailFragment.imageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		Bitmap bm = detailFragment.imageView.getDrawingCache();
		
		// orderDate must be a numeric long string, or parseLong throws NumberFormatException.
		detailFragment.product.timestamp = Long.parseLong(detailFragment.orderDate);
		// These fields are written onto the fragment's product object itself, so they remain set
		// after the popup closes.
		detailFragment.product.orderId = detailFragment.orderId;
		// Assumes product.items has at least one entry; get(0) throws on an empty list.
		String imgUrl = detailFragment.product.items.get(0).url;
		String fileName=detailFragment.product.items.get(0).fileName;
		Bitmap productBm = bm == null ? BitmapDecoder
				.decodeResource(detailFragment.mainActivity(), R.drawable.ic_launcher)
				: bm;
		detailFragment.mainActivity().showSharePopup(v, detailFragment.product,
				productBm, imgUrl);
	}

	final OrderDetailFragment detailFragment;
}
