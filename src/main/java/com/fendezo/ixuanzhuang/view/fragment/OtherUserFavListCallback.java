/*
 * Applies one JSON page of Atlas entries to UserFavFragment. If the page has items, they are added
 * to dataList and the adapter is notified, and a refresh clears the old rows first. A null or
 * empty page tags gridView "false", which OtherUserFavRefreshListener reads to stop further loads.
 * onFinish turns off the indicator that matches the kind of request.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.hike.libary.http.JsonResponseHandler;

class OtherUserFavListCallback extends JsonResponseHandler<ArrayList<Atlas>> {
    final UserFavFragment fragment;
    /**
     * Chooses between replacing the list (true) and appending a page (false).
     */
    private final boolean refresh;

    OtherUserFavListCallback(UserFavFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    protected ArrayList<Atlas> parseResponse(String rawJsonResponse) throws Throwable {
        return Atlas.parseList(rawJsonResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ArrayList<Atlas> atlas) {
        try {
            // A detached fragment skips the data update, but the finally block below still runs.
            if (this.fragment.getMainActivity() != null) {
                if (atlas == null || atlas.size() == 0) {
                    this.fragment.gridView.setTag("false");
                } else {
                    // Clearing happens only when new rows have arrived, so a refresh that returns
                    // nothing keeps the old list on screen.
                    if (this.refresh) {
                        this.fragment.dataList.clear();
                    }
                    this.fragment.dataList.addAll(atlas);
                    this.fragment.adapter.notifyDataSetChanged();
                }
            }
        } finally {
            // The empty view is decided only when page equals 2, whatever the response held.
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
        // A failed refresh keeps the counter, and a failed load-more steps it back by one.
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
        // Refresh requests end the spinner and load-more requests end the loading footer.
        if (this.refresh) {
            this.fragment.refreshLayout.setRefreshing(false);
        } else {
            this.fragment.refreshLayout.setLoading(false);
        }
        super.onFinish();
    }
}
