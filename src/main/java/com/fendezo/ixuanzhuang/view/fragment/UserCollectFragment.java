/*
 * Shows a user's collected items in a grid inside a swipe layout set to load from the grid's end,
 * paging over HTTP for the user id passed in the arguments. initViews must find the grid, swipe
 * layout and no-data layout before initData builds the CollectAdapter over dataList and asks for
 * page 1, and bindListeners uses that adapter afterwards. loadData takes each page number from
 * buildUrl and hands the reply to a callback that holds this fragment. Image requests arriving
 * before the fragment is ready are parked in a weak map and run once it becomes visible.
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
import com.fendezo.ixuanzhuang.data.adapter.CollectAdapter;
import com.fendezo.ixuanzhuang.data.model.CollectItem;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.view.ui.GridViewWithHeaderAndFooter;
import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.HeaderScrollHelper;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class UserCollectFragment extends BaseFragment {

	public static final String KEY_ARG = "key";
	protected static final int PAGE_SIZE = 100;
	protected GridViewWithHeaderAndFooter gridView;
	private RelativeLayout noDataLayout;
	SwipeRefreshLayout refreshLayout;
	protected CollectAdapter adapter;
	/**
	 * Passed to the adapter once, in initData, which then displays it.
	 */
	protected ArrayList<CollectItem> dataList = new ArrayList<CollectItem>();
	/**
	 * Page for the next request; buildUrl uses and then increments it, and a refresh puts it back
	 * to 1.
	 */
	protected int page = 1;
	/**
	 * Set from the "uid" argument in onCreate; null when no arguments were supplied.
	 */
	private String uid = null;
	/**
	 * Queued image loads, one per view: a newer request for the same view overwrites the older
	 * one, and entries go away when their view is collected.
	 */
	private final WeakHashMap<RecyclingImageView, ImageBean> imageRequests = new WeakHashMap<RecyclingImageView, ImageBean>();
	private HeaderScrollHelper scrollHelper = new HeaderScrollHelper();

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	/**
	 * Writes the id under "uid", which onCreate reads; without these arguments uid stays null.
	 */
	public static UserCollectFragment newInstance(String id, int index) {
		UserCollectFragment f = new UserCollectFragment();
		Bundle b = new Bundle();
		b.putString("uid", id);
		b.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", index);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reading uid before super.onCreate means it is already set while the base onCreate runs.
		Bundle arg = this.getArguments();
		if (arg != null)
			uid = arg.getString("uid");
		super.onCreate(savedInstanceState);
	}

	@Override
	public ApiClient getHttpClient() {
		// Casts through getMainActivity, so it throws when detached or when the host is not a
		// MainActivity.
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
		return layoutInflater.inflate(R.layout.fg_usercenter_collect_pager,
				viewGroup, false);
	}

	@Override
	public void initData() {
		// gridView and refreshLayout must already be set by initViews. The spinner turns on before
		// page 1 is requested.
		adapter = new CollectAdapter(context,
				R.layout.usercenter_collect_item, dataList);
		gridView.setAdapter(adapter);
		gridView.setSelector(new ColorDrawable(0));// 0,使其透明
		refreshLayout.setRefreshing(true);
		loadData(true);
	}

	@Override
	protected void onViewReady(View view) {
	}

	/**
	 * Depends on adapter, so initData has to run before this.
	 */
	@Override
	public void bindListeners() {
		// list item onclick listener
		adapter.setOnItemClickListener(new OtherUserCollectItemListener(this));
		// list refresh、load more onclick listener
		refreshLayout.setOnLoadListener(new OtherUserCollectLoadMoreListener(this));
	}

	/**
	 * With page at 1 the URL gets 1 and page becomes 2; a second call would ask for 2 and leave 3.
	 */
	public String buildUrl() {
		return String.format(AppConstants.ApiUrls.getCollectAtlasListV2Url(),
				uid, page++);
	}

	protected void loadData(final boolean isRefresh) {
		// A refresh restarts at page 1 and sets the grid's tag to "true"; the callback also
		// receives isRefresh.
		if (isRefresh) {
			page = 1;
			gridView.setTag("true");
		}
		// buildUrl runs while the arguments are built, so page has already moved on before the
		// callback can run.
		getHttpClient().get(
				getMainActivity(),
				buildUrl(),
				new OtherUserCollectCallback(this, isRefresh));
	}

	/**
	 * This method and hideEmptyView keep exactly one of grid and no-data layout visible.
	 */
	protected void showEmptyView() {
		gridView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
	}
	protected void hideEmptyView() {
		gridView.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
	}

	/**
	 * The suppression is for handing R.color ids to setColorScheme.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews(View view) {

		gridView = (GridViewWithHeaderAndFooter) view
				.findViewById(R.id.homeloadMoreListView);
		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorScheme(R.color.blue_bright,
				R.color.green_light, R.color.orange_light, R.color.red_light);
		// 加载的方向
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		noDataLayout = (RelativeLayout) view
				.findViewById(R.id.nodata_tip_layout);
		refreshLayout.setLoadNoFull(false);
	}

	// 进入我收藏列表页面
	@Override
	public void onUserVisible(boolean isVisibleToUser) {
		// Queued image loads run first, then the base class handles the visibility change.
		if (isVisibleToUser) {
			flushPendingImages();
		}
		super.onUserVisible(isVisibleToUser);
	}

	/**
	 * Ready: loads now, skipping it if the image, view or activity is null. Not ready: queues it
	 * under the view, replacing an earlier request.
	 */
	final void showImage(RecyclingImageView imageView, ImageBean imageBean) {
		if (this.isFragmentReady()) {
			if (imageBean!= null && imageView != null && getMainActivity() != null)
				displayImage(imageBean, imageView);
		} else
			imageRequests.put(imageView, imageBean);
	}

	// 加载图片
	private void flushPendingImages() {
		// Loads every queued pair, then empties the map so none repeats.
		for (final RecyclingImageView imageView : imageRequests.keySet())
			displayImage(imageRequests.get(imageView), imageView);
		imageRequests.clear();
	}

	@Override
	public void onDestroyView() {
		// Clears queued loads so a later flush cannot target views from the destroyed layout.
		imageRequests.clear();
		super.onDestroyView();
	}

	@Override
	public void onScrollStateChanged(int scrollState) {

	}

	@Override
	public void performAction() {
		// Repeats the initData reload: spinner on, page 1 fetched again.
		refreshLayout.setRefreshing(true);
		loadData(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes no key events.
		return false;
	}

	/**
	 * Empty here; the reloads in this class are started by initData and performAction.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	public void displayImage(ImageBean image, RecyclingImageView imageView) {
		// No attachment check, so callers must be attached to the activity.
		getMainActivity().getImageLoader().loadImage(image, imageView);
	}

	public class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every broadcast triggers a full reload from page 1, whatever its action. onReceive
			// runs on the main thread, as performAction requires.
			performAction();
		}
	}

	@Override
	public boolean handleTouchEvent(MotionEvent event) {
		// Lets the header scroll helper decide on the event for this grid and returns its result.
		return scrollHelper.handleTouch(event, gridView);
	}
}
