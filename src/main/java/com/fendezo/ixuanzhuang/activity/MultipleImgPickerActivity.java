/*
 * Image-picker screen: initView sets the activity_img_multiple layout and adds AlbumGridFragment
 * into R.id.multiple_main, and the other lifecycle hooks do nothing.
 */
package com.fendezo.ixuanzhuang.activity;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.view.fragment.AlbumGridFragment;

public class MultipleImgPickerActivity extends AbstractActivity {
	// 可选择的图片最大数
	public static int maxSelectCount = 6;
	@Override
	public int getContainerId() {
		return R.id.multiple_main;
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void afterInit() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	public void refreshData() {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_img_multiple);
		addFragment(new AlbumGridFragment());
	}
}
