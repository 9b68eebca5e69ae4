/*
 * Starts the purchase flow for a picture set: it records the anchor, shows a loading dialog and
 * requests the product details. The rest is left to PurchaseDetailsHandler and FadeOutHandler,
 * which share this object's package-private fields.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.data.model.ProductDetail;
import com.fendezo.ixuanzhuang.order.ui.SpecAdapter;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.hike.libary.http.RequestParams;

/**
 * The purchase sheet of a picture set: it asks for the product's specs, then PurchaseDetailsHandler
 * opens the sheet at the bottom of the screen with the specs, quantity and total price.
 */
public class BuyInformationPopwind {

	MainActivity activity;
	TextView anchor;
	ProgressDialog loadingDialog;
	ProductDetail productDetail;
	PopupWindow popupWindow;
	TextView countPriceView;
	TextView numberView;
	TextView promptView;
	ListView listView;
	SpecAdapter adapter;
	String price;
	FadeOutHandler fadeOutHandler;

	public void show(Context context, TextView anchor, Atlas atlas) {
		// The context must be a MainActivity, whose API client makes the request; any other
		// context fails this cast.
		this.activity = (MainActivity) context;
		this.anchor = anchor;
		// Each call makes a new FadeOutHandler and loading dialog, replacing any from an earlier
		// call.
		fadeOutHandler = new FadeOutHandler(this);
		loadingDialog = ProgressDialog.show(context, null, "加载中...");
		RequestParams params = new RequestParams();
		params.put("id", atlas.id);
		activity.getApiClient().get(context, AppConstants.ApiUrls.getProductDetailUrl(), params,
				new PurchaseDetailsHandler(this, context, atlas));
	}
}
