/*
 * Handles the product-detail response: the body is parsed into a ProductDetail, then the static
 * result code chooses between clearing an expired login, building the purchase popup, or reporting
 * failure. Every path dismisses popwind.loadingDialog, either directly or through onFailure. On
 * success the popup's views, price, adapter and ProductDetail are written into fields of popwind,
 * which the quantity, delete, submit and back-key listeners later read through their reference to
 * this handler, so those listeners work only after that branch has run.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.order.ui.SpecAdapter;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.data.bean.AtlasItem;
import com.fendezo.ixuanzhuang.data.model.ProductDetail;
import com.fendezo.ixuanzhuang.task.RemoveAliasTask;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.hike.libary.http.JsonResponseHandler;
import com.hike.libary.model.ImageBean;
import com.hike.libary.prefs.PreferenceStore;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DimenUtils;

import java.io.File;

import org.apache.http.Header;

/**
 * 查询商品详情请求Handler.
 */
class PurchaseDetailsHandler extends JsonResponseHandler<ProductDetail> {

	/**
	 * Supplies the name, price and first image shown in the popup, and is handed on unchanged to
	 * the submit listener.
	 */
	private final Atlas detail;

	private final Context context;

	final BuyInformationPopwind popwind;

	PurchaseDetailsHandler(BuyInformationPopwind popwind, Context context,
			Atlas detail) {
		this.popwind = popwind;
		this.context = context;
		this.detail = detail;
	}

	@Override
	protected ProductDetail parseResponse(String responseBody) throws Throwable {
		// The raw body goes to standard output; any exception from ProductDetail.parse leaves this
		// method.
		System.out.println("arg0====>" + responseBody);
		return ProductDetail.parse(responseBody);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String responseBody, final ProductDetail result) {
		Toast.makeText(context, "获取商品详情失败，请重试～", Toast.LENGTH_SHORT).show();
		popwind.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody,
			ProductDetail result) {
		// The code is read from the static ProductDetail.code, not from result. Codes other than
		// "20002" and "20000" are told as a failure.
		String flag = ProductDetail.code;
		if (flag.equals("20002")) {
			popwind.loadingDialog.dismiss();
			Toast.makeText(context, "您的账号登录失效，请重新登录！", Toast.LENGTH_SHORT).show();
			// The task is built from userId before setCurrentUser(null) clears the user, so this
			// order must stay.
			new RemoveAliasTask(popwind.activity.getApp().getCurrentUser().userId,
					popwind.activity.getApp().pushAgent).execute();
			popwind.activity.getApp().setCurrentUser(null);
			// Each third-party session is logged out only if it exists and its session is valid.
			if (popwind.activity.tencent != null
					&& popwind.activity.tencent.isSessionValid()) {
				popwind.activity.tencent.logout(context);

			}

			if (popwind.activity.weiboSsoAuth != null
					&& popwind.activity.weiboSsoAuth.isSessionValid()) {
				popwind.activity.weiboLogout();
			}

			// After the session cleanup the user tab is selected and the stored ucode and uid
			// preferences are set to null.
			popwind.activity.selectUserTab();
			PreferenceStore.getInstance().putString(popwind.activity,
					"ucode", null);
			PreferenceStore.getInstance().putString(popwind.activity,
					"uid", null);
		} else if (flag.equals("20000")) {
			popwind.loadingDialog.dismiss();
			View layout_popwindow = LayoutInflater.from(context).inflate(
					R.layout.purchase_details_popwindow, null);
			// The root is made focusable, including in touch mode, so the back-key listener set on
			// it can receive key events.
			layout_popwindow.setFocusable(true);
			layout_popwindow.setFocusableInTouchMode(true);
			// Kept so the submit listener can compare the number of selected specs with
			// result.specs.
			popwind.productDetail = result;
			// Full width, content height and focusable; it is shown at the bottom center of
			// popwind.anchor.
			popwind.popupWindow = new PopupWindow(layout_popwindow,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popwind.popupWindow.setAnimationStyle(R.style.ShareAnim);
			popwind.popupWindow
					.showAtLocation(popwind.anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			popwind.popupWindow.setOutsideTouchable(true);
			popwind.popupWindow.setFocusable(true);
			layout_popwindow.setOnKeyListener(new PopupKeyListener(this));
			View topLayout = layout_popwindow
					.findViewById(R.id.details_layout_top);
			topLayout
					.setOnClickListener(new DetailsLayoutClickListener(this));
			RecyclingImageView image = (RecyclingImageView) layout_popwindow
					.findViewById(R.id.details_img);
			TextView content = (TextView) layout_popwindow
					.findViewById(R.id.details_tx_content);
			TextView price = (TextView) layout_popwindow
					.findViewById(R.id.details_tx_price);
			TextView add = (TextView) layout_popwindow
					.findViewById(R.id.details_add);
			TextView reduction = (TextView) layout_popwindow
					.findViewById(R.id.details_reduction);
			// countPriceView, numberView, promptView, listView and adapter are stored on popwind
			// rather than in locals because the listener classes read them.
			popwind.countPriceView = (TextView) layout_popwindow
					.findViewById(R.id.details_countPrice);
			ImageView delete = (ImageView) layout_popwindow
					.findViewById(R.id.details_img_delete);
			popwind.numberView = (TextView) layout_popwindow
					.findViewById(R.id.details_number);
			TextView submit = (TextView) layout_popwindow
					.findViewById(R.id.details_submit);
			popwind.promptView = (TextView) layout_popwindow
					.findViewById(R.id.details_prompt);
			popwind.listView = (ListView) layout_popwindow
					.findViewById(R.id.details_lv);
			// The adapter lists result.specs; its selected ids and values are what the submit
			// listener collects.
			popwind.adapter = new SpecAdapter(popwind.activity,
					result.specs);
			popwind.listView.setAdapter(popwind.adapter);
			content.setText(detail.name);
			// The price is kept as a string. Increment and decrement parse it as a BigDecimal to
			// recompute the total, which starts at one unit's price.
			popwind.price = String.valueOf(detail.price);
			price.setText("￥ " + popwind.price);
			popwind.countPriceView.setText(popwind.price + "元");
			// detail.items must hold at least one item; an empty list makes get(0) throw
			// IndexOutOfBoundsException.
			AtlasItem picItem = detail.items.get(0);
			// The image is cached under FileUtils.getImageDir() with the item's file name, fetched
			// from its URL, set to JPEG compression and sized to 80 dp square.
			ImageBean imageBean = new ImageBean(new File(
					FileUtils.getImageDir(), picItem.fileName));
			imageBean.setCompressFormat(Bitmap.CompressFormat.JPEG);
			imageBean.setUrl(picItem.url);
			imageBean.setSize(DimenUtils.dip2px(popwind.activity, 80.0f),
					DimenUtils.dip2px(popwind.activity, 80.0f));
			imageBean
					.setLoadingImage(R.drawable.msg_item_default_loading);
			popwind.activity.getImageLoader()
					.loadImage(imageBean, image);
			// Each listener receives this handler and reaches the shared popup state through its
			// popwind field.
			add.setOnClickListener(new IncrementClickListener(this));
			reduction.setOnClickListener(new DecrementClickListener(this));
			delete.setOnClickListener(new DeleteClickListener(this));
			submit.setOnClickListener(new SubmitOrderClickListener(this, detail, context));
		} else {
			// onFailure receives a null Throwable here, so it must not depend on error being set.
			onFailure(statusCode, headers, null, responseBody, result);
		}
	}
}
