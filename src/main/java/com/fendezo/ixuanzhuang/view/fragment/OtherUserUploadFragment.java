/*
 * Shows one user's uploaded atlases in a multi-column list inside a swipe layout set to load from
 * the list's end, fetching pages over HTTP for the user id passed in the arguments. initViews
 * finds the views, then initData builds the adapter over dataList and asks for page 1, and
 * bindListeners needs that adapter, so the three must run in that order. Each request goes through
 * loadData, which takes its page number from buildUrl and hands the response to a callback holding
 * this fragment. Image loads asked for before the fragment is ready wait in a weak map until it
 * becomes visible.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.order.ui.UploadAdapter;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.view.ui.GridViewWithHeaderAndFooter;
import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;
import com.fendezo.ixuanzhuang.view.ui.pla.MultiColumnListView;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.HeaderScrollHelper;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class OtherUserUploadFragment extends BaseFragment {

	public static final String KEY_ARG = "key";
	protected static final int PAGE_SIZE = 100;
	protected MultiColumnListView listView;
	private RelativeLayout noDataLayout;
	SwipeRefreshLayout refreshLayout;
	protected GridViewWithHeaderAndFooter gridView;
	protected UploadAdapter adapter;
	/**
	 * Passed to the adapter in initData; being final, the reference it was given cannot be swapped
	 * out later.
	 */
	protected final ArrayList<Atlas> dataList = new ArrayList<Atlas>();
	/**
	 * Next page to request: buildUrl reads it and then increments it, and a refresh resets it to
	 * 1.
	 */
	protected int page = 1;
	/**
	 * Read from the "uid" argument in onCreate; it stays null if the fragment has no arguments.
	 */
	private String uid = null;
	private String pendingUid = null;
	/**
	 * Pending image loads keyed by view, so a second request for the same view replaces the first,
	 * and an entry vanishes once its view is garbage-collected.
	 */
	private final WeakHashMap<RecyclingImageView, ImageBean> imageRequests = new WeakHashMap<RecyclingImageView, ImageBean>();
	private HeaderScrollHelper scrollHelper = new HeaderScrollHelper();

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	/**
	 * Stores the id under "uid", the key onCreate reads back; a fragment made without these
	 * arguments keeps a null uid.
	 */
	public static OtherUserUploadFragment newInstance(String id, int index) {
		OtherUserUploadFragment f = new OtherUserUploadFragment();
		Bundle b = new Bundle();
		b.putString("uid", id);
		b.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", index);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The uid is read before super.onCreate, so it is already set during the base class's
		// onCreate.
		Bundle arg = this.getArguments();
		if (arg != null)
			uid = arg.getString("uid");
		super.onCreate(savedInstanceState);
	}

	@Override
	public ApiClient getHttpClient() {
		// Goes through getMainActivity, so this throws if the fragment is detached (getActivity
		// returns null) or hosted by another activity class.
		return getMainActivity().getApiClient();
	}

	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		return layoutInflater.inflate(R.layout.fg_otherusercenter_upload_pager,
				viewGroup, false);
	}

	@Override
	public void initData() {
		// Needs initViews to have set listView and refreshLayout. The spinner is shown before
		// loadData(true) requests page 1.
		adapter = new UploadAdapter(context,
				R.layout.usercenter_upload_item, dataList);
		listView.setAdapter(adapter);
		listView.setSelector(new ColorDrawable(0));// 0,使其透明
		refreshLayout.setRefreshing(true);
		loadData(true);
	}

	@Override
	protected void onViewReady(View view) {

	}

	/**
	 * Uses adapter, so initData must have run first.
	 */
	@Override
	public void bindListeners() {
		// list item onclick listener
		adapter.setOnItemClickListener(new OtherUserUploadItemListener(this));
		// list refresh、load more onclick listener
		refreshLayout.setOnLoadListener(new OtherUserUploadLoadMoreListener(this));
	}

	/**
	 * Post-increment: with page at 1 the URL carries 1 and page becomes 2, so each call both names
	 * and advances the page.
	 */
	public String buildUrl() {
		return String.format(AppConstants.ApiUrls.getAtlasUserListUrl(), uid,
				page++);
	}

	protected void loadData(final boolean isRefresh) {
		// A refresh restarts at page 1 and tags the list view "true"; the callback also gets
		// isRefresh.
		if (isRefresh) {
			page = 1;
			listView.setTag("true");
		}
		// buildUrl is evaluated as an argument, so page has already advanced before the callback
		// can run.
		getHttpClient().get(
				getMainActivity(),
				buildUrl(),
				new OtherUserUploadListCallback(this, isRefresh));
	}

	/**
	 * This method and hideEmptyView each show exactly one of the list and the no-data layout; both
	 * need initViews to have found them.
	 */
	protected void showEmptyView() {
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
	}

	protected void hideEmptyView() {
		listView.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
	}

	/**
	 * The lint suppression covers passing R.color ids to setColorScheme.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews(View view) {
		listView = (MultiColumnListView) view
				.findViewById(R.id.homeloadMoreListView);
		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorScheme(R.color.blue_bright,
				R.color.green_light, R.color.orange_light, R.color.red_light);
		// 加载的方向
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		refreshLayout.setLoadNoFull(false);
		noDataLayout = (RelativeLayout) view
				.findViewById(R.id.nodata_tip_layout);
	}

	// 进入上传过的列表页面
	@Override
	public void onUserVisible(boolean isVisibleToUser) {
		// Runs the image loads queued while the fragment was not ready, before the base class
		// handles the visibility change.
		if (isVisibleToUser) {
			flushPendingImages();
		}
		super.onUserVisible(isVisibleToUser);
	}

	/**
	 * When ready, loads at once and drops the request if the image, view or activity is null;
	 * otherwise queues it, replacing any earlier request for the same view.
	 */
	final void showImage(RecyclingImageView imageView, ImageBean imageBean) {
		if (this.isFragmentReady()) {
			if (imageBean != null && imageView != null && getMainActivity() != null)
				displayImage(imageBean, imageView);
		} else
			imageRequests.put(imageView, imageBean);
	}

	// 加载图片
	private void flushPendingImages() {
		// Loads each queued pair, then clears the map so no pair is loaded twice.
		for (final RecyclingImageView imageView : imageRequests.keySet())
			displayImage(imageRequests.get(imageView), imageView);
		imageRequests.clear();
	}

	@Override
	public void onDestroyView() {
		// Drops queued loads so a later flush does not load into views from the destroyed layout.
		imageRequests.clear();
		super.onDestroyView();
	}

	@Override
	public void onScrollStateChanged(int scrollState) {

	}

	@Override
	public void performAction() {
		// Same reload as initData: shows the spinner and fetches page 1 again, resetting the page
		// count.
		refreshLayout.setRefreshing(true);
		loadData(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, so this fragment consumes none.
		return false;
	}

	/**
	 * Left empty; the reloads in this class start from initData and performAction.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Dereferences getMainActivity directly, so it must only be called while attached.
	 */
	public void displayImage(ImageBean image, RecyclingImageView imageView) {
		getMainActivity().getImageLoader().loadImage(image, imageView);
	}

	public class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast reloads from page 1, whatever its action. onReceive runs on the main
			// thread, which performAction needs because it touches views.
			performAction();
		}
	}

	@Override
	public boolean handleTouchEvent(MotionEvent event) {
		// Passes touch events to the header scroll helper along with this fragment's list view and
		// returns its answer.
		return scrollHelper.handleTouch(event, listView);
	}
}
