/*
 * Applies one JSON page of Atlas entries to OtherUserUploadFragment. The page is merged into
 * dataList, a refresh replaces the old rows, and the adapter is then notified. A null or empty
 * page tags listView "false" to mark the end of the data. The empty view is toggled when page
 * equals 2, and the refresh flag picks which indicator onFinish turns off.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.hike.libary.http.JsonResponseHandler;

class OtherUserUploadListCallback extends JsonResponseHandler<ArrayList<Atlas>> {
    final OtherUserUploadFragment fragment;

    OtherUserUploadListCallback(OtherUserUploadFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    /**
     * Refresh (true) or load-more (false), used in onSuccess and onFinish.
     */
    private final boolean refresh;

    @Override
    protected ArrayList<Atlas> parseResponse(String rawJsonResponse) throws Throwable {
        return Atlas.parseList(rawJsonResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ArrayList<Atlas> atlas) {
        try {
            // A null activity means the fragment is detached, so only the finally block acts.
            if (this.fragment.getMainActivity() != null) {
                if (atlas == null || atlas.size() == 0) {
                    this.fragment.listView.setTag("false");
                } else {
                    // Old rows are cleared only once a non-empty page has arrived.
                    if (this.refresh) {
                        this.fragment.dataList.clear();
                    }
                    this.fragment.dataList.addAll(atlas);
                    this.fragment.adapter.notifyDataSetChanged();
                }
            }
        } finally {
            // Runs in finally, so the empty or non-empty state is set even if the update was
            // skipped.
            if (this.fragment.page == 2) {
                if (this.fragment.dataList.size() == 0) {
                    this.fragment.showEmptyView();
                } else {
                    this.fragment.hideEmptyView();
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, ArrayList<Atlas> atlas) {
        if (this.fragment.getMainActivity() == null) {
        }
        // Unlike the collect and favourite callbacks, this one steps the page back on every
        // failure, including a refresh.
        this.fragment.page--;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        // Ends the spinner for a refresh or the loading footer for a load-more.
        if (this.refresh) {
            this.fragment.refreshLayout.setRefreshing(false);
        } else {
            this.fragment.refreshLayout.setLoading(false);
        }
        super.onFinish();
    }
}
