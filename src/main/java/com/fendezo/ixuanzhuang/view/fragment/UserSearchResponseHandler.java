/*
 * Handles one user-list request for SearchUserFragment: parseResponse turns the body into a
 * UserInfo2 list, success replaces or appends to the fragment's userList, a failed load-more rolls
 * pageIndex back, and onFinish ends both list indicators.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.widget.Toast;

import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.hike.libary.http.JsonResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class UserSearchResponseHandler extends JsonResponseHandler{

	final SearchUserFragment fragment;
	/**
	 * True for a fresh load from page one; chooses clear-then-add over append, and stops failure
	 * from changing pageIndex.
	 */
	private final boolean refreshing;
	
	UserSearchResponseHandler(SearchUserFragment fragment, boolean refreshing){
		this.fragment = fragment;
		this.refreshing = refreshing;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content, Object result) {
		// result is the value returned by parseResponse.
		ArrayList<UserInfo2> list = (ArrayList<UserInfo2>)result;
		handleSuccess(statusCode, headers, content, list);
	}
	
	public void handleSuccess(int statusCode, Header[] headers, String content, ArrayList<UserInfo2> list){
		// All updates are skipped once the fragment has no activity.
		if(fragment.getMainActivity() != null){
			if(list == null || list.size() == 0){
				// An empty page marks the list tag "false" and toasts the keyword; userList stays
				// unchanged, even on a fresh load.
				fragment.loadMoreListView.setTag("false");
				Toast.makeText(fragment.getMainActivity(), "没有找到"+fragment.keyword, Toast.LENGTH_SHORT).show();
			} else {
				if(refreshing){
					fragment.userList.clear();
				}
				fragment.userList.addAll(list);
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String content,
			Object result) {
		ArrayList<UserInfo2> list = (ArrayList<UserInfo2>)result;
		handleFailure(statusCode, headers, error, content, list);
	}

	public void handleFailure(int statusCode, Header[] headers, Throwable error, String content,
			ArrayList<UserInfo2> list){
		// Example: a load-more for page 3 left pageIndex at 4; failure sets it back to 3 so the
		// next attempt asks for page 3 again.
		if(!refreshing){
			fragment.pageIndex--;
		}
	}

	@Override
	protected Object parseResponse(String response) throws Throwable {
		return parseUsers(response);
	}
	
	protected ArrayList<UserInfo2> parseUsers(String response) throws Throwable{
		return UserInfo2.parseList(response);
	}
	
	@Override
	public void onFinish() {
		// Ends both the load-more and the refresh indicator whichever kind of load this was.
		fragment.loadMoreListView.onLoadMoreComplete();
		fragment.refreshListView.onRefreshComplete();
		super.onFinish();
	}
}
