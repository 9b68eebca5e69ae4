/*
 * Handles the reply to posting a comment. On start, it hides the input bar, shows the option bar
 * and closes the keyboard. On success, the body is parsed as an AddressResult. A successful result
 * shows a toast, then the same body is read as a Comment list, appended to the fragment's
 * comments, and the list is scrolled to the end. An unsuccessful result starts login, and an
 * unparseable one shows a failure toast. Transport failures are only logged.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.data.bean.AddressResult;
import com.fendezo.ixuanzhuang.data.bean.Comment;
import com.hike.libary.http.StringResponseHandler;

import org.apache.http.Header;

class PostCommentResponseHandler extends StringResponseHandler {
	final ImageDetailFragment fragment;

	PostCommentResponseHandler(ImageDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		super.onFailure(statusCode, error);
		Log.i("post comment failure", "statusCode" + statusCode);
		error.printStackTrace();
	}

	@Override
	public void onStart() {
		fragment.rootLayout.setVisibility(View.GONE);
		fragment.optionLayout.setVisibility(View.VISIBLE);
		fragment.hideKeyboard();
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		// Stops after the base handler's work if the fragment is detached.
		if (fragment.getMainActivity() == null) {
			return;
		}
		try {
			AddressResult success = AddressResult.parse(responseString);
			if (success != null) {
				if (success.isSuccess()) {
					Toast.makeText(fragment.getMainActivity(), "评论成功",
							Toast.LENGTH_SHORT).show();
					fragment.optionLayout.setVisibility(View.VISIBLE);

				} else {
					// A parsed but unsuccessful result is treated as needing login, and nothing is
					// appended.
					LoginHelper.startLogin(fragment.getMainActivity());
					return;
				}
			} else {
				Toast.makeText(fragment.getMainActivity(), "评论失败",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// After a successful result the body is parsed again as a comment list and appended.
			// Parse errors go to the catch and are only printed.
			fragment.comments.addAll(Comment.parseList(responseString));

			fragment.commentAdapter.notifyDataSetChanged();
			// Selects the last row so the new comment is visible; for example, 7 rows select index
			// 6.
			fragment.commentList.setSelection(fragment.commentAdapter.getCount() - 1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
