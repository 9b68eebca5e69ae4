/*
 * Applies one page of results to KindLabelFragment, using the refresh flag and keyword captured
 * when the request was sent. A refresh replaces the items and a load-more appends to them. An
 * empty page marks the list as finished through the grid tag. A failed load-more rolls back the
 * page counter, and onFinish stops the matching indicator.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;
import com.hike.libary.http.JsonResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class KindResponseHandler extends JsonResponseHandler {
    private final boolean refreshMode;
    private final String requestKeyword;
    final KindLabelFragment fragment;

    KindResponseHandler(KindLabelFragment fragment, boolean refresh, String kw) {
        this.fragment = fragment;
        refreshMode = refresh;
        requestKeyword = kw;
    }

    public void onFailureList(int statusCode, Header[] headers,
                              Throwable throwable, String errorResponse, ArrayList<CategoryInfo> labels) {
        if (fragment.getMainActivity() == null)
            return;
        // The page was already incremented when the request was sent, so a failed load-more
        // decrements it and the next pull asks for the same page.
        if (!refreshMode && fragment.keyword.equals(requestKeyword))
            fragment.page--;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        fragment.loadingView.setVisibility(View.GONE);
        // Only the indicator that matches this request's mode is stopped.
        if (refreshMode)
            fragment.refreshLayout.setRefreshing(false);
        else
            fragment.refreshLayout.setLoading(false);
        super.onFinish();
    }

    public void onSuccessList(int statusCode, Header[] headers,
                              String rawJsonData, ArrayList<CategoryInfo> labels) {
        if (fragment.getMainActivity() == null)
            return;

        // A page appended for another keyword than the one now shown is stale and is dropped.
        if (!refreshMode && !fragment.keyword.equals(requestKeyword))
            return;

        // A null or empty page marks the end of the list. The "false" tag stays until the next
        // refresh resets it. A refresh also clears the shown items and takes the keyword.
        if (labels == null || labels.size() == 0) {
            // no more pages to load
            fragment.gridView.setTag("false");
            // An empty refresh still clears the old items and adopts the new keyword, so the grid
            // shows nothing.
            if (refreshMode) {
                fragment.items.clear();
                fragment.keyword = requestKeyword;
            }
        } else {
            // Stale load-mores already returned above, so only a refresh clears here. A load-more
            // with the same keyword appends.
            if (!fragment.keyword.equals(requestKeyword) || refreshMode) {
                fragment.items.clear();
            }
            fragment.items.addAll(labels);
            fragment.keyword = requestKeyword;
        }

        // Also runs for an empty page, so a cleared list is redrawn.
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, String errorResponse, Object result) {
        onFailureList(statusCode, headers, throwable, errorResponse,
                (ArrayList<CategoryInfo>) result);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonData,
                          Object result) {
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
