/*
 * Handles one page of the followed-users request: parseResponse turns the body into UserInfo2
 * objects, and the success and failure callbacks cast that result for showFavoriteList and
 * handleFailure. Success appends the page to the fragment's shared items and refreshes the
 * adapter; failure decrements the fragment's page counter. onFinish stops both indicators on the
 * fragment's refresh layout.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import java.util.ArrayList;

import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.hike.libary.http.JsonResponseHandler;

import org.apache.http.Header;

class FavoriteListHandler extends JsonResponseHandler {
    final FavoriteFragment owner;
    FavoriteListHandler(FavoriteFragment owner) {
        this.owner = owner;
    }

    protected ArrayList<UserInfo2> parseFavoriteList(String jsonString) throws Throwable {
        return UserInfo2.parseList(jsonString);
    }

    @Override
    protected Object parseResponse(String content) throws Throwable {
        return this.parseFavoriteList(content);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String content, Object ret) {
        this.handleFailure(statusCode, headers, throwable, content, (ArrayList<UserInfo2>) ret);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content, Object ret) {
        this.showFavoriteList(statusCode, headers, content, (ArrayList<UserInfo2>) ret);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        // Clears both the pull-from-end loading state and the initial refresh spinner, whichever
        // one started this request.
        this.owner.refreshLayout.setLoading(false);
        this.owner.refreshLayout.setRefreshing(false);
        super.onFinish();
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String content, ArrayList<UserInfo2> ret) {
        // Failures give their page back and stop the indicators in onFinish. Nothing else is shown.
        this.owner.page--;
        if (this.owner.getMainActivity() == null) return;
    }

    public void showFavoriteList(int statusCode, Header[] headers, String content, ArrayList<UserInfo2> favorList) {
        if (this.owner.getMainActivity() == null) return;
        // A null or empty page tags the list "false", which makes FavoriteLoadMoreListener stop
        // requesting. Nothing here ever removes that tag.
        if (favorList == null || favorList.size() == 0) {
            this.owner.listView.setTag("false");
        } else {
            // Appends rather than replaces, so earlier pages stay in the list.
            this.owner.items.addAll(favorList);
            this.owner.adapter.notifyDataSetChanged();
        }

    }
}
