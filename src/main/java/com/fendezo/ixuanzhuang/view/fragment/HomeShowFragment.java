/*
 * A list page showing Atlas items in a multi-column list with pull-to-load-more. Items are fetched
 * page by page from the home list URL for the channel type passed through newInstance. initData
 * builds the adapter, registers an upload receiver unless the type is "4", and loads page 1;
 * HomeShowListHandler receives each response. Image requests made while the page is not visible to
 * the user are held in imageTasks and shown when it becomes visible. HomeFragment forwards header
 * gestures through handleTouchEvent to HeaderScrollHelper.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.fendezo.ixuanzhuang.order.ui.ItemAdapter;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;
import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;
import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;
import com.fendezo.ixuanzhuang.view.ui.pla.MultiColumnListView;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.HeaderScrollHelper;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * 图集列表页
 */
public class HomeShowFragment extends BaseFragment {
    /**
     * Argument key for the serialized CategoryInfo. newInstance writes it and onCreate(Bundle) reads it.
     */
    public static final String ARG_CHANNEL = "key";

    /**
     * Its type is sent with each request and decides upload mode; it is read from the arguments in
     * onCreate.
     */
    private CategoryInfo channel;
    /**
     * 一次加载条目总数
     */
    protected static final int PAGE_SIZE = 100;

    protected MultiColumnListView listView;

    protected ItemAdapter adapter;

    private RelativeLayout noDataLayout;

    protected final ArrayList<Atlas> items = new ArrayList<>();

    /**
     * The next page to request; loadPage(true) resets it to 1, and nextPageParam moves it on after
     * each use.
     */
    protected int pageNumber = 1;
    private String userId = null;

    /**
     * Weak keys, so a view that is no longer used elsewhere takes its pending request with it.
     */
    private final WeakHashMap<RecyclingImageView, ImageBean> imageTasks = new WeakHashMap<>();

    private HeaderScrollHelper touchHelper = new HeaderScrollHelper();

    SwipeRefreshLayout refreshLayout;
    /**
     * Stays null for type "4", which never registers it.
     */
    private ReceiveBroadCast uploadReceiver = null;

    public static HomeShowFragment newInstance(CategoryInfo info, int index) {
        HomeShowFragment f = new HomeShowFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CHANNEL, info);
        // Stored under this literal string, so any reader must use exactly the same text.
        args.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", index);
        f.setArguments(args);
        return f;
    }

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so channel and userId are already set for anything
        // super.onCreate triggers.
        Bundle b = getArguments();
        if (b != null) {
            // newInstance does not put "uid", so userId is null for pages created that way.
            userId = b.getString("uid");
            channel = (CategoryInfo) b.getSerializable(ARG_CHANNEL);
        }
        super.onCreate(savedInstanceState);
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
        return layoutInflater.inflate(
                R.layout.fg_home_show_pager, container,
                false);
    }

    @Override
    public void initData() {
        adapter = new ItemAdapter(context, R.layout.home_show_item,
                items);
        listView.setAdapter(adapter);
        // 0x000 is a fully transparent colour, so a pressed item shows no highlight.
        listView.setSelector(new ColorDrawable(0x000));// 设置选中颜色
        // The refresh indicator is shown before the first request goes out.
        refreshLayout.setRefreshing(true);

        // In HomeFragment the second tab is built with type "4", so that page neither listens for
        // uploads nor uses upload mode.
        if (!"4".equals(channel.type)) {
            // 监听上传成功广播
            uploadReceiver = new ReceiveBroadCast();
            final IntentFilter uploadFt = new IntentFilter();
            uploadFt.addAction("myupload-fresh");
            // Unlike the unregister in onDestroyView, this call is not wrapped in a try.
            getMainActivity().registerReceiver(uploadReceiver, uploadFt);
            adapter.setUploadMode(true);
        } else {
            adapter.setUploadMode(false);
        }
        loadPage(true);
    }

    @Override
    protected void onViewReady(View view) {
    }

    @Override
    public void onDestroyView() {
        try {
            if (uploadReceiver != null) {
                getMainActivity().unregisterReceiver(uploadReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void bindListeners() {
        adapter.setItemListener(new HomeShowFragmentItemListener(this));
        refreshLayout.setOnLoadListener(new HomeShowFragmentLoadMoreListener(this));
    }

    public String nextPageParam() {
        // The page number is inserted first and the type second; after a reset, the first call
        // uses 1 and leaves 2.
        final String url = String.format(
                ApiUrls.getHomeListUrl(),
                pageNumber++, channel.type);
        return url;
    }

    protected void loadPage(boolean clear) {


        if (clear) {
            // Restart from the first page when clearing; the list is also tagged with the string
            // "true".
            pageNumber = 1;
            listView.setTag("true");
        }
        // The clear flag goes to the handler along with the request for the current page.
        this.getHttpClient().get(getMainActivity(),
                nextPageParam(),
                new HomeShowListHandler(this, clear));

    }

    /**
     * Hides the list and shows the no-data layout.
     */
    protected void showListView() {
        this.listView.setVisibility(View.GONE);
        this.noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the list and hides the no-data layout.
     */
    protected void showNoDataView() {
        this.listView.setVisibility(View.VISIBLE);
        this.noDataLayout.setVisibility(View.GONE);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews(View rootView) {

        this.listView = (MultiColumnListView) rootView
                .findViewById(R.id.homeloadMoreListView);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.blue_bright,
                R.color.green_light,
                R.color.orange_light,
                R.color.red_light);
        // Loading is triggered by pulling at the end of the list, handled by
        // HomeShowFragmentLoadMoreListener.
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLayout.setLoadNoFull(false);
        this.noDataLayout = (RelativeLayout) rootView
                .findViewById(R.id.nodata_tip_layout);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        if (visible) {
            // Deferred images are sent to the loader before the visibility change is passed to
            // super.
            flushDeferredImages();
        }
        super.setUserVisibleHint(visible);
    }

    /**
     * 显示照片
     */
    final void displayOrDefer(final RecyclingImageView view, final ImageBean req) {
        // When getUserVisibleHint() is false, the request is kept by view until flushDeferredImages. A later
        // request for the same view replaces the earlier one, and views no longer referenced
        // elsewhere drop out of the weak map.
        if (this.getUserVisibleHint()) {
            // A null request or view, or a detached fragment, drops the request without holding
            // it.
            if (req != null && view != null && getMainActivity() != null) {
                displayImage(req, view);
            }
        } else {
            imageTasks.put(view, req);
        }
    }

    /**
     * 刷新照片状态
     */
    private void flushDeferredImages() {
        for (RecyclingImageView view : imageTasks.keySet()) {
            final ImageBean task = imageTasks.get(view);
            // Unlike displayOrDefer, this does not check for null or for an attached activity.
            displayImage(task, view);
        }
        // Emptied after the loop, so each held request is sent at most once.
        imageTasks.clear();
    }

    @Override
    public void onDestroy() {
        // Pending image requests are dropped before super.onDestroy().
        imageTasks.clear();
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
    }

    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An upload broadcast reloads the list from the first page.
            performAction();
        }
    }

    @Override
    public void performAction() {
        // Shows the spinner and reloads from page 1, replacing the current items.
        refreshLayout.setRefreshing(true);
        loadPage(true);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        // Lets the header scrolling in HomeFragment follow this page's list.
        return touchHelper.handleTouch(event, listView);
    }

    public void displayImage(ImageBean req, RecyclingImageView view) {
        // Requires the fragment to be attached, since getMainActivity() must not be null.
        getMainActivity().getImageLoader().loadImage(req, view);
    }
}
