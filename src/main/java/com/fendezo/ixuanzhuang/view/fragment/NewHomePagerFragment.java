/*
 * Shows one category's paged list of atlases with pull-to-refresh and load-more, and opens
 * ImageDetailFragment on clicks. loadPage builds the URL through buildPageParam, which advances
 * page. HomeDataHandler then replaces or appends items, refreshes the adapter and stops the
 * refresh indicators. Scroll and touch listeners track whether the list is at rest; once both are
 * idle, a Timer posts message 88 so checkVisibleItems runs through handler. Image loads that
 * arrive while the page is not user-visible are queued and drawn from onUserVisible.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.order.ui.AppHandlers;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.view.ui.ScroolListView;
import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;
import com.fendezo.ixuanzhuang.view.ui.TPinnedHeaderListView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.http.JsonResponseHandler;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

import org.apache.http.Header;

public class NewHomePagerFragment extends BaseFragment2 {


	/**
	 * Cast of the host activity. It is null once the fragment is detached, which several callbacks
	 * check before using it.
	 */
	public MainActivity mainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Never consumes the key, so the host handles it.
		return false;
	}

	public static final String KEY = "key";
	protected SwipeRefreshLayout refreshLayout;
	protected TPinnedHeaderListView listView;
	protected AppHandlers adapter;
	/**
	 * Backing list shared with the adapter. A refresh clears it and a load-more appends to it.
	 */
	protected final ArrayList<Atlas> items = new ArrayList<Atlas>();
	/**
	 * Number of the next page to request. buildPageParam formats it into the URL and then adds
	 * one.
	 */
	protected int page = 1;
	/**
	 * Replaced by the list URL the first time buildPageParam runs.
	 */
	public String pageLabel = AppConstants.ApiUrls.getHomeUrl();
	protected static final int PAGE_SIZE = 50;
	protected CategoryInfo pageInfo = null;
	/**
	 * Weak keys let a discarded image view drop out of the queue. Queuing the same view again
	 * replaces its earlier image.
	 */
	private final WeakHashMap<RecyclingImageView, ImageBean> pendingImages = new WeakHashMap<RecyclingImageView, ImageBean>();
	ImageView loadingView;

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return mainActivity();
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container) {
		return layoutInflater.inflate(
				R.layout.fg_new_home_pager, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// If there are no arguments or the value is not a CategoryInfo, the exception is swallowed
		// and pageInfo stays null.
		Bundle bundle = getArguments();
		try {
			pageInfo = (CategoryInfo) bundle.getSerializable(KEY);
		} catch (Exception e) {

		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initData() {
		// The adapter must exist before bindListeners sets its click listener, and pageInfo must
		// already be set for its category id.
		adapter = new AppHandlers(context, items, pageInfo.categoryId);
		SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(
				adapter);
		animationAdapter.setInitialDelayMillis(500L);
		animationAdapter.setAbsListView(listView);
		listView.setAdapter(animationAdapter);

		// Both flags start idle so the first successful load can go on to a visible-item check.
		scrollIdle = true;
		touchIdle = true;
		refreshLayout.setRefreshing(true);
		loadPage(true);
	}

	@Override
	public ApiClient getHttpClient() {
		return mainActivity() == null ? null : mainActivity()
				.getApiClient();
	}

	@Override
	protected void onViewReady(View contentView) {
	}

	@Override
	public void bindListeners() {
		listView.setScroolListener(new ScroolListView.ScrollListener() {

			@Override
			public void onTouchScroll(MotionEvent event, float y) {
			}

			@Override
			public void onScroll(float distance) {
				mainActivity().slideMainLayout(distance);
			}
		});
		listView.setOnScrollListener(scrollListener);
		listView.setOnTouchListener(touchListener);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				loadPage(true);
			}
		});
		adapter.setItemClickListener(new AppHandlers.ItemClickListener() {

			@Override
			public void onItemClick(int position, Atlas atlas) {
				// An item click opens the detail with key1 -1, clickTag 2 and the clicked
				// position. The detail-text click below uses key1 0 and clickTag 0, and passes no
				// position.
				Bundle bundle = new Bundle();
				bundle.putInt("key1", -1);
				bundle.putSerializable("key2", atlas);
				bundle.putInt("clickTag", 2);
				bundle.putInt("defaultposition", position);
				ImageDetailFragment.showFragment(mainActivity(), bundle);
			}

			@Override
			public void onImageClick(int position, Atlas atlas, ImageView view) {

			}

			@Override
			public void onDetailClick(int position, Atlas atlas, TextView view) {
				Bundle bundle = new Bundle();
				bundle.putInt("key1", 0);
				bundle.putInt("clickTag", 0);
				bundle.putSerializable("key2", atlas);
				ImageDetailFragment.showFragment(mainActivity(), bundle);
			}

			@Override
			public void onLikeClick(int position, Atlas atlas, TextView view) {

			}

			@Override
			public void onCommentClick(int position, Atlas atlas, TextView view) {

			}

			@Override
			public void onShareClick(int position, Atlas atlas, TextView view) {

			}

			@Override
			public void onLoadImage(ImageBean image, RecyclingImageView view) {
				loadImage(view, image);
			}
		});
		refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {

			@Override
			public void onLoadMore() {
				// the tag "false" marks that no further page exists
				if (listView.getTag() != null
						&& listView.getTag().equals("false")) {
					// Both indicators are stopped so the footer does not keep spinning when no
					// request is made.
					refreshLayout.setLoading(false);
					refreshLayout.setRefreshing(false);
				} else {
					loadPage(false);
				}
			}
		});
	}

	/**
	 * When getUserVisibleHint() is false, the image is queued. flushPendingImages displays it once the page becomes
	 * user-visible.
	 */
	final void loadImage(RecyclingImageView view, ImageBean image) {
		if (getUserVisibleHint()) {
			// While the page is visible, a load is skipped if the image, the view or the activity
			// is missing.
			if (image != null && view != null && mainActivity() != null) {
				mainActivity().getImageLoader().loadImage(image, view);
			}
		} else {
			pendingImages.put(view, image);
		}
	}

	private void flushPendingImages() {
		// Each queued view gets the last image stored for it, and then the queue is emptied.
		for (RecyclingImageView iv : pendingImages.keySet()) {
			mainActivity().getImageLoader().loadImage(pendingImages.get(iv), iv);
		}
		pendingImages.clear();
	}

	private Timer timer;
	boolean scrollIdle = true;
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Only a change to idle can schedule a check, and only when the finger is also up. Any
			// other state marks scrolling as busy.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				scrollIdle = true;
				scheduleRefresh(touchIdle);
			} else {
				scrollIdle = false;
			}

			if (mainActivity() == null) {
				return;
			}

			// Image work is paused during a fling and resumed for any other scroll state.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				mainActivity().getImageLoader().setPauseWork(true);
			} else {
				mainActivity().getImageLoader().setPauseWork(false);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

	boolean touchIdle = true;
	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the event to the list, so it still scrolls. ACTION_UP marks
			// touch as idle and schedules a check only if scrolling is idle too.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				touchIdle = true;
				scheduleRefresh(scrollIdle);
			} else {
				touchIdle = false;
			}
			return false;
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Code 88 is the message posted by scheduleRefresh's timer. An exception from the
			// check is printed rather than thrown.
			switch (msg.what) {
			case 88:
				try {
					checkVisibleItems();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Cancels the earlier Timer and posts message 88 to handler after 150 ms on a new one. Does
	 * nothing when check is false.
	 */
	private void scheduleRefresh(boolean check) {
		if (check) {
			if (timer != null) {
				timer.cancel();
			}
			// A new Timer is made each time because a cancelled Timer cannot schedule more tasks.
			// The task runs on the timer thread, so it posts to handler, which handles the message
			// on the thread that built the fragment.
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (handler == null) {
						return;
					}
					handler.sendEmptyMessage(88);
				}
			}, 150L);
		}
	}

	final void checkVisibleItems() {
		// Stops any pending timer, then returns early if scrolling or touching started again
		// during the 150 ms delay.
		if (timer != null) {
			timer.cancel();
		}

		if (!scrollIdle || !touchIdle) {
			return;
		}

		// Example: with rows 10 to 14 visible, l is 4 and children 0 to 4 are read, because
		// getChildAt counts from the first visible row.
		int i = listView.getFirstVisiblePosition();
		int j = listView.getLastVisiblePosition();
		// visits the visible rows; no per-row work is done
		for (int k = 0, l = j - i; k <= l; k++) {
			listView.getChildAt(k);
		}
	}

	public String buildPageParam() {
		// Example: after a refresh page is 1, so the URL is formatted with page 1 and the category
		// id, and page becomes 2.
		pageLabel = String.format(AppConstants.ApiUrls.getHomeListUrl(), page++,
				pageInfo.categoryId);
		return pageLabel;
	}

	final class HomeDataHandler extends JsonResponseHandler {
		/**
		 * True for a refresh or the first load, false for a load-more. It decides whether items
		 * are replaced and which indicator onFinish stops.
		 */
		private final boolean refreshing;

		HomeDataHandler(boolean refresh) {
			refreshing = refresh;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String content, Object result) {
			onListSuccess(statusCode, headers, content, (ArrayList<Atlas>) result);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable error, String content, Object result) {
			onListFailure(statusCode, headers, error, content, (ArrayList<Atlas>) result);
		}

		@Override
		protected Object parseResponse(String content) throws Throwable {
			return parseList(content);
		}

		public void onListFailure(int statusCode, Header[] headers,
				Throwable error, String content, final ArrayList<Atlas> atlases) {
			// buildPageParam already advanced page; a failed load-more steps it back so the same
			// page is asked for again.
			if (!refreshing) {
				page--;
			}
			if (mainActivity() == null) {
				return;
			}
		}

		public void onListSuccess(int statusCode, Header[] headers,
				String content, ArrayList<Atlas> atlases) {
			// A detached fragment ignores the result.
			if (mainActivity() == null) {
				return;
			}

			try {
				// A missing or empty page tags the list with "false", so onLoadMore stops asking
				// for more.
				if (atlases == null || atlases.size() == 0) {
					listView.setTag("false");
					return;
				}
				System.out.println("arg2---->" + content);
				if (refreshing) {
					// A refresh drops the old rows before the new page is appended.
					items.clear();
				}
				items.addAll(atlases);
				adapter.notifyDataSetChanged();
				// checkVisibleItems itself returns early unless both scroll and touch are idle
				// when the timer fires.
				scheduleRefresh(true);
			} finally {
				// page equals 2 only right after page 1 was requested, so onEmptyPage or
				// onPageLoaded runs once for the first page. It sits in finally so that the early
				// return for an empty page still reaches it.
				if (page == 2) {
					if (items.size() == 0) {
						onEmptyPage();
					} else {
						onPageLoaded();
					}
				}
			}

		}

		protected ArrayList<Atlas> parseList(String content) throws Throwable {
			return Atlas.parseList(content);
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onFinish() {
			// Runs on success and on failure. It hides the loading image and stops whichever
			// indicator matches the request type.
			loadingView.setVisibility(View.GONE);
			if (refreshing) {
				refreshLayout.setRefreshing(false);
			} else {
				refreshLayout.setLoading(false);
			}

			super.onFinish();
		}
	}

	/**
	 * Requests the next page; a refresh starts again from the first page.
	 */
	protected void loadPage(boolean refresh) {
		if (refresh) {
			// Scrolls back to the top only if the adapter has rows.
			if (adapter.getCount() > 0) {
				listView.setSelection(0);
			}
			page = 1;
			// Clears the "false" tag left by an earlier empty page, so load-more works again.
			listView.setTag("true");
			loadingView.setVisibility(View.VISIBLE);
		}
		// Without a client no request is sent, and page is not advanced because buildPageParam is
		// never reached.
		if (getHttpClient() != null) {
			getHttpClient().get(mainActivity(),
					buildPageParam(), new HomeDataHandler(refresh));
		}
	}

	protected void onEmptyPage() {
	}

	protected void onPageLoaded() {
	}


	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews(View view) {
		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeRefreshLayout);
		listView = (TPinnedHeaderListView) view
				.findViewById(R.id.homeloadMoreListView);


		refreshLayout.setColorSchemeResources(R.color.blue_bright,
				R.color.green_light, R.color.orange_light, R.color.red_light);
		refreshLayout.setLoadNoFull(false);
		refreshLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        loadingView=(ImageView)view.findViewById(R.id.default_loading);

	}
	



	@Override
	public void onUserVisible(boolean visible) {
		// Queued images are drawn before the base class handles the visibility change.
		if (visible) {
			flushPendingImages();
		}
		super.onUserVisible(visible);
	}

	@Override
	public void onDestroy() {
		// Drops queued images before super.onDestroy() runs.
		pendingImages.clear();
		super.onDestroy();
	}

	@Override
	public void onScrollStateChanged(int scrollState) {

	}

	public void loadIfEmpty() {
		// Loads only when the list is empty and no load-more is running. It continues from the
		// current page rather than resetting to page 1.
		if (items.size() == 0 && !refreshLayout.isLoading()) {
			loadPage(false);
		}
	}

	@Override
	public void performAction() {
		// Shows the refresh spinner here, because loadPage only shows the loading image.
		refreshLayout.setRefreshing(true);
		loadPage(true);
	}

}
