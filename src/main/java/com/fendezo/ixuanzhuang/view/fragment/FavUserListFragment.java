/*
 * Shows a paged list of users fetched for the user key passed in the arguments, and loads the next
 * page when the user pulls at the end of the list. newInstance stores the key, onCreate reads it,
 * and initData sends the first request and binds a UserListAdapter over favUsers.
 * OtherUserFavUsersCallback appends each page to that list and tags listView "false" once a page
 * comes back empty. Avatar requests from the adapter go through bindImage, which holds them in
 * imageBindings while the fragment is not visible. initData relies on initViews having already set
 * listView and titleView.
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

public class FavUserListFragment extends BaseFragment2 {
    /**
     * Argument key for the user key; newInstance and onCreate write and read the same literal
     * string.
     */
    public static final String FKEY = "FKEY";
    /**
     * The users callback sets its tag to "false" on an empty page, and OtherUserFavLoadListener
     * then stops asking for more.
     */
    ListView listView;
    private ImageButton rightButton;
    private ImageButton leftButton;
    private TextView titleView;
    SwipeRefreshLayout refreshLayout;
    UserListAdapter adapter;
    /**
     * Views waiting for an image while the fragment is hidden; weak keys let a view that is no
     * longer referenced drop out without being loaded.
     */
    private final WeakHashMap<RecyclingImageView, ImageBean> imageBindings = new WeakHashMap();
    private String userKey;
    /**
     * Backing list shared with the adapter; the users callback only appends to it.
     */
    final ArrayList<UserInfo2> favUsers = new ArrayList();
    /**
     * Next page number to request: loadFavUsers reads it and then increments it, and a failed
     * request decrements it again.
     */
    protected int page = 1;

    /**
     * The fragment must be built here, or otherwise given arguments, because onCreate reads the
     * arguments bundle without a null check.
     */
    public static FavUserListFragment newInstance(String userKey) {
        FavUserListFragment fragment = new FavUserListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FKEY", userKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.userKey = getArguments().getString("FKEY");
    }

    @Override
    public ApiClient getHttpClient() {
        return getMainActivity().getApiClient();
    }

    public MainActivity getMainActivity() {
        // Returns null once the fragment is detached, and the callbacks check for that before
        // touching views.
        return (MainActivity) getActivity();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout parameters and the host
        // adds the view.
        return layoutInflater.inflate(R.layout.fg_fav_pager, container, false);
    }

    @Override
    public void initData() {
        loadFavUsers();
        this.adapter = new UserListAdapter(this.context, R.layout.fg_fav_item, this.favUsers);
        this.adapter.setImageLoadCallback(new OtherUserFavImageListener(this));
        this.listView.setAdapter(this.adapter);
        setTitleText();
    }

    final void loadFavUsers() {
        // The URL template is filled with the user key and the current page. With page at 1, it
        // requests page 1 and leaves page at 2.
        getHttpClient().get(getMainActivity(), String.format(ApiUrls.getAtlasPraiseUserListUrl(), new Object[]{this.userKey, Integer.valueOf(this.page++)}), new OtherUserFavUsersCallback(this));
    }

    @Override
    protected void onViewReady(View v) {
    }

    @Override
    public void bindListeners() {
        // Only a load-more listener is registered here, which matches the pull-from-end mode set
        // in initViews.
        this.refreshLayout.setOnLoadListener(new OtherUserFavLoadListener(this));
        this.leftButton.setOnClickListener(new OtherUserFavBackClickListener(this));
    }

    public void setTitleText() {
        this.titleView.setText("赞过的用户");
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public void initViews(View view) {
        this.listView = (ListView) view.findViewById(R.id.fd_favlist);
        this.rightButton = (ImageButton) view.findViewById(R.id.title_right);
        this.leftButton = (ImageButton) view.findViewById(R.id.title_left);
        this.titleView = (TextView) view.findViewById(R.id.title_txt);
        this.leftButton.setImageResource(R.drawable.top_back_iv);
        // The hidden right button takes no layout space.
        this.rightButton.setVisibility(View.GONE);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        this.refreshLayout.setColorSchemeResources(R.color.blue_bright, R.color.green_light, R.color.orange_light, R.color.red_light);
        // With PULL_FROM_END, pulling past the end of the list calls onLoadMore on the listener
        // set in bindListeners.
        this.refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        this.refreshLayout.setLoadNoFull(false);
    }

    // Images are loaded right away only while the fragment is visible; otherwise they wait for flushImageBindings().
    final void bindImage(RecyclingImageView iv, ImageBean bean) {
        if (getUserVisibleHint()) {
            getMainActivity().getImageLoader().loadImage(bean, iv);
        } else {
            this.imageBindings.put(iv, bean);
        }
    }

    @Override
    public void setUserVisibleHint(boolean menuVisible) {
        if (menuVisible) {
            // Pending images are flushed only when menuVisible is true, and before super.setUserVisibleHint runs.
            flushImageBindings();
        }
        super.setUserVisibleHint(menuVisible);
    }

    private void flushImageBindings() {
        // A view can be queued only once, because map keys are unique, so it loads only the last
        // bean passed to bindImage.
        for (RecyclingImageView rik : this.imageBindings.keySet()) {
            getMainActivity().getImageLoader().loadImage(this.imageBindings.get(rik), rik);
        }
        // Clearing after the loop keeps an image from being loaded a second time on the next
        // visibility change.
        this.imageBindings.clear();
    }

    @Override
    public void onDestroy() {
        // Drops any queued loads so none starts after the fragment is destroyed.
        this.imageBindings.clear();
        super.onDestroy();
    }

    @Override
    public void performAction() {
    }
}
