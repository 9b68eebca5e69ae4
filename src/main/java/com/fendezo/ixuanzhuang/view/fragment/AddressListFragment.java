/*
 * Shows a list of addresses in a pull-to-refresh grid that loads further pages when pulled at the
 * bottom. initData needs initViews to have found the views; it builds the adapter over
 * addressData.addresses and starts a first-page load. AddressResponseHandler then fills that list,
 * marks the end of data, and toggles between the list and the empty placeholder. pageIndex is
 * shared with that handler: each request consumes one page number and a failure gives it back. Row
 * taps, only when opened with enter type 1, and adapter position events go out through
 * AddressCallback.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.order.model.AddressListResponse;
import com.fendezo.ixuanzhuang.data.model.OrderData;
import com.fendezo.ixuanzhuang.order.ui.AddressAdapter;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.view.ui.GridViewWithHeaderAndFooter;
import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;

public class AddressListFragment extends BaseFragment2 {
	/**
	 * Read from the "enter" argument in onCreateView; 1 makes rows pickable in bindListeners, and
	 * the value is also passed to the adapter.
	 */
	private int enterType;
	private ImageButton leftButton;
	private TextView addButton;
	/**
	 * Serves both as the first-load spinner and, through showEmpty, as the placeholder when there
	 * are no addresses.
	 */
	ImageView loadingView;
	private TextView titleText;
	GridViewWithHeaderAndFooter gridView;
	SwipeRefreshLayout refreshLayout;
	/**
	 * Receives row picks and adapter positions; it is called without null checks, so it must be
	 * set before rows or positions are reported.
	 */
	AddressListFragment.AddressCallback callback;
	AddressListResponse addressData = new AddressListResponse();
	AddressAdapter addressAdapter;
	/**
	 * Next page number to request; buildPageUrl post-increments it, so once the first page is
	 * requested it reads 2, which the response handler uses to recognise the first page.
	 */
	int pageIndex = 1;

	public AddressListFragment.AddressCallback getCallback() {
		return callback;
	}

	public void setCallback(AddressListFragment.AddressCallback callback) {
		this.callback = callback;
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public ApiClient getHttpClient() {
		return getMainActivity().getApiClient();
	}

	public MainActivity getMainActivity() {
		// Assumes the host activity is a MainActivity; any other host makes the cast throw.
		return (MainActivity) getActivity();
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflate, ViewGroup container) {
		// getArguments must be non-null here; a missing "enter" key reads as 0, leaving rows not
		// pickable.
		enterType = getArguments().getInt("enter");
		return layoutInflater.inflate(R.layout.fg_adress_pager, container, false);
	}

	@Override
	public void initData() {
		
		// Each call builds a new adapter, so a reload after adding an address starts from a fresh
		// adapter and page 1.
		addressAdapter = new AddressAdapter(getMainActivity(),
				R.layout.user_adress_item, addressData.addresses,enterType);
		addressAdapter
				.setPositionListener(new AddressPositionListener(this));
		gridView.setAdapter(addressAdapter);
		// A selector of color 0 is fully transparent, hiding the tap highlight.
		gridView.setSelector(new ColorDrawable(0));

		refreshLayout.setRefreshing(true);
		loadAddresses(true);
	}

	/**
	 * Fills the page number into the URL template, then advances it: with pageIndex 1 the URL
	 * carries 1 and pageIndex becomes 2.
	 */
	public String buildPageUrl() {
		return String.format(AppConstants.ApiUrls.getAddressListUrl(),
				pageIndex++);
	}

	/**
	 * replace true restarts from page 1 and shows the loading view; false requests the next page
	 * for appending. The handler gets the same flag to decide whether to clear rows and which
	 * spinner to stop.
	 */
	public void loadAddresses(boolean replace) {
		if (replace) {
			pageIndex = 1;
			// The tag "false" means a page came back empty; AddressListLoadMoreListener then stops
			// requesting.
			gridView.setTag("true");
			loadingView.setVisibility(View.VISIBLE);
		}
		getHttpClient().get(getMainActivity(), buildPageUrl(),
				new AddressResponseHandler(this, replace));
	}


	/**
	 * Hides the list and reuses loadingView as the placeholder when the first page holds no
	 * addresses.
	 */
	protected void showEmpty() {
		refreshLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	protected void showList() {
		refreshLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}

	@Override
	protected void onViewReady(View view) {
	}

	@Override
	public void bindListeners() {
		// Only enter type 1 makes rows pickable; otherwise row taps have no listener.
		if(enterType==1){
			gridView.setOnItemClickListener(new AddressItemClickListener(this));
		}
		addButton.setOnClickListener(new AddAddressClickListener(this));
		leftButton.setOnClickListener(new AddressListBackClickListener(this));
		refreshLayout.setOnLoadListener(new AddressListLoadMoreListener(this));
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void initViews(View view) {
		leftButton = (ImageButton) view.findViewById(R.id.title_left);
		leftButton.setImageResource(R.drawable.fms_title_back);
		addButton = (TextView) view.findViewById(R.id.title_right);
		addButton.setText("\u6dfb\u52a0");
		titleText = (TextView) view.findViewById(R.id.title_txt);
		titleText.setText("\u7ba1\u7406\u6536\u8d27\u5730\u5740");
		gridView = (GridViewWithHeaderAndFooter) view
				.findViewById(R.id.homeloadMoreListView);
		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemeResources(R.color.blue_bright,
				R.color.green_light, R.color.orange_light, R.color.red_light);

		// The custom layout pulls from its end, matching the load-more listener bound in
		// bindListeners.
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		refreshLayout.setLoadNoFull(false);
		loadingView = (ImageView) view.findViewById(R.id.default_loading);
	}

	@Override
	public void onScrollStateChanged(int scrollState) {

	}

	@Override
	public void performAction() {
		// Restarts from page 1 with the refresh spinner on; the handler stops that spinner because
		// the request is a replace.
		this.refreshLayout.setRefreshing(true);
		loadAddresses(true);
	}

	public static abstract interface AddressCallback {

		/**
		 * Called with the tapped row's entry from addressData when the fragment was opened with
		 * enter type 1.
		 */
		public abstract void onAddressSelected(OrderData address);

		/**
		 * Called with the position the adapter reports through AddressPositionListener.
		 */
		public abstract void onIndexSelected(int position);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false so key presses are not consumed here.
		return false;
	}
}
