/*
 * Shows an order-confirmation screen for a single commodity, lets the user pick an address and a
 * payment type, posts the order, and replaces itself with a success screen once payment reports
 * success. The arguments are read in the two-argument onCreateView, views are bound in initViews,
 * initData fills them, and every onResume fetches the default address again. submitOrder builds
 * the request JSON from the shared fields payTypeSelected, orderData, defaultAddress and the
 * arguments. openOrderResult is reached from onPayResult or from a local WEI_XIN_PAY_ORDER
 * broadcast, and it needs orderInfo to hold the created order by then.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.alipay.callback.PayResultListener;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.data.bean.AtlasItem;
import com.fendezo.ixuanzhuang.data.bean.DefaultAddress;
import com.fendezo.ixuanzhuang.data.bean.Order;
import com.fendezo.ixuanzhuang.data.model.OrderData;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.http.RequestParams;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DimenUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmationOfOrdersFragment extends
		BaseFragment2 implements PayResultListener {
	/**
	 * Only normalPayImage1 and normalPayImage2 change their icon on selection; the Alipay and
	 * WeChat images keep whatever drawable the layout gives them.
	 */
	private ImageView normalPayImage1, normalPayImage2, weixinPayImage, alipayPayImage;
	// 支付方式按钮点击监听器
	private View.OnClickListener paymentClickListener = new PayMethodClickListener(this);
	private ImageView titleLeftImage;
	private TextView addButton, reduceButton, titleText, priceText, contentText,
			commodityListText, submitText;
	/**
	 * Also read by submitOrder (the amount) and openOrderResult (the total), not just displayed.
	 */
	TextView numberText, countPriceText, nameText, photoText, addressText;
	private EditText remarkEdit;
	LinearLayout defaultAddressLayout;
	private RelativeLayout detailsLayout;
	private RecyclingImageView commodityImage;
	/**
	 * Read by openOrderResult for id, order number and date, so it must be set before the success
	 * screen opens or the getters throw NullPointerException.
	 */
	Order orderInfo;
	DefaultAddress defaultAddress;
	Atlas commodityInfo;
	private String commodityNumber, addressId, totalPrice;
	private ArrayList<String> commodityValues, commodityIds;
	public static final String COMMODITY_ID_KEY = "COMMODITY_ID", 
			COMMODITY_VALUES_KEY = "COMMODITY_VALUES",
	COMMODITY_NUMBER_KEY = "COMMODITY_NUMBER", COMMODITY_INFO_KEY = "COMMODITY_INFO";
	/**
	 * Its addressId, when non-empty, takes precedence over defaultAddress in submitOrder.
	 */
	OrderData orderData = new OrderData();
	/**
	 * true means the first normal payment button is chosen and the order is sent with payType 0;
	 * false selects the second button and payType 1.
	 */
	boolean payTypeSelected;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Never consumes the key, so the event is left to the host's normal handling.
		return false;
	}

	@Override
	public ApiClient getHttpClient() {
		return getMainActivity().getApiClient();
	}

	public AbstractFragmentActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	protected void onViewReady(View view) {

	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container) {
		// getArguments() must be non-null and carry all four keys; commodityNumber must parse as a
		// decimal for the price calculation in initData.
		this.commodityInfo = (Atlas) getArguments().getSerializable(
				COMMODITY_INFO_KEY);
		this.commodityIds = getArguments().getStringArrayList(
				COMMODITY_ID_KEY);
		this.commodityValues = getArguments().getStringArrayList(
				COMMODITY_VALUES_KEY);
		this.commodityNumber = getArguments().getString(
				COMMODITY_NUMBER_KEY);
		return layoutInflater.inflate(R.layout.fragment_order_details, container,
				false);
	}

	/**
	 * 加载订单详情
	 */
	private void loadOrderDetails() {
		getHttpClient().get(requestTag, AppConstants.ApiUrls.getDefaultAddressUrl(),
				null, new DefaultAddressCallback(this));
	}

	@Override
	public void initData() {
		this.titleText.setText("确认订单");
		// Assumes the commodity has at least one item, because only the first item's image is
		// shown.
		AtlasItem item = this.commodityInfo.items.get(0);
		ImageBean imageBean = new ImageBean(new File(FileUtils.getImageDir(), item.fileName));
		imageBean.setCompressFormat(Bitmap.CompressFormat.JPEG);
		imageBean.setUrl(item.url);
		imageBean.setSize(DimenUtils.dip2px(getMainActivity(),80.0F),DimenUtils
				.dip2px(getMainActivity(),80.0F));
		imageBean.setLoadingImage(R.drawable.home_pinned_default_user_like);
		getMainActivity().getImageLoader().loadImage(imageBean, this.commodityImage);
		imageBean.setLoadingImage(R.drawable.msg_item_default_loading);
		this.contentText.setText(this.commodityInfo.content);
		this.numberText.setText(this.commodityNumber);
		// BigDecimal avoids binary rounding in the multiplication: for example, a price of 12.5
		// with commodityNumber "3" gives "37.5", shown as "37.5元".
		totalPrice = String.valueOf(BigDecimal.valueOf(this.commodityInfo.price)
				.multiply(new BigDecimal(this.commodityNumber)));
		this.countPriceText.setText(totalPrice + "元");
		this.priceText.setText(String.valueOf(this.commodityInfo.price));
		// Joins the attribute values with "; " and no trailing separator, e.g. ["red", "XL"]
		// becomes "red; XL"; an empty list leaves the text empty.
		String str = "";
		for (int i = 0; i < commodityValues.size(); i++) {
			str += commodityValues.get(i);
			if (i != commodityValues.size() - 1)
				str += "; ";
		}
		commodityListText.setText(str);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the default address is fetched again after returning from the
		// address list or any other screen.
		loadOrderDetails();
	}

	@Override
	public void initViews(View view) {
		this.titleText = ((TextView) view.findViewById(R.id.title_txt));
		commodityImage = (RecyclingImageView) view
				.findViewById(R.id.order_details_img);
		contentText = ((TextView) view
				.findViewById(R.id.order_details_tx_content));
		priceText = ((TextView) view
				.findViewById(R.id.order_details_tx_price));
		numberText = ((TextView) view
				.findViewById(R.id.order_details_number));
		addButton = (TextView) view
				.findViewById(R.id.order_details_add);
		reduceButton = ((TextView) view
				.findViewById(R.id.order_details_reduction));
		countPriceText = ((TextView) view
				.findViewById(R.id.order_details_countPrice));
		commodityListText = ((TextView) view
				.findViewById(R.id.order_details_tx_list));
		detailsLayout = ((RelativeLayout) view
				.findViewById(R.id.order_details_lay));
		nameText = ((TextView) view
				.findViewById(R.id.order_details_name));
		photoText = ((TextView) view
				.findViewById(R.id.order_details_photo));
		addressText = ((TextView) view
				.findViewById(R.id.order_details_address));
		defaultAddressLayout = ((LinearLayout) view
				.findViewById(R.id.order_details_default_layout));
		titleLeftImage = ((ImageView) view
				.findViewById(R.id.title_left));
		submitText = ((TextView) view
				.findViewById(R.id.order_details_submit));
		// 买家附言
		remarkEdit = ((EditText) view
				.findViewById(R.id.order_details_et));
		// 支付宝支付按钮
		alipayPayImage = ((ImageView) view
				.findViewById(R.id.order_details_pay_zhifubao_img));
		// 普通支付按钮1
		normalPayImage1 = ((ImageView) view
				.findViewById(R.id.order_details_pay_normal_img1));
		// 微信支付按钮
		weixinPayImage = ((ImageView) view
				.findViewById(R.id.order_details_pay_weixin_img));
		// 普通支付按钮2
		normalPayImage2 = ((ImageView) view
				.findViewById(R.id.order_details_pay_normal_img2));
		// 为支付方式按钮添加统一的点击事件
		alipayPayImage.setOnClickListener(paymentClickListener);
		normalPayImage1.setOnClickListener(paymentClickListener);
		weixinPayImage.setOnClickListener(paymentClickListener);
		normalPayImage2.setOnClickListener(paymentClickListener);

		wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
		// Starts with the first normal payment button selected, and the icons are refreshed at
		// once to match.
		payTypeSelected = true;
		// 刷新每个支付方式图标
		refreshPayTypeImages();
	}

	// 微信API
	IWXAPI wxApi;

	/**
	 * 刷新每个支付方式按钮的图标
	 */
	final void refreshPayTypeImages() {
		// 刷新普通支付类型按钮1
		normalPayImage1
				.setImageResource(payTypeSelected ? R.drawable.order_details_pay_selected
						: R.drawable.order_details_pay_normal);
		// 刷新普通支付类型按钮2
		normalPayImage2
				.setImageResource(payTypeSelected ? R.drawable.order_details_pay_normal
						: R.drawable.order_details_pay_selected);
	}

	@Override
	public void bindListeners() {
		titleLeftImage.setOnClickListener(new ConfirmationOfOrdersBackClickListener(this));
		addButton.setOnClickListener(new QuantityIncrementClickListener(this));
		reduceButton.setOnClickListener(new ConfirmationOfOrdersDecrementListener(this));
		defaultAddressLayout.setOnClickListener(new ConfirmationOfOrdersAddressClickListener(this));
		detailsLayout.setOnClickListener(new ConfirmationOfOrdersDetailsClickListener(this));
		submitText.setOnClickListener(new ConfirmationOfOrdersSubmitClickListener(this));
	}

	/**
	 * 打开地址选择器
	 */
	final void openAddressSelector() {
		// 打开地址列表窗口
		AddressListFragment addressListFragment = new AddressListFragment();
		Bundle bundle = new Bundle();
		// The "enter" value 1 is passed on to AddressListFragment, and the chosen address comes
		// back through ConfirmationOfOrdersDataCallback.
		bundle.putInt("enter", 1);
		addressListFragment.setArguments(bundle);
		addressListFragment.setCallback(new ConfirmationOfOrdersDataCallback(this));

		getMainActivity().addFragment(addressListFragment, R.id.main_root,
				R.anim.push_left_in, R.anim.push_left_out,
				R.anim.in_righttoleft, R.anim.out_lefttoright);
	}

	/**
	 * 提交订单
	 */
	final void submitOrder() {
		JSONObject orderJson = new JSONObject();
		// stays set if a JSON error occurs before the address check has decided
		boolean flag = true;
		try {
			addressId = "";
			// A non-empty orderData.addressId wins. The default address is used only when
			// orderData.addressId is null, so an empty-string orderData.addressId falls through to
			// the toast even if a default exists.
			if (!"".equals(orderData.addressId) && orderData.addressId != null) {
				addressId = orderData.addressId;
				orderJson.put("addressId", this.addressId);
				flag = true;
			} else if (defaultAddress != null && !"".equals(defaultAddress.getId())
					&& defaultAddress.getId() != null
					&& orderData.addressId == null) {
				addressId = defaultAddress.getId();
				orderJson.put("addressId", this.addressId);
				flag = true;
			} else {
				Toast.makeText(getMainActivity(), "请填写收货地址～", Toast.LENGTH_SHORT)
						.show();
				flag = false;
			}
			// 支付方式
			orderJson.put("payType", payTypeSelected ? 0 : 1);
			if ((remarkEdit.getText().toString().trim().length() > 0)
					&& (!"".equals(remarkEdit.getText().toString().trim()))) {
				orderJson.put("remark", this.remarkEdit.getText()
						.toString().trim());
			}
			JSONArray jsonArray = new JSONArray();
			JSONObject goodsJson = new JSONObject();
			goodsJson.put("foreignId", this.commodityInfo.id);
			// The amount comes from the displayed quantity text, so any change made with the
			// add/reduce buttons is included.
			goodsJson.put("amount", this.numberText.getText().toString()
					.trim());
			String goodsAttribute = "";
			// Pairs ids and values by index, e.g. ids ["1","2"] and values ["red","XL"] give
			// "1:red 2:XL " with a trailing space; commodityValues must hold at least as many
			// entries as commodityIds.
			for (int i = 0; i < commodityIds.size(); i++)
				goodsAttribute += commodityIds.get(i) + ":" + commodityValues.get(i) + " ";
			goodsJson.put("goodsAttribute", goodsAttribute);
			jsonArray.put(goodsJson);
			orderJson.put("orderGoodsList", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Posts the whole order as a JSON string under "orderList"; PaymentCallback handles the
		// response.
		if (flag) {
			RequestParams params = new RequestParams();
			params.put("orderList", orderJson.toString());
			getHttpClient().post(this.requestTag, AppConstants.ApiUrls.getOrderAddUrl(),
					params, new PaymentCallback(this));
		}
	}

	/**
	 * Reacts to any local broadcast with action WEI_XIN_PAY_ORDER by opening the success screen;
	 * the intent's extras are not read.
	 */
	public class WeiXinPayBR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			openOrderResult();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The receiver is registered here and unregistered in onDestroyView, so it is only
		// listening while this fragment's view exists.
		weiXinPayReceiver = new WeiXinPayBR();
		// 注册广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("WEI_XIN_PAY_ORDER");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(weiXinPayReceiver, intentFilter);
		return super.onCreateView(inflater, container,
				savedInstanceState);
	}

	private WeiXinPayBR weiXinPayReceiver;

	@Override
	public void onPayStarted() {
	}

	@Override
	public void onPayCancelled(int resultCode) {
	}

	@Override
	public void onPayResult(int resultCode, String message) {
		Toast.makeText(getMainActivity(), message, Toast.LENGTH_SHORT).show();
		// Every result shows its message, but only result code 0x1111 moves on to the success
		// screen.
		if (resultCode == 0x1111)
			openOrderResult();
	}

	/**
	 * 打开订单成功
	 */
	private void openOrderResult() {
		Fragment orderSuccessFragment = new OrderSuccessFragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", orderInfo.getId());
		bundle.putString("orderNo", orderInfo.getOrderNo());
		// The success screen receives the order identifiers, the commodity and the displayed total
		// text rather than a recalculated price.
		bundle.putSerializable("info", commodityInfo);
		bundle.putString("countPrice", countPriceText.getText().toString()
				.trim());
		bundle.putString("date", orderInfo.getDate());
		orderSuccessFragment.setArguments(bundle);
		getMainActivity().addFragment(orderSuccessFragment, R.id.main_root,
				R.anim.push_left_in, R.anim.push_left_out,
				R.anim.in_righttoleft, R.anim.out_lefttoright);
		// 将当前碎片移除
		getMainActivity().removeFragment(ConfirmationOfOrdersFragment.this);
	}

	@Override
	public void onDestroyView() {
		// Unregisters before super.onDestroyView so a late broadcast cannot call openOrderResult
		// on a torn-down view.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(weiXinPayReceiver);
		super.onDestroyView();
	}
}
