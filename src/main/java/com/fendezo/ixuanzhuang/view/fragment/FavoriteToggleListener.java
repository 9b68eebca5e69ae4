/*
 * Toggles the like state of the fragment's atlas on click. The flag and praise text change at
 * once, then a request with the atlas id is posted to the add or cancel praise URL. The user id is
 * added when someone is logged in. FavoriteResponseHandler reverts the change if the request
 * fails.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;
import com.hike.libary.http.RequestParams;

class FavoriteToggleListener implements View.OnClickListener {
	  	
         final ImageDetailFragment fragment; 

		FavoriteToggleListener(ImageDetailFragment fragment) {
			this.fragment = fragment;
			
		}

		@Override
		public void onClick(View v) {
			fragment.atlas.liked = !fragment.atlas.liked;
			fragment.updateLikeText(fragment.atlas, fragment.praiseText, true);
			RequestParams params = new RequestParams();
			params.put("atlasId", fragment.atlas.id);
			UserInfo2 userInfo = fragment.getMainActivity().getApp().getCurrentUser();
			 if (userInfo != null) {
				params.put("userId", userInfo.id);
				
			}
			String postUrl = ApiUrls.getPraiseAddUrl();
			// The flag was already flipped above, so true now means a praise is being added and
			// false means it is being cancelled.
			String requestUrl = (fragment.atlas.liked ? postUrl : ApiUrls.getPraiseCancelUrl());
			fragment.getMainActivity().getApiClient().post(
					fragment.getMainActivity(), requestUrl, params, new FavoriteResponseHandler(this));
		}
	}
