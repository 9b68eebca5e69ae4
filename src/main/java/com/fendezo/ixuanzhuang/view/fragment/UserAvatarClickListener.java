/*
 * Adapter callback for each avatar that needs an image: it logs the image path under the
 * fragment's class name and passes view and image to bindAvatar, which loads now or waits until
 * visible.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.util.Log;

import com.fendezo.ixuanzhuang.order.ui.UserListAdapter;
import com.fendezo.ixuanzhuang.view.shapeimageview.CircularImageView;
import com.hike.libary.model.ImageBean;

final class UserAvatarClickListener implements UserListAdapter.ImageLoadCallback{
	
	final SearchUserFragment fragment;
	
	UserAvatarClickListener(SearchUserFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadImage(ImageBean imageBean, CircularImageView avatarImage) {
		Log.i(SearchUserFragment.class.getSimpleName(), imageBean.getPath());
		fragment.bindAvatar(avatarImage, imageBean);
	}
}
