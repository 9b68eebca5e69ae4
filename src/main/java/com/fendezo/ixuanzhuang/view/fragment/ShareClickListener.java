/*
 * Starts sharing the atlas's first image by posting a share record with its id.
 * ShareImageResponseHandler opens the share popup once the server answers.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.data.bean.AtlasItem;
import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;
import com.hike.libary.http.RequestParams;

class ShareClickListener implements View.OnClickListener {
	    
          final ImageDetailFragment fragment; 
		ShareClickListener(ImageDetailFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(final View view) {
			// Returns quietly when there is no atlas or it has no images, since the first image is
			// required.
			if(fragment.atlas == null || fragment.atlas.images == null || fragment.atlas.images.size() < 1){
				return;
			}
			final AtlasItem image = fragment.atlas.images.get(0);
			
			
			RequestParams params = new RequestParams();
			params.put("imgId", image.id);
			
			fragment.getMainActivity().getApiClient().post(
					fragment.context, ApiUrls.getShareRecordUrl() ,params,new ShareImageResponseHandler(this,image,view));
	
		}
	}
