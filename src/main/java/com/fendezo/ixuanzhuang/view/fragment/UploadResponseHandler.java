/*
 * Parses a JSON list of Atlas items for UserUploadFragment and merges it into the fragment's list,
 * either replacing it on a refresh or appending it on a load-more. It reads and writes the
 * fragment's page, items, adapter, listView tag and refreshLayout. onFinish stops the spinner that
 * matches the mode.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.hike.libary.http.JsonResponseHandler;

class UploadResponseHandler extends JsonResponseHandler {
    final UserUploadFragment fragment;
    /**
     * True for a pull-to-refresh request, which replaces items; false for a load-more, which
     * appends them.
     */
    private final boolean refresh;

    UploadResponseHandler(UserUploadFragment userUploadFragment, boolean flag) {
        super();
        fragment = userUploadFragment;
        refresh = flag;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                              Throwable throwable, String response, Object data) {
        // The raw ArrayList is cast to the typed handler, so data must be the list parseResponse
        // returned or null.
        handleFailureList(statusCode, headers, throwable, response, (ArrayList) data);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                               String content, Object data) {
        handleSuccessList(statusCode, headers, content, (ArrayList) data);
    }

    @Override
    protected Object parseResponse(String rawResponse) throws Throwable {
        // parseResponse produces the list that later arrives as data in onSuccess and onFailure.
        return parseList(rawResponse);
    }

    public void handleFailureList(int statusCode, Header[] headers,
                                  Throwable throwable, String response, ArrayList<Atlas> atlas) {
        // After the fragment is detached, its page counter is left unchanged.
        if (fragment.getMainActivity() == null) {
            return;
        }
        // A failed load-more lowers page by one so the same page is asked for again next time; a
        // failed refresh leaves page alone.
        if (!refresh) {
            fragment.page--;
        }
    }

    public void handleSuccessList(int statusCode, Header[] headers, String content,
                                  ArrayList<Atlas> atlas) {
        try {
            if (fragment.getMainActivity() == null) {
                return;
            }
            // An empty or null list sets the listView tag to "false" and leaves the current items
            // unchanged.
            if (atlas == null || atlas.size() == 0) {
                fragment.listView.setTag("false");
                return;
            }
            // Clearing happens only after a non-empty result arrives, so a refresh that returns
            // nothing keeps the old items.
            if (refresh) {
                fragment.items.clear();
            }
            fragment.items.addAll(atlas);
            fragment.adapter.notifyDataSetChanged();
        } finally {
            // The finally block runs even on the early returns, so when page equals 2 the empty
            // tip matches the item count.
            if (fragment.page == 2) {
                if (fragment.items.size() == 0) {
                    fragment.showEmptyTip();
                } else {
                    fragment.hideEmptyTip();
                }
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        // Only the indicator for this request's mode is stopped, before the parent's finish
        // handling runs.
        if (refresh) {
            fragment.refreshLayout.setRefreshing(false);
        } else {
            fragment.refreshLayout.setLoading(false);
        }
        super.onFinish();
    }

    protected ArrayList<Atlas> parseList(String response) throws Throwable {
        // The raw response is printed to standard output before it is parsed.
        System.out.println("upload--->" + response);
        return Atlas.parseList(response);
    }

}
