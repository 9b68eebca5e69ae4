/*
 * Shows the atlases a user has praised in a grid inside a swipe layout that loads from the grid's
 * end, paging over HTTP for the user id passed in the arguments. Setup runs in order: initViews
 * finds the views, initData wraps dataList in a FavAdapter and requests page 1, and bindListeners
 * then attaches listeners to that adapter and the swipe layout. Every request goes through
 * loadData, where buildUrl supplies and advances the page and a callback holding this fragment
 * gets the reply. Image loads requested too early are held in a weak map until the fragment is
 * shown.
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
import com.fendezo.ixuanzhuang.data.adapter.FavAdapter;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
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

public class UserFavFragment extends BaseFragment {

	public static final String KEY_ARG = "key";
	protected static final int PAGE_SIZE = 100;
	protected GridViewWithHeaderAndFooter gridView;
	private RelativeLayout noDataLayout;
	SwipeRefreshLayout refreshLayout;
	protected FavAdapter adapter;
	/**
	 * Given to the adapter in initData; final, so that reference stays fixed.
	 */
	protected final ArrayList<Atlas> dataList = new ArrayList<Atlas>();
	/**
	 * Page for the next request: buildUrl uses it then adds one, and a refresh resets it to 1.
	 */
	protected int page = 1;
	/**
	 * Filled from the "uid" argument in onCreate; null if arguments are absent.
	 */
	private String uid = null;
	/**
	 * Deferred image loads keyed by view: a repeat request for a view replaces the earlier one,
	 * and an entry is lost when its view is garbage-collected.
	 */
	private final WeakHashMap<RecyclingImageView, ImageBean> imageRequests = new WeakHashMap<RecyclingImageView, ImageBean>();
	private HeaderScrollHelper scrollHelper = new HeaderScrollHelper();

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	/**
	 * The id goes under "uid", which onCreate reads; built any other way, uid stays null.
	 */
	public static UserFavFragment newInstance(String id, int index) {
		UserFavFragment f = new UserFavFragment();
		Bundle b = new Bundle();
		b.putString("uid", id);
		b.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", index);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The uid is set before super.onCreate, so it is available while the base onCreate runs.
		Bundle arg = this.getArguments();
		if (arg != null)
			uid = arg.getString("uid");
		super.onCreate(savedInstanceState);
	}

	@Override
	public ApiClient getHttpClient() {
		// Throws if the fragment is detached or its host is not a MainActivity, via
		// getMainActivity.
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
		return layoutInflater.inflate(R.layout.fg_usercenter_fav_pager,
				viewGroup, false);
	}

	@Override
	public void initData() {
		// Relies on initViews having set gridView and refreshLayout; the spinner shows before page
		// 1 is requested.
		adapter = new FavAdapter(context, R.layout.usercenter_fav_item,
				dataList);
		gridView.setAdapter(adapter);
		gridView.setSelector(new ColorDrawable(0));// 0,使其透明
		refreshLayout.setRefreshing(true);
		loadData(true);
	}

	@Override
	protected void onViewReady(View view) {

	}

	/**
	 * Requires adapter, so call this after initData.
	 */
	@Override
	public void bindListeners() {
		// list item onclick listener
		adapter.setOnItemClickListener(new OtherUserFavItemListener(this));
		// list refresh、load more onclick listener
		refreshLayout.setOnLoadListener(new OtherUserFavRefreshListener(this));
	}

	/**
	 * From page 1 this builds a URL for page 1 and leaves page at 2, ready for the next load.
	 */
	public String buildUrl() {
		return String.format(AppConstants.ApiUrls.getAtlasPraiseListUrl(), uid,
				page++);
	}

	protected void loadData(final boolean isRefresh) {
		// A refresh restarts at page 1 and tags the grid "true"; the callback is also told
		// isRefresh.
		if (isRefresh) {
			page = 1;
			gridView.setTag("true");
		}
		// The URL is built before the request is sent, so page has advanced before the callback
		// can run.
		getHttpClient().get(getMainActivity(), buildUrl(),
				new OtherUserFavListCallback(this, isRefresh));
	}

	/**
	 * This method and hideEmptyView show exactly one of the grid and the no-data layout.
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
	 * Suppressed because R.color ids are passed to setColorScheme.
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
		refreshLayout.setLoadNoFull(false);
		noDataLayout = (RelativeLayout) view
				.findViewById(R.id.nodata_tip_layout);
	}

	@Override
	public void onUserVisible(boolean isVisibleToUser) {
		// On becoming visible, queued image loads run before the base class handles the change.
		if (isVisibleToUser) {
			flushPendingImages();
		}
		super.onUserVisible(isVisibleToUser);
	}

	/**
	 * Loads now if ready, dropping the request when the image, view or activity is null; otherwise
	 * parks it under the view, replacing any earlier one.
	 */
	final void showImage(RecyclingImageView imageView, ImageBean imageBean) {
		if (this.isFragmentReady()) {
			if (imageBean!= null && imageView != null && getMainActivity() != null)
				displayImage(imageBean, imageView);
		} else {
			imageRequests.put(imageView, imageBean);
		}
	}

	// 加载图片
	private void flushPendingImages() {
		// Runs every parked load, then clears the map so none runs twice.
		for (final RecyclingImageView imageView : imageRequests.keySet())
			displayImage(imageRequests.get(imageView), imageView);
		imageRequests.clear();
	}

	@Override
	public void onDestroyView() {
		// Clearing here keeps a later flush from loading into views of the destroyed layout.
		imageRequests.clear();
		super.onDestroyView();
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
	}

	@Override
	public void performAction() {
		// Same reload as initData: spinner shown, page 1 requested again.
		refreshLayout.setRefreshing(true);
		loadData(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// No key event is consumed.
		return false;
	}

	/**
	 * Does nothing; the reloads in this class come from initData and performAction.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	public void displayImage(ImageBean image, RecyclingImageView imageView) {
		// Reaches the activity without a null check, so it must only be called while attached.
		getMainActivity().getImageLoader().loadImage(image, imageView);
	}

	public class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads from page 1 on any broadcast. onReceive runs on the main thread, which
			// performAction needs.
			performAction();
		}
	}

	@Override
	public boolean handleTouchEvent(MotionEvent event) {
		// Returns whatever the header scroll helper decides for this event and the grid.
		return scrollHelper.handleTouch(event, gridView);
	}
}
