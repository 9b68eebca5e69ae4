/*
 * Completes a share after the share record is posted. On success, it decodes the image's file,
 * named by fileName in the image cache directory, and opens the activity's share popup at the
 * clicked view with the atlas, the bitmap and the image URL. A failed request or an undecodable
 * file shows a toast instead.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.data.bean.AtlasItem;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.hike.libary.http.StringResponseHandler;

import java.io.File;

import org.apache.http.Header;

class ShareImageResponseHandler extends StringResponseHandler {
	final  ShareClickListener shareListener;
	private final AtlasItem image;
	private final View view;
	

	ShareImageResponseHandler(ShareClickListener shareListener, AtlasItem image, View v) {
		super();
		this.shareListener = shareListener;
		this.image = image;
		view = v;
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		super.onFailure(statusCode, error);
		final  ImageDetailFragment fragment = this.shareListener.fragment;
		// Both callbacks skip all UI work once the fragment has lost its activity.
		if(fragment.getMainActivity()==null){
			return;
		}
		Toast.makeText(fragment.getMainActivity(),"分享失败!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		final  ImageDetailFragment fragment = this.shareListener.fragment;
		if(fragment.getMainActivity()==null){
			return;
		}
		String cacheFolder = FileUtils.getImageCacheDir();
		 
		// decodeFile returns null when the file is missing or unreadable, for example if the image
		// was never downloaded, and that case leads to the not-loaded toast. A null fileName
		// becomes the name "null".
		Bitmap bm = BitmapFactory.decodeFile(
				new File(cacheFolder,String.valueOf(this.image.fileName)).getAbsolutePath());
		String thumbUrl = this.image.url;
	
	  if(bm!=null)
		  fragment.getMainActivity(). showSharePopup(view,fragment.atlas,bm, thumbUrl);
	  else
		  Toast.makeText(fragment.context, "图片未加载成功", Toast.LENGTH_SHORT).show();
	}

}
