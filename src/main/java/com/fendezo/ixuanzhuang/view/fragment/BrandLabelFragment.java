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
 * 品牌标签列表
 */
public class BrandLabelFragment extends BaseFragment2 implements SearchHomeFragment.SearchTabListener {
    /**
     * Backing list handed to the adapter in initData. BrandLabelResponseHandler edits this same
     * list and then notifies the adapter, so it must never be replaced with a new list.
     */
    ArrayList<CategoryInfo> items = new ArrayList<CategoryInfo>();
    GridViewWithHeaderAndFooter gridView;
    LabelGridAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    private ArrayList<CategoryInfo> pendingItems = new ArrayList<CategoryInfo>();
    /**
     * Next page to request. onSearch uses the value and then increments it; a refresh resets it to
     * 1, and a failed load-more steps it back.
     */
    int page = 1;
    /**
     * Keyword of the last refresh response. The response handler drops a load-more response whose
     * keyword differs from it.
     */
    String keyword = "";
    LinearLayout headerLayout;

    ImageView loadingView;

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
        // The adapter wraps items directly, so changes the handler makes to items show up on
        // notifyDataSetChanged.
        adapter = new LabelGridAdapter(getMainActivity(),
                R.layout.label_cover_item, items);
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(0));

        refreshLayout.setRefreshing(true);
        // The first load uses an empty keyword and refresh mode, which replaces the list and
        // builds the header.
        onSearch("", true);
    }

    @Override
    public void onSearch(String kw, boolean refresh) {
        // A refresh restarts at page 1 and sets the grid tag to "true". BrandLabelLoadMoreListener only
        // skips loading while the tag is "false".
        if (refresh) {
            page = 1;
            gridView.setTag("true");
            loadingView.setVisibility(View.VISIBLE);
        }
        String url;
        if (TextUtils.isEmpty(kw)) {
            // Post-increment: the URL carries the current page and the counter moves on. For
            // example, a refresh requests page 1 and leaves page at 2, so the next load-more asks
            // for page 2.
            url = String.format(AppConstants.ApiUrls.getLabelListUrl(), page++, 1);
        } else {
            url = String.format(AppConstants.ApiUrls.getAtlasSearchUrl(), kw, page++, 1);
        }

        // The handler keeps refresh and kw as they were when the request was sent, and applies the
        // response with those values.
        getHttpClient().get(getMainActivity(), url,
                new BrandLabelResponseHandler(this, refresh, kw));
    }

    @Override
    public void bindListeners() {
        refreshLayout.setOnLoadListener(new BrandLabelLoadMoreListener(this));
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
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLayout.setLoadNoFull(false);

        headerLayout = (LinearLayout) getMainActivity().getLayoutInflater().inflate(
                R.layout.brandhead, null);
        // The header starts empty. The response handler refills it on every replacing load.
        gridView.addHeaderView(headerLayout);

        loadingView = (ImageView) view.findViewById(R.id.default_loading);
    }

    @Override
    public void onScrollStateChanged(int scrollState) {

    }

    @Override
    public void performAction() {
        // Reloads from page 1 with the keyword of the last refresh response.
        refreshLayout.setRefreshing(true);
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
