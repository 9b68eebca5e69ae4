/*
 * Handles the response to SearchHomeFragment's tab list request and shows the loading image while
 * the request runs. A non-empty list replaces the fragment's labels, rebuilds the pager with a
 * fresh TabPagerAdapter, links the tab strip and reapplies the stored indicator color. A failure
 * changes nothing.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.util.TypedValue;
import android.view.View;

import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;
import com.hike.libary.http.JsonResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class HomeResponseHandler extends
        JsonResponseHandler {
    final SearchHomeFragment fragment;

    HomeResponseHandler(SearchHomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onFailureList(int statusCode, Header[] headers, Throwable throwable,
                              String errorResponse, ArrayList<CategoryInfo> labels) {

    }


    @Override
    public void onFinish() {
        fragment.loadingView.setVisibility(View.GONE);
        super.onFinish();
    }

    @Override
    public void onStart() {
        // Shown on start and hidden in onFinish, so it covers the whole request.
        fragment.loadingView.setVisibility(View.VISIBLE);
        super.onStart();
    }

    public void onSuccessList(int statusCode, Header[] headers, String rawJsonData,
                              ArrayList<CategoryInfo> labels) {
        // An empty list leaves the current tabs and labels untouched, and so does a detached
        // fragment.
        if (fragment.getMainActivity() == null || labels.size() == 0)
            return;
        fragment.labels.clear();
        fragment.labels.addAll(labels);
        // A margin of 0 dip converts to 0 px, so pages sit edge to edge.
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0, fragment.getResources()
                        .getDisplayMetrics());
        fragment.pager.setPageMargin(pageMargin);
        // A new adapter on each reply makes the pager and strip rebuild every tab from the new
        // labels.
        fragment.pagerAdapter = fragment.new TabPagerAdapter(fragment.getChildFragmentManager());
        fragment.pager.setAdapter(fragment.pagerAdapter);
        fragment.tabStrip.setViewPager(fragment.pager);
        fragment.pagerAdapter.setListener(fragment);
        // Reapplies the last chosen indicator color resource once the strip is linked to the new
        // pager.
        SearchHomeFragment.setIndicatorColor(fragment, fragment.currentColor);

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                          String errorResponse, Object result) {
        onFailureList(statusCode, headers, throwable, errorResponse,
                (ArrayList<CategoryInfo>) result);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonData, Object result) {
        onSuccessList(statusCode, headers, rawJsonData,
                (ArrayList<CategoryInfo>) result);
    }

    @Override
    protected Object parseResponse(String rawJsonData) throws Throwable {
        return parseList(rawJsonData);
    }

    protected ArrayList<CategoryInfo> parseList(String rawJsonData) throws Throwable {
        return CategoryInfo.parseList(rawJsonData);
    }
}
