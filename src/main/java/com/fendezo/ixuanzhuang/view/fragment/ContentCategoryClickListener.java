/*
 * Click handler that opens a SearchTagFragment for one CategoryInfo in the main_root container of
 * the image detail fragment's activity, with slide animations.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;

class ContentCategoryClickListener implements View.OnClickListener {
	final ImageDetailFragment	contentFragment;
	private final CategoryInfo			category;

	ContentCategoryClickListener(ImageDetailFragment f, CategoryInfo o) {
		contentFragment = f;
		category = o;
	}

	@Override
	public void onClick(View v) {
		Fragment cgf = new SearchTagFragment();
		Bundle arg = new Bundle();
		// The whole CategoryInfo is stored under key and its name separately under title_name, so
		// category must be non-null when the click arrives.
		arg.putSerializable("key", category);
		arg.putString("title_name", category.name);
		cgf.setArguments(arg);
		contentFragment.getMainActivity().addFragment(cgf,
				R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft,
				R.anim.out_lefttoright);
	}

}
