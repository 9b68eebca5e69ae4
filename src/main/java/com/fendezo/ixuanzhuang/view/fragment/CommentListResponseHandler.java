/*
 * Handles the response to one page request for an atlas's comments. parseResponse turns the raw
 * body into a Comment list, which goes to showCommentList on success or to handleFailure on error.
 * A successful page is appended to the fragment's shared comments list, and the page size decides
 * whether the load-more button stays visible. A failure decrements the fragment's page counter.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.data.bean.Comment;
import com.hike.libary.http.ObjectResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class CommentListResponseHandler extends ObjectResponseHandler {
	final ImageDetailFragment fragment; 
   private final int pageIndex;
	CommentListResponseHandler(ImageDetailFragment fragment, int pageIndex) {
		super();
		this.fragment = fragment;
	   
		this.pageIndex = pageIndex;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString, Object data) {
		this.showCommentList(statusCode, headers, responseString, (ArrayList<Comment>)data);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String responseString, Object data) {
		this.handleFailure(statusCode, headers, error, responseString,(ArrayList<Comment>)data);
	}

	@Override
	protected Object parseResponse(String rawData) throws Throwable {
		return parseCommentList(rawData);
	}

	@Override
	public void onStart() {
		fragment.loadMoreButton.setEnabled(true);
		super.onStart();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	public void handleFailure(int statusCode, Header[] headers,
			Throwable error, String responseString, ArrayList<Comment> data) {
		// If the fragment has lost its activity, it returns early and leaves the page counter
		// unchanged.
		if(fragment.getMainActivity()==null){
			return;
		}
		fragment.loadMoreButton.setEnabled(true);
		fragment.page--;
	}

	public void showCommentList(int statusCode, Header[] headers,
			String responseString, ArrayList<Comment> data) {
		// Fewer than 5 items counts as the last page: the list is tagged "false" and load-more is
		// hidden. For example, 3 items are still appended, while null or 0 items append nothing.
		if (data == null || data.size() < 5) {
			fragment.commentList.setTag("false");
			fragment.loadMoreButton.setVisibility(View.GONE);
			if (data == null || data.size() < 1) {
				return;
			}
		} else {
			// A full page of 5 or more items keeps load-more visible for the next page.
			if (fragment.loadMoreButton.getVisibility() != View.VISIBLE) {
				fragment.loadMoreButton.setVisibility(View.VISIBLE);
			}
		}

		// New items are appended to the existing comments, never replacing them, and the adapter
		// is told to redraw.
		fragment.comments.addAll(data);
		fragment.commentAdapter.notifyDataSetChanged();
	}

	protected ArrayList<Comment> parseCommentList(String rawData) throws Throwable {
		return Comment.parseList(rawData);
	}

}
