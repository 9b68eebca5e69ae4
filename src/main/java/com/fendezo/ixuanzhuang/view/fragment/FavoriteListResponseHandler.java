/*
 * Handles one follower page for FavoriteListFragment. parseResponse turns the raw JSON into a
 * UserInfo2 list. onSuccess and onFailure cast it and update the fragment's items, listView tag
 * and pageIndex. onFinish clears both the refresh and the loading indicators.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import java.util.ArrayList;

import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.hike.libary.http.JsonResponseHandler;
import org.apache.http.Header;

class FavoriteListResponseHandler extends JsonResponseHandler {

  final FavoriteListFragment fragment;

  FavoriteListResponseHandler(FavoriteListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String rawData, Object response) {
    // The cast is unchecked; parseResponse decides the runtime type.
    handleSuccess(statusCode, headers, rawData, (ArrayList<UserInfo2>) response);
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawData, Object response) {
    handleFailure(statusCode, headers, throwable, rawData, (ArrayList<UserInfo2>) response);
  }

  @Override
  protected Object parseResponse(String rawData) throws Throwable {
    return parseFavorites(rawData);
  }

  public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawData,
      ArrayList<UserInfo2> response) {
    fragment.getMainActivity();
    // The failed page is asked for again by the next load.
    fragment.pageIndex--;
  }

  public void handleSuccess(int statusCode, Header[] headers, String rawData,
      ArrayList<UserInfo2> response) {
    // Skips the update when the fragment is no longer attached to an activity.
    if (fragment.getMainActivity() != null) {
      // A null or empty page tags listView "false", which stops further loads. A non-empty page is
      // appended and the adapter refreshed.
      if (null == response || response.size() == 0) {
        fragment.listView.setTag("false");
      } else {
        fragment.items.addAll(response);
        fragment.adapter.notifyDataSetChanged();
      }
    }
  }

  protected ArrayList<UserInfo2> parseFavorites(String rawJsonData)
      throws Throwable {
    return UserInfo2.parseList(rawJsonData);
  }

  @Override
  public void onFinish() {
    fragment.refreshLayout.setRefreshing(false);
    fragment.refreshLayout.setLoading(false);
    super.onFinish();
  }

  @Override
  public void onStart() {
    super.onStart();
  }
}
