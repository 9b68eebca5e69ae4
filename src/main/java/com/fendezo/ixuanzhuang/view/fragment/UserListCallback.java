/*
 * Handles one user-list page request for UserSearchFragment. The body is parsed into UserInfo2
 * objects. A success appends them to users, or replaces users on a reset, and redraws the adapter,
 * while a failed load-more steps page back. onFinish stops both the loading and the refreshing
 * indicator, whichever gesture started the request.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.hike.libary.http.JsonResponseHandler;

class UserListCallback extends JsonResponseHandler {
    final UserSearchFragment usersLoaded;
    /**
     * True for a page-1 load; it decides between replacing and appending, and whether a failure
     * rolls page back.
     */
    private final boolean reset;

    UserListCallback(UserSearchFragment owner, boolean resetList) {
        super();
        usersLoaded = owner;
        reset = resetList;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawResponse,
                              Object response) {
        ArrayList<UserInfo2> result = (ArrayList<UserInfo2>) response;
        showUsers(statusCode, headers, rawResponse, result);

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, String rawResponse,
                              Object response) {
        ArrayList<UserInfo2> result = (ArrayList<UserInfo2>) response;
        handleFailure(statusCode, headers, error, rawResponse, result);

    }

    @Override
    protected Object parseResponse(String rawResponse) throws Throwable {

        return parseUsers(rawResponse);
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onFinish() {
        usersLoaded.refreshLayout.setLoading(false);
        usersLoaded.refreshLayout.setRefreshing(false);
        super.onFinish();
    }

    public void handleFailure(int statusCode, Header[] headers,
                              Throwable error, String rawResponse,
                              ArrayList<UserInfo2> result) {
        if (usersLoaded.getMainActivity() == null) {
        }
        if (!reset) {
            // Gives back the page that buildUrl advanced: after asking for page 3 the field reads
            // 4 and returns to 3, so the next load-more retries that page.
            usersLoaded.page--;
        }
    }

    public void showUsers(int statusCode, Header[] headers,
                          String rawResponse, ArrayList<UserInfo2> result) {
        if (usersLoaded.getMainActivity() != null) {
            // A null or empty page sets the tag "false" so SearchLoadListener stops paging; the
            // users already shown stay as they were, even on a reset.
            if (result == null || result.size() == 0) {
                usersLoaded.listView.setTag("false");
            } else {
                if (reset) {
                    usersLoaded.users.clear();
                }
                usersLoaded.users.addAll(result);
                usersLoaded.userAdapter.notifyDataSetChanged();
            }

        }
    }

    protected ArrayList<UserInfo2> parseUsers(String json)
            throws Throwable {

        return UserInfo2.parseList(json);
    }
}
