/*
 * Shows a pull-to-load grid of labels for one kind. The kind is read from the "key" argument in
 * onCreate, and its type goes into every request. initData wires the adapter to the items list and
 * sends the first refresh. onSearch builds each page's URL and hands the reply to
 * KindResponseHandler, which edits items in place and notifies the adapter. Load-more requests
 * come through KindLabelLoadMoreListener, installed in bindListeners, and performAction repeats
 * the last keyword as a refresh. initData and onSearch rely on the views that initViews looks up.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.order.ui.LabelGridAdapter;
import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.view.ui.GridViewWithHeaderAndFooter;
import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;

import java.util.ArrayList;

/**
 * 标签列表，按所选标签的类型加载
 */
public class KindLabelFragment extends BaseFragment2 implements SearchHomeFragment.SearchTabListener {
    /**
     * Shared with the adapter and with KindResponseHandler. It is cleared and refilled, never
     * replaced, so the adapter keeps seeing the same list.
     */
    ArrayList<CategoryInfo> items = new ArrayList<CategoryInfo>();
    GridViewWithHeaderAndFooter gridView;
    LabelGridAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    private ArrayList<CategoryInfo> pendingItems = new ArrayList<CategoryInfo>();
    /**
     * Next page to request. onSearch sends it and then increments it, so after the first refresh
     * it holds 2.
     */
    int page = 1;
    /**
     * Keyword of the last refresh response, used by KindResponseHandler to drop a load-more sent for
     * another keyword.
     */
    String keyword = "";

    ImageView loadingView;
    private CategoryInfo kindItem;
    private LinearLayout headerLayout;

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments must carry a CategoryInfo under "key". Without arguments this line throws,
        // and every onSearch needs kindItem.type.
        kindItem = (CategoryInfo) getArguments().getSerializable(
                "key");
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
        return layoutInflater.inflate(R.layout.fg_search_newtag_pager, container, false);
    }

    @Override
    public void initData() {
        adapter = new LabelGridAdapter(getMainActivity(),
                R.layout.label_cover_item, items);
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(0));

        refreshLayout.setRefreshing(true);
        onSearch("", true);
    }

    @Override
    public void onSearch(String kw, boolean refresh) {
        if (refresh) {
            page = 1;
            // Replaces the "false" tag that KindResponseHandler sets when a page comes back empty.
            gridView.setTag("true");
            loadingView.setVisibility(View.VISIBLE);
        }
        String url;
        if (TextUtils.isEmpty(kw)) {
            // Without a keyword, lists labels by the kind's type. The page is sent and then
            // incremented: for example, page 3 is sent and page becomes 4.
            url = String.format(AppConstants.ApiUrls.getLabelListByParentUrl(), page++, 2, kindItem.type);
        } else {
            // With a keyword, the search URL takes the keyword first, then the same page, 2 and
            // type arguments.
            url = String.format(AppConstants.ApiUrls.getAtlasSearchUrl(), kw, page++, 2, kindItem.type);
        }

        getHttpClient().get(getMainActivity(), url,
                new KindResponseHandler(this, refresh, kw));
    }

    @Override
    public void bindListeners() {
        refreshLayout.setOnLoadListener(new KindLabelLoadMoreListener(this));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews(View view) {
        gridView = (GridViewWithHeaderAndFooter) view
                .findViewById(R.id.homeloadMoreListView);
        refreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorScheme(R.color.blue_bright,
                R.color.green_light, R.color.orange_light,
                R.color.red_light);
        // Loading more is triggered by pulling at the end of the grid.
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLayout.setLoadNoFull(false);

        headerLayout = (LinearLayout) getMainActivity().getLayoutInflater().inflate(
                R.layout.brandhead, null);
        gridView.addHeaderView(headerLayout);
        loadingView = (ImageView) view.findViewById(R.id.default_loading);
    }

    @Override
    public void onScrollStateChanged(int scrollState) {

    }

    @Override
    public void performAction() {
        // Shows the indicator first; KindResponseHandler.onFinish stops it.
        refreshLayout.setRefreshing(true);
        // Reloads from page 1 with the keyword of the last refresh response.
        onSearch(keyword, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onRefreshRequested() {
        performAction();
    }

    @Override
    protected void onViewReady(View v) {

    }

}
