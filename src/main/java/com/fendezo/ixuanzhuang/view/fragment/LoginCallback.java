/*
 * Runs after a login started by UserActionClickListener and toggles the favorite for the
 * fragment's atlas, using the now-current user and the favorite icon given at construction.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.widget.ImageView;

import com.fendezo.ixuanzhuang.data.bean.UserInfo2;

class LoginCallback implements LoginHelper.OnLoginListener {
	final UserActionClickListener userAction;
	private final UserInfo2 userInfo;
	private final ImageView favoriteIcon;

	LoginCallback(UserActionClickListener userAction, UserInfo2 userInfo, ImageView favoriteIcon) {
		this.userAction = userAction;
		this.userInfo = userInfo;
		this.favoriteIcon = favoriteIcon;
		
	}

	@Override
	public void onLogin() {
		// Does nothing if the fragment lost its activity while login was in progress.
		if (userAction.fragment.getMainActivity() == null) {
			return;
		}
		
		// The user is read again from the app; the stored userInfo was null when login started.
		userAction.fragment.toggleFavorite(userAction.fragment.getMainActivity().getApp().getCurrentUser(),
				userAction.fragment.atlas, favoriteIcon);
	}

}
