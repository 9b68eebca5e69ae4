/*
 * Paged list of the users one user follows, built from a UserInfo2 passed in the arguments.
 * initData wires a UserListAdapter over items, shows the follow count, turns on the refresh
 * indicator and requests page 1; FavoriteListHandler appends each page to items, and pulling from
 * the list end asks for the next one. The page counter is shared with the handler, which
 * decrements it on failure. Avatar loads come back through FavoriteImageCallback into
 * displayWhenVisible, which defers them in pendingImages while the fragment is hidden. Back is
 * reported to an optional OnBackListener from both the title button and the Back key.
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
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class FavoriteFragment extends BaseFragment2 {
    /**
     * Bundle key under which newInstance stores the user and onCreate reads it back.
     */
    public static final String ARG_KEY = "AKEY";
    private UserInfo2 favorite;

    ListView listView;

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return this.getMainActivity();
    }

    interface OnBackListener {
        void onBack();
    }

    /**
     * Held only as a field, not in the arguments, so it stays null unless setListener runs on this
     * instance; each use checks for null.
     */
    OnBackListener backListener;

    public void setListener(FavoriteFragment.OnBackListener listener) {
        this.backListener = listener;
    }

    public static FavoriteFragment newInstance(UserInfo2 item, FavoriteFragment.OnBackListener listener) {
        FavoriteFragment fg = new FavoriteFragment();
        Bundle args = new Bundle();
        args.putSerializable(FavoriteFragment.ARG_KEY, item);
        fg.setArguments(args);
        fg.setListener(listener);
        return fg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment was built by newInstance, since loadFavorites and
        // updateFollowCount read fields of favorite.
        this.favorite = (UserInfo2) this.getArguments().get(FavoriteFragment.ARG_KEY);
    }

    @Override
    public ApiClient getHttpClient() {
        return this.getMainActivity().getApiClient();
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
        return this.layoutInflater.inflate(R.layout.fg_fav_pager, container, false);
    }

    UserListAdapter adapter;
    /**
     * Shared list: the adapter reads it, and FavoriteListHandler appends to it before notifying
     * the adapter.
     */
    final ArrayList<UserInfo2> items = new ArrayList<>();

    @Override
    public void initData() {
        // Relies on listView, titleText and refreshLayout having already been set by initViews.
        this.adapter = new UserListAdapter(this.context, R.layout.fg_fav_item, this.items);
        this.adapter.setImageLoadCallback(new FavoriteImageCallback(this));
        this.listView.setAdapter(this.adapter);
        this.updateFollowCount();
        // Shows the refresh spinner for the first request; FavoriteListHandler.onFinish turns it
        // off.
        this.refreshLayout.setRefreshing(true);
        this.loadFavorites();
    }

    @Override
    protected void onViewReady(View rootView) {
    }

    @Override
    public void bindListeners() {
        this.refreshLayout.setOnLoadListener(new FavoriteLoadMoreListener(this));
        this.leftButton.setOnClickListener(new FavoriteBackClickListener(this));
    }

    SwipeRefreshLayout refreshLayout;
    private ImageButton rightButton;
    private ImageButton leftButton;
    private TextView titleText;
    /**
     * The first request asks for page 1, and every call to loadFavorites advances by one; a failed
     * request steps it back.
     */
    protected int page = 1;
    final void loadFavorites() {
        // Example: with page 1 this requests page 1 and leaves page at 2; if that request fails
        // the handler sets it back to 1, so the next call asks for page 1 again. The URL takes the
        // followed user's id, then the page.
        this.getHttpClient().get(this.context, String.format(AppConstants.ApiUrls.getAttentionListUrl(), this.favorite.userId, this.page++), new FavoriteListHandler(this));
    }

    public void updateFollowCount() {
        // Uses the followingCount carried in the passed UserInfo2, not the number of loaded items.
        this.titleText.setText("已关注 " + this.favorite.followingCount + " 人");
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews(View rootView) {
        this.listView = (ListView) rootView.findViewById(R.id.fd_favlist);

        this.rightButton = (ImageButton) rootView.findViewById(R.id.title_right);
        this.leftButton = (ImageButton) rootView.findViewById(R.id.title_left);
        this.titleText = (TextView) rootView.findViewById(R.id.title_txt);
        this.titleText.setTextColor(this.getResources().getColor(R.color.WHITE));
        this.leftButton.setImageResource(R.drawable.fms_title_back);
        this.rightButton.setVisibility(View.GONE);

        this.refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        this.refreshLayout.setColorSchemeResources(R.color.blue_bright, R.color.green_light, R.color.orange_light, R.color.red_light);
        // Pulling from the end of the list triggers FavoriteLoadMoreListener, which requests the next
        // page.
        this.refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        this.refreshLayout.setLoadNoFull(false);

    }

    // Images requested while the fragment is not visible, loaded once it becomes visible
    private final WeakHashMap<RecyclingImageView, ImageBean> pendingImages = new WeakHashMap<>();
    /**
     * Unlike AtlasBrowseFragment.displayWhenVisible, this has no null checks on the image, bean or
     * activity.
     */
    final void displayWhenVisible(RecyclingImageView image, ImageBean image1) {
        // Reached for each avatar through FavoriteImageCallback.
        if (this.getUserVisibleHint()) {
            this.getMainActivity().getImageLoader().loadImage(image1, image);
        } else {
            // Queuing the same view again replaces its earlier bean.
            this.pendingImages.put(image, image1);
        }
    }

    @Override
    public void setUserVisibleHint(boolean flush) {
        // Only setUserVisibleHint(true) loads the queued avatars.
        if (flush) {
            this.flushPendingImages();
        }
        super.setUserVisibleHint(flush);
    }

    private void flushPendingImages() {
        for (RecyclingImageView i : this.pendingImages.keySet()) {
            // Loads every queued pair; views that were already collected have dropped out of the
            // weak map.
            this.getMainActivity().getImageLoader().loadImage(this.pendingImages.get(i), i);
        }
        // Cleared so the next visible hint does not load the same avatars again.
        this.pendingImages.clear();
    }

    @Override
    public void onDestroy() {
        // Queued avatars are dropped so none load after onDestroy.
        this.pendingImages.clear();
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
    }

    @Override
    public void performAction() {
    }

    @Override
    public boolean onBackPressed() {
        // The listener is told in onKeyDown, so a Back press tells it once.
        return super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Fires on Back only, and returns false so the key is still passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.backListener != null) {
            this.backListener.onBack();
        }
        return false;
    }

}
