package com.fendezo.ixuanzhuang.view.fragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendezo.ixuanzhuang.R;
import com.hike.libary.model.ImageBean;

import java.io.File;

/**
 * Full-screen pages over the pictures of the open upload screen, starting at position. Delete
 * removes the shown picture from that screen.
 */
public class ImagePagerFragment extends BaseFragment2 {
	UploadImgFragment uploadFragment;
	int position;
	ViewPager pager;
	private View deleteButton;

	private final PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			return uploadFragment.selectedImages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(context);
			ImageBean bean = new ImageBean(new File(uploadFragment.selectedImages.get(position)));
			bean.setSize(getHostActivity().getScreenWidth(), getHostActivity().getScreenHeight());
			getHostActivity().getImageLoader().loadImage(bean, imageView);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	};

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
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(position);
	}

	@Override
	public void bindListeners() {
		deleteButton.setOnClickListener(new DeleteClickListener(this));
	}

	void removeImage(int index) {
		uploadFragment.removeImage(index);
		if (uploadFragment.selectedImages.isEmpty()) {
			getHostActivity().goBack();
		} else {
			pagerAdapter.notifyDataSetChanged();
		}
	}
}
