/*
 * Opens the atlas browse screen for the atlas of the fragment that owns the given pager adapter,
 * using that fragment's main activity.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class AtlasActionClickListener implements View.OnClickListener {
	   final  ImageDetailFragment.ImagePagerAdapter adapter ;
	   AtlasActionClickListener(ImageDetailFragment.ImagePagerAdapter adapter) {
		   this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		AtlasBrowseFragment.show(adapter.fragment.getMainActivity(), adapter.fragment.atlas.id);	
		}
   }
