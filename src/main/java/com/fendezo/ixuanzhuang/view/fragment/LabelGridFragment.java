/*
 * Shows a paged grid of CategoryInfo labels, unfiltered or matched by a keyword. onSearch formats
 * the page URL and sends it with a LabelGridCallback, which fills labels and sets page, keyword
 * and the grid tag. LabelGridLoadListener asks for further pages while that tag is not "false".
 * initData and bindListeners use views found in initViews, so initViews has to run first; initData
 * then starts an unfiltered load from page 1.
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

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.order.ui.LabelGridAdapter;
import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;
import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;
import com.fendezo.ixuanzhuang.view.ui.GridViewWithHeaderAndFooter;
import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;

import java.util.ArrayList;

public class LabelGridFragment extends BaseFragment2 implements SearchHomeFragment.SearchTabListener {
    LabelGridAdapter adapter;
    GridViewWithHeaderAndFooter gridView;
    ImageView loadingView;
    /**
     * Next page to request: onSearch sends the current value and increments it, and
     * LabelGridCallback takes one back after a failed load-more.
     */
    int page = 1;
    SwipeRefreshLayout refreshLayout;
    private CategoryInfo label;
    ArrayList<CategoryInfo> labels = new ArrayList<>();
    /**
     * Keyword of the labels now shown. A load-more response sent for another keyword is dropped.
     */
    String keyword = "";
    private ArrayList<CategoryInfo> cachedLabels = new ArrayList<CategoryInfo>();

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requires an arguments bundle; a value under "key" that is not a CategoryInfo makes the
        // cast throw.
        label = (CategoryInfo) getArguments()
                .getSerializable("key");

        super.onCreate(savedInstanceState);
    }

    @Override
    public ApiClient getHttpClient() {
        return getMainActivity().getApiClient();
    }

    public MainActivity getMainActivity() {
        // Null while the fragment is detached, which showLabels checks before it touches the
        // views.
        return ((MainActivity) getActivity());
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.fg_search_newtag_pager,
                container, false);
    }

    @Override
    public void initData() {
        adapter = new LabelGridAdapter(getMainActivity(),
                R.layout.label_cover_item, labels);
        gridView.setAdapter(adapter);
        // A transparent ColorDrawable hides the grid's selection highlight.
        gridView.setSelector(new ColorDrawable(0));
        refreshLayout.setRefreshing(true);
        onSearch("", true);
    }

    @Override
    public void onSearch(String keyword, boolean reset) {
        // A reset starts again at page 1, sets the tag to "true" so paging resumes after an
        // earlier empty page, and shows the loading image until onFinish hides it.
        if (reset) {
            page = 1;
            gridView.setTag("true");
            loadingView.setVisibility(View.VISIBLE);
        }
        // page++ puts the current page in the URL and leaves the next one: right after a reset the
        // request asks for page 1, and page becomes 2.
        String url = TextUtils.isEmpty(keyword) ? String.format(ApiUrls.getLabelListByParentUrl(), page++, 2,"kind_label") : String.format(ApiUrls.getLabelListUrl(),
                keyword, page++, 2,"kind_label");
        getHttpClient().get(getMainActivity(), url, new LabelGridCallback(this, reset, keyword));
    }

    @Override
    protected void onViewReady(View view) {
    }

    @Override
    public void bindListeners() {
        refreshLayout.setOnLoadListener(new LabelGridLoadListener(this));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews(View view) {
        gridView = (GridViewWithHeaderAndFooter) view
                .findViewById(R.id.homeloadMoreListView);

        refreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorScheme(R.color.blue_bright, R.color.green_light,
                R.color.orange_light, R.color.red_light);
        // Only pulling from the end is enabled; reloads from page 1 come through performAction.
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLayout.setLoadNoFull(false);

        loadingView = (ImageView) view.findViewById(R.id.default_loading);
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
    }

    @Override
    public void performAction() {
        refreshLayout.setRefreshing(true);
        // Keeps the current keyword, so a refresh reloads the search in force rather than the
        // unfiltered list.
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
}
