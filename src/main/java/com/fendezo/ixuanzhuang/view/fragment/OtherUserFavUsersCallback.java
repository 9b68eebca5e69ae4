/*
 * Applies a page of UserInfo2 results to FavUserListFragment. Results are appended to favUsers and
 * the adapter is redrawn. An empty or null page instead tags the list view "false" so that no
 * further loads are sent.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.hike.libary.http.JsonResponseHandler;

class OtherUserFavUsersCallback extends JsonResponseHandler<ArrayList<UserInfo2>> {
    final FavUserListFragment fragment;

    OtherUserFavUsersCallback(FavUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ArrayList<UserInfo2> parseResponse(String rawJsonResponse) throws Throwable {
        return UserInfo2.parseList(rawJsonResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ArrayList<UserInfo2> userInfo2s) {
        if (this.fragment.getMainActivity() != null) {
            // The early return skips the adapter refresh, since there is nothing new to show.
            if (userInfo2s == null || userInfo2s.size() == 0) {
                this.fragment.listView.setTag("false");
                return;
            }
            this.fragment.favUsers.addAll(userInfo2s);
            this.fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, ArrayList<UserInfo2> userInfo2s) {
        // The page number is rolled back so a retry asks for the same page. Example: a failed
        // request for page 2 leaves page at 3, and this sets it back to 2.
        this.fragment.page--;
    }

    @Override
    public void onFinish() {
        // Both indicators are turned off on every outcome, because this callback has no refresh
        // flag.
        this.fragment.refreshLayout.setLoading(false);
        this.fragment.refreshLayout.setRefreshing(false);
        super.onFinish();
    }
}
