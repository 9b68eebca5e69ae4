/*
 * Parses the sign-in answer into a UserInfo2, stores it as the app's current user, and reports
 * success, failure and completion to a LoginCallback that may be null.
 */
package com.fendezo.ixuanzhuang.activity;

import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.exception.ApiResult;
import com.hike.libary.http.JsonResponseHandler;

import org.apache.http.Header;

/**
 * Answer to the automatic sign-in: the returned user becomes the current user.
 */
class LoginResponseHandler extends JsonResponseHandler<UserInfo2> {
	final AbstractActivity activity;
	private final AbstractActivity.LoginCallback callback;

	LoginResponseHandler(AbstractActivity activity, AbstractActivity.LoginCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	protected UserInfo2 parseResponse(String raw) throws Throwable {
		return UserInfo2.parse(raw);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String raw, UserInfo2 user) {
		// The user is stored before the callback runs, so onUserLoaded can already read it back
		// from the app.
		activity.getApp().setCurrentUser(user);
		if (callback != null) {
			callback.onUserLoaded(user);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String raw, UserInfo2 user) {
		// Only failures whose error is an ApiResult reach onLoginFailed; other errors are not
		// reported through it.
		if (callback != null && error instanceof ApiResult) {
			callback.onLoginFailed((ApiResult) error);
		}
	}

	@Override
	public void onFinish() {
		// onComplete is tied to onFinish rather than to either outcome.
		if (callback != null) {
			callback.onComplete();
		}
	}
}
