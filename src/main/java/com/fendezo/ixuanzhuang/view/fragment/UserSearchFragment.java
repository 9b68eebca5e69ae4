/*
 * Lets the user browse or search a paged list of users, with a back button. loadUsers has buildUrl
 * format the URL from keyword and page, then sends it with a UserListCallback. That callback fills
 * users and sets the list tag that SearchLoadListener checks before asking for more. Avatar
 * requests from the adapter reach showAvatar through AvatarLoadCallback. They load at once while
 * the user-visible hint is true, or wait until setUserVisibleHint(true) flushes them. onSearch and
 * onRefreshRequested set the keyword, then performAction reloads from page 1.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.order.ui.UserListAdapter;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;
import com.fendezo.ixuanzhuang.view.shapeimageview.CircularImageView;
import com.fendezo.ixuanzhuang.view.ui.ScroolListView;
import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.model.ImageBean;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class UserSearchFragment extends BaseFragment2 implements SearchHomeFragment.SearchTabListener {
    private static final String TAG = UserSearchFragment.class
            .getSimpleName();
    /**
     * Page length sent in both user-list URLs.
     */
    protected static final int PAGE_SIZE = 20;
    SwipeRefreshLayout refreshLayout;
    ScroolListView listView;
    final ArrayList<UserInfo2> users = new ArrayList<>();
    /**
     * Avatars requested while getUserVisibleHint() was false. Weak keys let dropped image views be collected
     * without being removed by hand.
     */
    private final WeakHashMap<CircularImageView, ImageBean> pendingAvatars = new WeakHashMap<CircularImageView, ImageBean>();
    UserListAdapter userAdapter;
    AutoCompleteTextView searchInput;
    Drawable searchIcon;
    private TextView backButton;
    private TextView titleText;
    private OnCloseListener closeListener;
    /**
     * Next page to request: buildUrl sends it and increments it, and loadUsers(true) sets it back
     * to 1.
     */
    protected int page = 1;
    /**
     * An empty keyword selects the plain user-list URL in buildUrl; otherwise the keyword is
     * searched.
     */
    private String keyword = "";
    private TextWatcher textWatcher = new UserSearchTextWatcher(this);
    private View.OnTouchListener touchListener = new UserSearchTouchListener(this);

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    /**
     * Creates the fragment, adds it under main_root with slide animations, and stores
     * closeListener for onDestroyView to call.
     */
    public static void show(MainActivity activity, OnCloseListener closeListener) {
        UserSearchFragment fragment = new UserSearchFragment();
        activity.addFragment(fragment, R.id.main_root, R.anim.push_left_in,
                R.anim.push_left_out, R.anim.in_righttoleft,
                R.anim.out_lefttoright);
        fragment.closeListener = closeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // closeListener is null unless it was set through show.
        if (closeListener != null) {
            closeListener.onClose();
        }
        super.onDestroyView();
    }

    @Override
    public ApiClient getHttpClient() {
        return getMainActivity().getApiClient();
    }

    public MainActivity getMainActivity() {
        return ((MainActivity) getActivity());
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.fg_search_dialogpager,
                container, false);
    }

    @Override
    public void initData() {
        searchInput.setHint("输入用户");
        titleText.setText("关注更多用户");
        titleText.setTextColor(getResources().getColor(R.color.WHITE));
        // The adapter gets the users list that UserListCallback later fills before calling
        // notifyDataSetChanged; its avatar requests go through AvatarLoadCallback.
        userAdapter = new UserListAdapter(context,
                R.layout.fg_fav_item, users);
        userAdapter
                .setImageLoadCallback(new AvatarLoadCallback(this));
        listView.setAdapter(userAdapter);
        // keyword starts empty, so the first load is the plain list from page 1.
        loadUsers(true);
    }

    /**
     * Returns the URL for the current page and advances page as a side effect, so each call asks
     * for the next page. Example: page 2 with keyword "ab" gives the search URL with "ab", 2 and
     * 20, and leaves page at 3.
     */
    protected String buildUrl() {
        if (TextUtils.isEmpty(keyword)) {
            return String.format(ApiUrls.getUserListUrl(),
                    page++, PAGE_SIZE);
        } else {
            // Uri.encode percent-escapes the keyword so spaces and non-ASCII text fit in the URL.
            return String.format(
                    ApiUrls.getSearchUserUrl(),
                    Uri.encode(keyword), page++, PAGE_SIZE);
        }
    }

    void loadUsers(boolean reset) {
        // A reset restarts at page 1 and sets the tag to "true", so load-more works again after an
        // earlier empty page.
        if (reset) {
            page = 1;
            listView.setTag("true");
        }
        // buildUrl runs before the callback is built, so page is already advanced when the
        // response arrives and a failure can step it back.
        getHttpClient().get(context, buildUrl(),
                new UserListCallback(this, reset));
    }

    @Override
    protected void onViewReady(View view) {
    }

    @Override
    public void bindListeners() {
        listView.setScroolListener(new UserSearchScrollListener(this));
        refreshLayout.setOnLoadListener(new SearchLoadListener(this));
        refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnTouchListener(touchListener);
        searchInput.setOnItemClickListener(new UserSearchItemClickListener(this));
        backButton.setOnClickListener(new SearchCloseClickListener(this));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews(View view) {
        listView = (ScroolListView) view.findViewById(R.id.fd_favlist);
        refreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorScheme(R.color.blue_bright, R.color.green_light,
                R.color.orange_light, R.color.red_light);
        // BOTH mode goes with the refresh and load listeners bound in bindListeners.
        refreshLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        refreshLayout.setLoadNoFull(false);

        searchInput = (AutoCompleteTextView) view.findViewById(R.id.sedit);
        searchInput.setCursorVisible(true);
        searchIcon = getResources().getDrawable(R.drawable.tplus_search);
        backButton = (TextView) view.findViewById(R.id.title_left);
        titleText = (TextView) view.findViewById(R.id.title_txt);
    }

    /**
     * When getUserVisibleHint() is false the image is held back. Each view keeps only its latest image, since a
     * repeated key replaces the earlier entry.
     */
    void showAvatar(CircularImageView imageView, ImageBean image) {
        if (getUserVisibleHint()) {
            getMainActivity().getImageLoader().loadImage(image, imageView);
        } else {
            pendingAvatars.put(imageView, image);
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        if (visible) {
            // flushPendingAvatars calls the image loader directly rather than showAvatar, so it
            // does not matter that the superclass has not yet stored the new hint.
            flushPendingAvatars();
        }

        super.setUserVisibleHint(visible);
    }

    private void flushPendingAvatars() {
        // Let's flush all avatar we've pended while this fragment was hidden and
        // not loading avatar
        for (CircularImageView imageview : pendingAvatars.keySet()) {
            ImageBean imageBean = pendingAvatars.get(imageview);
            getMainActivity().getImageLoader().loadImage(imageBean, imageview);
        }

        // Cleared after the loop, since removing entries while iterating keySet would throw
        // ConcurrentModificationException.
        pendingAvatars.clear();
    }

    @Override
    public void onDestroy() {
        // Clear pending load target
        pendingAvatars.clear();
        super.onDestroy();
    }

    @Override
    public void onSearch(String keyword, boolean isManual) {
        // Stores the keyword for buildUrl, and performAction then starts again from page 1. isManual is
        // not used.
        this.keyword = keyword;
        performAction();

    }

    @Override
    public void onRefreshRequested() {
        // A refresh drops any keyword and shows the plain user list from page 1.
        this.keyword = "";
        performAction();
    }

    /**
     * Needs searchInput from initViews and an attached activity, since it uses both.
     */
    final void hideKeyboard() {
        ((InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
    }

    @Override
    public void performAction() {
        // Shows the refresh indicator before the reload; UserListCallback.onFinish turns it off.
        refreshLayout.setRefreshing(true);
        loadUsers(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public interface OnCloseListener {
        public void onClose();
    }

}
