package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.widget.ImageView;

import com.fendezo.ixuanzhuang.data.bean.UserInfo2;

class UserActionClickListener implements View.OnClickListener {
	final ImageDetailFragment fragment;
	private final ImageView favoriteIcon;

		UserActionClickListener(ImageDetailFragment fragment, ImageView favoriteIcon) {
			this.fragment = fragment;
	
			this.favoriteIcon = favoriteIcon;
		
		
	}

	@Override
	public void onClick(View v) {
	final 		UserInfo2 userInfo = fragment.getMainActivity().getApp().getCurrentUser();
		// With no user logged in, login starts with a callback that toggles the favorite
		// afterwards with the user who has just logged in.
		if (userInfo == null) {
			LoginHelper.startLogin(fragment.getMainActivity(),new LoginCallback(this,userInfo,favoriteIcon));
			return;
		}
	
		fragment.toggleFavorite(userInfo,fragment.atlas,favoriteIcon);
	}
}
