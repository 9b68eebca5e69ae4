/*
 * Shows a paged list of followers for the UserInfo2 passed in the arguments, loading further pages
 * from the list end. initData sets up the adapter over items and asks for the first page.
 * FavoriteListResponseHandler appends each page to items, marks the end by tagging listView with
 * "false", and steps pageIndex back on failure. FavoriteListLoadMoreListener calls loadFavorites
 * again until that tag is set. Avatar loads from the adapter are held in pendingImages while the
 * fragment is not visible and are started by setUserVisibleHint(true).
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.order.ui.UserListAdapter;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;
import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class FavoriteListFragment extends BaseFragment2 {

	public interface FavoriteListCallback {
		public void onCloseRequested();
	}

	/**
	 * Argument key under which newInstance stores the UserInfo2 whose followers are listed.
	 */
	public final static String FAVORITE_KEY = "FKEY";
	/**
	 * Shared with FavoriteListResponseHandler, which decrements it when a request fails.
	 */
	protected int pageIndex = 1;
	/**
	 * Optional; when null, back presses only leave the screen.
	 */
	FavoriteListCallback callback;
	private ImageButton rightButton;
	private ImageButton leftButton;
	private TextView titleView;
	ListView listView;
	UserListAdapter adapter;
	SwipeRefreshLayout refreshLayout;
	/**
	 * Owned by the fragment and handed to the adapter. The response handler appends each page
	 * here, so the list only grows.
	 */
	final ArrayList<UserInfo2> items = new ArrayList<UserInfo2>();
	/**
	 * Weak keys let a discarded image view drop out of the map without the fragment keeping it
	 * alive.
	 */
	private final WeakHashMap<RecyclingImageView, ImageBean> pendingImages = new WeakHashMap<RecyclingImageView, ImageBean>();
	private UserInfo2 item;

	public void setCallback(FavoriteListCallback callback) {
		this.callback = callback;
	}

	public static FavoriteListFragment newInstance(UserInfo2 item,
			FavoriteListCallback callback) {
		FavoriteListFragment fragment = new FavoriteListFragment();
		Bundle args = new Bundle();
		args.putSerializable(FAVORITE_KEY, item);
		fragment.setArguments(args);
		fragment.setCallback(callback);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null here, which newInstance ensures. The item is needed
		// before loadFavorites builds the request URL.
		item = (UserInfo2) getArguments().get(FAVORITE_KEY);
	}

	@Override
	public ApiClient getHttpClient() {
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_fav_pager, container, false);
	}

	@Override
	public void initData() {
		adapter = new UserListAdapter(context, R.layout.fg_fav_item, items);
		adapter.setImageLoadCallback(new FavoriteItemImageCallback(this));
		listView.setAdapter(adapter);
		// The spinner is shown before the first request, and the response handler's onFinish turns
		// it off.
		refreshLayout.setRefreshing(true);
		loadFavorites();
		showFansTitle();
	}

	final void loadFavorites() {
		// Post-increment means the first call asks for page 1 and the next for page 2. A failed
		// request steps the index back.
		getHttpClient().get(getMainActivity(),
				String.format(ApiUrls.getFollowerListUrl(), item.id, pageIndex++),
				new FavoriteListResponseHandler(this));
	}

	@Override
	protected void onViewReady(View viewRoot) {
	}

	@Override
	public void bindListeners() {
		// Reaching the list end triggers the next page through FavoriteListLoadMoreListener.
		refreshLayout.setOnLoadListener(new FavoriteListLoadMoreListener(this));

		leftButton.setOnClickListener(new FavoriteListBackClickListener(this));
	}

	public void showFansTitle() {
		titleView.setText("粉丝列表");
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews(View root) {
		listView = (ListView) root.findViewById(R.id.fd_favlist);
		rightButton = (ImageButton) root.findViewById(R.id.title_right);
		leftButton = (ImageButton) root.findViewById(R.id.title_left);
		titleView = (TextView) root.findViewById(R.id.title_txt);
		titleView.setTextColor(getResources().getColor(R.color.WHITE));
		leftButton.setImageResource(R.drawable.fms_title_back);
		rightButton.setVisibility(View.GONE);
		refreshLayout = (SwipeRefreshLayout) root
				.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorScheme(R.color.blue_bright, R.color.green_light,
				R.color.orange_light, R.color.red_light);
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		refreshLayout.setLoadNoFull(false);
	}

	final void loadItemImage(RecyclingImageView pendingView,
			ImageBean pendingRequest) {
		// Loads at once when getUserVisibleHint() holds; otherwise the request waits until setUserVisibleHint(true).
		if (getUserVisibleHint()) {
			getMainActivity().getThumbLoader().loadImage(pendingRequest, pendingView);
		} else {
			// A later request for the same view replaces the earlier one, so only its latest image
			// is loaded.
			pendingImages.put(pendingView, pendingRequest);
		}
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			loadDeferredImages();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void loadDeferredImages() {
		// Loads every deferred request, then empties the map so none is loaded twice.
		for (RecyclingImageView v : pendingImages.keySet()) {
			getMainActivity().getThumbLoader().loadImage(pendingImages.get(v), v);
		}
		pendingImages.clear();
	}

	@Override
	public void performAction() {
	}

	@Override
	public void onDestroy() {
		// Drops deferred requests so no view is loaded after the fragment is destroyed.
		pendingImages.clear();
		super.onDestroy();
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	public boolean onBackPressed() {
		// The callback is told in onKeyDown, so a Back press tells it once.
		return super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The callback is optional, and told on Back only.
		if (keyCode == KeyEvent.KEYCODE_BACK && callback != null) {
			// The title back button tells the callback through FavoriteListBackClickListener
			// instead.
			callback.onCloseRequested();
		}
		return false;
	}
}
