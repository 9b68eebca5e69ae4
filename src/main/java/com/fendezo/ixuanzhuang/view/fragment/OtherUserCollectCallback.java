/*
 * Applies one JSON page of CollectItem entries to UserCollectFragment. The refresh flag decides
 * whether the page replaces dataList or is appended to it, whether a failure rolls back the page
 * counter, and which indicator of the refresh layout onFinish turns off. An empty or null page
 * tags gridView "false", so the load listeners stop asking for more. The empty view is toggled
 * only when the fragment's page equals 2.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.fendezo.ixuanzhuang.data.model.CollectItem;
import com.hike.libary.http.JsonResponseHandler;

class OtherUserCollectCallback extends JsonResponseHandler<ArrayList<CollectItem>> {
    final UserCollectFragment fragment;
    /**
     * True for a pull-to-refresh reload from the top, false for a load-more request.
     */
    private final boolean refresh;

    OtherUserCollectCallback(UserCollectFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    protected ArrayList<CollectItem> parseResponse(String rawJsonResponse) throws Throwable {
        return CollectItem.parseList(rawJsonResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ArrayList<CollectItem> collects) {
        try {
            // A null activity means the fragment is detached, so the page is dropped, but the
            // finally block still runs.
            if (this.fragment.getMainActivity() != null) {
                if (collects == null || collects.size() == 0) {
                    // Marks that there is no more data; the list itself is left as it was.
                    this.fragment.gridView.setTag("false");
                } else {
                    if (this.refresh) {
                        this.fragment.dataList.clear();
                    }
                    this.fragment.dataList.addAll(collects);
                    this.fragment.adapter.notifyDataSetChanged();
                }
            }
        } finally {
            // This sits in finally so the empty-view check runs even when the activity is gone.
            // Example: page 2 with dataList still empty shows the empty view.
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
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, ArrayList<CollectItem> collects) {
        if (this.fragment.getMainActivity() == null) {
        }
        // Only a failed load-more gives back its page number, so the next attempt asks for the
        // same page again.
        if (!this.refresh) {
            this.fragment.page--;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        // A refresh turns off the top spinner and a load-more turns off the bottom loading state,
        // so the other indicator is left unchanged.
        if (this.refresh) {
            this.fragment.refreshLayout.setRefreshing(false);
        } else {
            this.fragment.refreshLayout.setLoading(false);
        }
        super.onFinish();
    }
}
