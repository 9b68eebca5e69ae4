/*
 * Shows one order. The product, order date and order id come from the fragment arguments; the
 * title, content and formatted date are set locally, and a GET with the order id is sent to
 * OrderDetailHandler. initViews must run before initData and bindListeners, since both use the
 * views it finds. The four click listeners and the response handler each receive this fragment.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.data.bean.OrderRequest;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.util.TimeFormatUtil;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.http.RequestParams;
import com.hike.libary.ui.RecyclingImageView;

public class OrderDetailFragment extends BaseFragment2 {

	@Override
	public void onScrollStateChanged(int scrollState) {

	}

	@Override
	public void performAction() {

	}

	/**
	 * Package-private, so other classes in this package can reach these views.
	 */
	TextView nameText, orderNoText, phoneText, addressText, countPriceText,
			priceText, attributeText, remarkText;
	private TextView dateText, contentText;
	OrderRequest request = new OrderRequest();
	Atlas product;
	RecyclingImageView imageView;
	/**
	 * Both are read from the arguments in onCreateView. orderDate is shown after formatting, and
	 * orderId is the id sent by loadDetail.
	 */
	String orderDate, orderId;
	
	private TextView shareButton,buyButton,extraView,callButton;
	private ImageView backButton;
	private TextView titleText;
	private String tagText,statusText,extraText;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Never consumes the key, so the host handles it.
		return false;
	}

	
	@Override
	public AbstractFragmentActivity getHostActivity() {
		return mainActivity();
	}

	@Override
	public ApiClient getHttpClient() {
		// Dereferences the activity directly, so it needs the fragment to be attached.
		return mainActivity().getApiClient();
	}

	public MainActivity mainActivity() {
		return (MainActivity) getActivity();
	}
	
	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container) {
		// Whoever opens this fragment must set the keys bean, orderdate and orderid. product must
		// be non-null, because initData reads its content.
		product = (Atlas) getArguments().getSerializable("bean");
		orderDate = getArguments().getString("orderdate");
		orderId = getArguments().getString("orderid");
		return layoutInflater.inflate(R.layout.fragment_order_detail,
				container, false);
	}

	@Override
	public void initData() {
		// Runs after initViews, so the text views are bound. The request starts before content
		// and date are filled in.
		titleText.setText("订单详情");
		loadDetail();
		contentText.setText(product.content);
        String formatted = TimeFormatUtil
                .formatTimestamp(orderDate);
		dateText.setText(formatted);

	}

	public void loadDetail() {
		RequestParams params = new RequestParams();
		// The order id is the only query parameter. The response goes to OrderDetailHandler rather
		// than being handled here.
		params.put("id", orderId);
		mainActivity().getApiClient().get(mainActivity(),
				AppConstants.ApiUrls.getOrderGetUrl(), params,
				new OrderDetailHandler(this));
	}

	@Override
	protected void onViewReady(View contentView) {

	}

	/**
	 * Needs initViews to have run first. Each listener holds this fragment.
	 */
	@Override
	public void bindListeners() {
		backButton.setOnClickListener(new OrderDetailBackClickListener(this));
		callButton.setOnClickListener(new CallClickListener(this));
		buyButton.setOnClickListener(new OpenDetailClickListener(this));
		shareButton.setOnClickListener(new OrderDetailShareClickListener(this));
	}

	@Override
	public void initViews(View view) {
		titleText=(TextView)view.findViewById(R.id.title_txt);
		backButton=(ImageView)view.findViewById(R.id.title_left);
		nameText = (TextView) view.findViewById(R.id.order_detail_name);
		orderNoText = (TextView) view.findViewById(R.id.order_no);
		phoneText = (TextView) view.findViewById(R.id.order_detail_phone);
		addressText = (TextView) view.findViewById(R.id.order_detail_address);
		countPriceText = (TextView) view
				.findViewById(R.id.order_detail_countPrice);
		imageView = (RecyclingImageView) view
				.findViewById(R.id.order_detail_img);
		dateText = (TextView) view.findViewById(R.id.order_create_date);
		contentText = (TextView) view.findViewById(R.id.order_detail_tx_content);
		shareButton=(TextView)view.findViewById(R.id.share_order);
		buyButton=(TextView)view.findViewById(R.id.buy_order);
		priceText=(TextView)view.findViewById(R.id.order_detail_tx_price);
		attributeText=(TextView)view.findViewById(R.id.order_detail_attribute_content);
		remarkText=(TextView)view.findViewById(R.id.order_remark);
		callButton=(TextView)view.findViewById(R.id.order_call);
	}

}
