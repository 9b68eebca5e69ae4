/*
 * Shows a paged list of users: the default list while the keyword is empty, or search results for
 * a keyword. initViews finds the views, bindListeners wires the helper listener classes, and
 * initData builds the adapter and loads page one. Every request goes through loadUsers, which
 * builds the URL from keyword and pageIndex and hands the reply to UserSearchResponseHandler,
 * which fills userList. Avatar loads are held back while the fragment is not visible and run once
 * it becomes visible.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.order.ui.UserListAdapter;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;
import com.fendezo.ixuanzhuang.view.pulltorefresh.PullToTopRefreshListView;
import com.fendezo.ixuanzhuang.view.shapeimageview.CircularImageView;
import com.fendezo.ixuanzhuang.view.ui.LoadMoreListView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.model.ImageBean;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Lists recommended users, or users matching a keyword, with pull-to-refresh and paged loading.
 * Search events arrive through SearchHomeFragment.SearchTabListener.
 */
public class SearchUserFragment extends BaseFragment2 implements SearchHomeFragment.SearchTabListener{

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
	
	public MainActivity getMainActivity(){
		return (MainActivity) getActivity();
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflate, ViewGroup root) {
		return layoutInflater.inflate(R.layout.fg_search_pager, root, false);
	}
	
	
	/**
	 * Backing list shared with the adapter; UserSearchResponseHandler clears it on a fresh load
	 * and appends each page it receives.
	 */
	final ArrayList<UserInfo2>userList = new ArrayList<UserInfo2>();
	/**
	 * Avatars waiting for the fragment to become visible, keyed by image view; weak keys let views
	 * the list no longer holds be collected without their image ever loading.
	 */
	private final WeakHashMap<CircularImageView, ImageBean>avatarBindings = new WeakHashMap<CircularImageView, ImageBean>();
	
	protected PullToTopRefreshListView refreshListView;
	UserListAdapter adapter;
	/**
	 * The list inside refreshListView; its tag holds "true" or "false" as text, set to "true" on
	 * each fresh load and to "false" when a page comes back empty.
	 */
	LoadMoreListView loadMoreListView;
	AutoCompleteTextView searchEdit;
	
	private TextView titleText;
	private ImageButton rightButton;
	private ImageButton backButton;
	
	@Override
	public void initData() {
		@SuppressWarnings("deprecation")
		int color = getResources().getColor(R.color.BLACK);
		searchEdit.setHint("输入用户");
		searchEdit.setHintTextColor(color);
		adapter = new UserListAdapter(context, R.layout.fg_fav_item, userList);
		// The adapter calls back through this for each avatar, so every image load passes through
		// bindAvatar and its visibility check.
		adapter.setImageLoadCallback(new UserAvatarClickListener(this));
		loadMoreListView.setAdapter(adapter);
		loadUsers(true);
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
	}
	
	/**
	 * 始终返回false
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	/**
	 * Next page to request, starting at 1; buildRequestUrl post-increments it and a failed
	 * load-more decrements it again.
	 */
	protected int pageIndex = 1;
	
	private TextWatcher textWatcher = new SearchUserTextWatcher(this);
	
	private View.OnTouchListener touchListener = new SearchUserTouchListener(this);

	Drawable clearDrawable;

	@Override
	protected void onViewReady(View root) {
		clearDrawable = getResources().getDrawable(R.drawable.tplus_search);
		searchEdit = (AutoCompleteTextView)root.findViewById(R.id.sedit);
		searchEdit.setCursorVisible(true);
	}
	
	@Override
	public void bindListeners() {
		backButton.setOnClickListener(new SearchUserBackClickListener(this));
		loadMoreListView.setScroolListener(new SearchUserScrollListener(this));
		loadMoreListView.setOnLoadMoreListener(new SearchUserLoadMoreListener(this));
		refreshListView.setOnRefreshListener(new SearchUserRefreshListener(this));
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnTouchListener(touchListener);
		searchEdit.setOnItemClickListener(new SearchUserItemClickListener(this));
	}
	
	@Override
	public void initViews(View root) {
		backButton = (ImageButton) root.findViewById(R.id.title_left);
		backButton.setImageResource(R.drawable.title_back);
		rightButton = (ImageButton) root.findViewById(R.id.title_right);
		rightButton.setVisibility(View.GONE);
		titleText = (TextView) root.findViewById(R.id.title_txt);
		titleText.setText("用户推荐");
		int titleColor = getResources().getColor(R.color.BLACK);
		titleText.setTextColor(titleColor);
		refreshListView = (PullToTopRefreshListView) root.findViewById(R.id.fd_favlist);
		// The load-more list is the refreshable view of the pull-to-refresh wrapper, so both
		// gestures act on one list.
		loadMoreListView = (LoadMoreListView) refreshListView.getRefreshableView();
		
		searchEdit = (AutoCompleteTextView)root.findViewById(R.id.sedit);
		searchEdit.setCursorVisible(true);
	}
	
	/**
	 * Every call moves to the next page; a failed load-more steps it back. Example: with an empty
	 * keyword and pageIndex 1, this requests page 1 of size 20 and leaves pageIndex at 2.
	 */
	protected String buildRequestUrl() {
		String url;
		if(TextUtils.isEmpty(keyword)){
			// The list URL takes page and size; the search URL below takes the encoded keyword
			// first, then page and size.
			url = String.format(ApiUrls.getUserListUrl(), pageIndex++, PAGE_SIZE);
		} else {
			url = String.format(ApiUrls.getSearchUserUrl(), Uri.encode(keyword), pageIndex++, PAGE_SIZE);
		}
		return url;
	}
	
	/**
	 * Users per page, passed as the last format argument of either URL.
	 */
	protected static final int PAGE_SIZE = 20;
	
	/**
	 * True means a fresh load: pageIndex returns to 1, the tag resets to "true" and the handler
	 * clears userList before adding; false appends the next page.
	 */
	void loadUsers(boolean showProgress){
		if(showProgress){
			pageIndex = 1;
			loadMoreListView.setTag("true");
		}
		String url = buildRequestUrl();
		getHttpClient().get(context, url, new UserSearchResponseHandler(this, showProgress));
	}
		
	/**
	 * Empty selects the default user list; any other value selects the search URL and appears in
	 * the not-found toast.
	 */
	String keyword = "";
	
	@Override
	public void onSearch(String query, boolean refresh) {
		keyword = query;
		refreshListView.refresh();
	}

	/**
	 * Like onRefreshRequested, clears the keyword so the following load shows the default list.
	 */
	public void resetSearchOnClose() {
		keyword = "";
		refreshListView.refresh();
	}

	@Override
	public void onRefreshRequested() {
		keyword = "";
		refreshListView.refresh();
	}
	
	final void hideKeyboard(){
		// Uses searchEdit's window token, so it needs an attached activity and an existing search
		// field.
		InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}
	
	/**
	 * If getUserVisibleHint() is false, the view and image are stored until setUserVisibleHint(true). A later call for the same view
	 * replaces the earlier entry, so only the newest image for that view is loaded.
	 */
	void bindAvatar(CircularImageView avatarImage, ImageBean imageBean){
		if(getUserVisibleHint()){
			getMainActivity().getImageLoader().loadImage(imageBean, avatarImage);
		} else {
			// 暂存，等可见时再加载
			avatarBindings.put(avatarImage, imageBean);
		}
	}
	
	/**
	 * Loads every stored view and image pair, then empties the map so none of them loads twice.
	 */
	void flushPendingAvatars(){
		for(CircularImageView i : avatarBindings.keySet()){
			getMainActivity().getImageLoader().loadImage(avatarBindings.get(i), i);
		}
		avatarBindings.clear();
	}
	
	@Override
	public void setUserVisibleHint(boolean visible){
		if(visible){
			// Flushes before calling super, so deferred avatars load as soon as the fragment turns
			// visible.
			flushPendingAvatars();
		}
		super.setUserVisibleHint(visible);
	}
	
	@Override
	public void onDestroy(){
		// Drops pending avatars so none of them load after the fragment is destroyed.
		avatarBindings.clear();
		super.onDestroy();
	}
}
