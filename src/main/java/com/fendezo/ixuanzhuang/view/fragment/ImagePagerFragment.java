/*
 * Pages through the upload screen's selected images, one ImageFilterFragment per path, and lets
 * the user delete the shown one. Both uploadFragment and position must be set before initData
 * runs, because the adapter reads selectedImages and the pager jumps to position straight away.
 * The delete button's listener calls removeImage, which removes the image from UploadImgFragment
 * and then either leaves the screen when none remain or rebuilds the pages.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendezo.ixuanzhuang.R;

/**
 * The upload gallery: a filter page for each picture of the open upload screen, starting at
 * position. Delete removes the shown picture from that screen.
 */
public class ImagePagerFragment extends BaseFragment2 {
	UploadImgFragment uploadFragment;
	int position;
	ViewPager pager;
	private View deleteButton;

	private PagerAdapter pagerAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fg_image_pager, container, false);
	}

	@Override
	public void initViews(View root) {
		pager = (ViewPager) root.findViewById(R.id.pager);
		deleteButton = root.findViewById(R.id.title_right);
	}

	@Override
	public void initData() {
		pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

			@Override
			public int getCount() {
				// The count reads the shared list each time, so a removal appears after
				// notifyDataSetChanged.
				return uploadFragment.selectedImages.size();
			}

			@Override
			public Fragment getItem(int position) {
				ImageFilterFragment page = new ImageFilterFragment();
				Bundle args = new Bundle();
				args.putString(ImageFilterFragment.PATH, uploadFragment.selectedImages.get(position));
				args.putInt(ImageFilterFragment.PATH_POSITION, position);
				args.putStringArrayList(UploadImgFragment.CUSTOM_IMAGES_KEY, uploadFragment.selectedImages);
				page.setArguments(args);
				return page;
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager drop and recreate every page on
				// notifyDataSetChanged, so pages after a deleted image get their new path and
				// index.
				return POSITION_NONE;
			}
		};
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(position);
	}

	@Override
	public void bindListeners() {
		deleteButton.setOnClickListener(new DeleteClickListener(this));
	}

	void removeImage(int index) {
		uploadFragment.removeImage(index);
		// With no images left the gallery is closed instead of refreshed.
		if (uploadFragment.selectedImages.isEmpty()) {
			getHostActivity().goBack();
		} else {
			pagerAdapter.notifyDataSetChanged();
		}
	}
}
