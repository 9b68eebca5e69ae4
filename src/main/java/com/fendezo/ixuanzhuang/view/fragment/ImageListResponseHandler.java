/*
 * Handles the reply listing an atlas's images and builds the detail fragment's pager from it. The
 * body is parsed into AtlasItem objects. On success, the atlas's items are replaced, one
 * RecyclingImageView page and one indicator dot are made per item, and a new ImagePagerAdapter and
 * PageIndicatorListener are installed with the pager reset to the first image. On failure, no
 * state changes.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.AtlasItem;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class ImageListResponseHandler extends com.hike.libary.http.ObjectResponseHandler {
   final ImageDetailFragment fragment; 
	ImageListResponseHandler(ImageDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString, Object data) {
		this.showImageList(statusCode, headers, responseString, (ArrayList<AtlasItem>)data);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String responseString, Object data) {
		this.handleFailure(statusCode, headers, error, responseString,(ArrayList<AtlasItem>)data);
	}

	@Override
	protected Object parseResponse(String rawData) throws Throwable {
		return parseImageList(rawData);
	}

	public void handleFailure(int statusCode, Header[] headers,
			Throwable error, String responseString, ArrayList<AtlasItem> data) {
	}

	public void showImageList(int statusCode, Header[] headers,
			String responseString, ArrayList<AtlasItem> data) {
		// Does nothing once the fragment has lost its activity, because the views below are
		// created with it.
		if(fragment.getMainActivity()==null){
			return;
		}
		
		// The page text starts at "1/N", for example "1/4" for four items. data must be non-null
		// from this point on.
		fragment.pageNumberText.setText(String.format("%s/%s", 1, data.size()));
		
		// Clearing before adding leaves atlas.items holding exactly this response's items.
		this.fragment.atlas.items.clear();
		this.fragment.atlas.items.addAll(data);
		
		List<View> views = new ArrayList<View>();
		// Each page starts as an empty image view; the adapter receives these views together with
		// the item list.
		for (int i = 0; i < data.size(); i++) {
			RecyclingImageView img = new RecyclingImageView(
					this.fragment.getMainActivity());
			views.add(img);
		}
		
		// dotViews is resized to the page count and the container emptied, so a repeated response
		// does not stack old dots beside new ones.
		this.fragment.dotViews = new ImageView[views.size()];
		 this.fragment.pagerContainer.removeAllViews();
		for (int i = 0; i < views.size(); i++) {
			this.fragment.selectedDot = new ImageView(this.fragment.getMainActivity());
			// Each dot is 12×12 px with 8 px margins on the left and right.
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(12, 12);
			dotParams.setMargins(8, 0, 8, 0);
			this.fragment.selectedDot.setLayoutParams(dotParams);
			this.fragment.dotViews[i] = this.fragment.selectedDot;
			// A single image shows no indicator, since background resource 0 clears the
			// background. With several images, the first dot is focused and the others are normal.
			if(views.size()==1){
				this.fragment.dotViews[i].setBackgroundResource(0);
			}else{
			if (i == 0) {
				this.fragment.dotViews[i].setBackgroundResource(R.drawable.dot_focused);
			} else {
				this.fragment.dotViews[i].setBackgroundResource(R.drawable.dot_normal);
			}
			}

			 this.fragment.pagerContainer.addView(this.fragment.dotViews[i]);
		}
		
		this.fragment.imagePager.setAdapter(this.fragment.new ImagePagerAdapter(data, views));
		// Keeps one page on each side of the current page alive.
		this.fragment.imagePager.setOffscreenPageLimit(1);
		this.fragment.imagePager.setOnPageChangeListener(this.fragment.new PageIndicatorListener());
		// Starts at the first image to match the "1/N" text and the focused first dot.
		this.fragment.imagePager.setCurrentItem(0);
	}

	protected ArrayList<AtlasItem> parseImageList(String rawData) throws Throwable {
		return AtlasItem.parseList(rawData);
	}

}
