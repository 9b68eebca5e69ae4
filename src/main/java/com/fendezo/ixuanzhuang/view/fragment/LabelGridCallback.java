/*
 * Handles one label-page request for LabelGridFragment. The parsed CategoryInfo list goes to
 * showLabels on success or to handleFailure on failure. Both write the fragment's labels, keyword,
 * page and grid tag directly, and use the reset flag and keyword captured at creation to spot
 * stale pages. onFinish hides the loading image, then stops the refreshing indicator for a reset
 * and the loading one otherwise.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import android.view.View;

import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;
import com.hike.libary.http.JsonResponseHandler;

class LabelGridCallback extends JsonResponseHandler {
    final LabelGridFragment labelsLoaded;
    /**
     * True when the request starts the list again from page 1; it chooses the indicator onFinish
     * stops and whether labels are replaced or appended.
     */
    private final boolean reset;
    /**
     * Keyword the request was sent with, compared with the fragment's keyword to spot pages from
     * an older search.
     */
    private final String keyword;

    LabelGridCallback(LabelGridFragment owner, boolean resetList, String searchKeyword) {
        super();
        labelsLoaded = owner;
        reset = resetList;
        keyword = searchKeyword;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, String rawResponse,
                              Object response) {
        ArrayList<CategoryInfo> result = (ArrayList<CategoryInfo>) response;
        handleFailure(statusCode, headers, error, rawResponse, result);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawResponse, Object response) {
        ArrayList<CategoryInfo> result = (ArrayList<CategoryInfo>) response;
        showLabels(statusCode, headers, rawResponse, result);
    }

    @Override
    protected Object parseResponse(String rawResponse) throws Throwable {
        return parseLabels(rawResponse);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        labelsLoaded.loadingView.setVisibility(View.GONE);
        if (reset) {
            labelsLoaded.refreshLayout.setRefreshing(false);
        } else {
            labelsLoaded.refreshLayout.setLoading(false);
        }
        super.onFinish();
    }

    public void handleFailure(int statusCode, Header[] headers,
                              Throwable error, String rawResponse,
                              ArrayList<CategoryInfo> result) {
        if (labelsLoaded.getMainActivity() == null) {
        }
        // A failed load-more for the keyword still shown gives back the page that onSearch
        // advanced, so the next load-more asks for it again: after a request for page 3 the field
        // reads 4, and it drops back to 3.
        if (!reset && labelsLoaded.keyword.equals(keyword)) {
            labelsLoaded.page--;
        }
    }

    public void showLabels(int statusCode, Header[] headers,
                           String rawResponse, ArrayList<CategoryInfo> result) {
        if (labelsLoaded.getMainActivity() != null) {
            // A page appended for another keyword than the one now shown is stale and is dropped.
            if (!reset && !labelsLoaded.keyword.equals(keyword)) {
                return;
            }
            if (result == null || result.size() == 0) {
                // A null or empty page marks the end of the list; a reset also clears the shown
                // labels and takes the keyword.
                labelsLoaded.gridView.setTag("false");
                if (reset) {
                    labelsLoaded.labels.clear();
                    labelsLoaded.keyword = keyword;
                }
            } else {
                // Past the stale check above, a keyword mismatch can only occur with reset, so
                // labels are cleared exactly when the request was a reset.
                if (!labelsLoaded.keyword.equals(keyword) || reset) {
                    labelsLoaded.labels.clear();
                }
                labelsLoaded.labels.addAll(result);
                labelsLoaded.keyword = keyword;
            }
            labelsLoaded.adapter.notifyDataSetChanged();
        }
    }

    protected ArrayList<CategoryInfo> parseLabels(
            String json) throws Throwable {
        return CategoryInfo.parseList(json);
    }
}
