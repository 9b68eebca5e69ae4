/*
 * Shows one atlas image at full screen width in a zoomable PhotoView. onCreate reads the item from
 * the serializable "key" argument, and initViews finds the PhotoView. initData sizes the image to
 * the screen width while keeping its aspect ratio, points it at a cache file and the item's URL,
 * and hands it to the activity's image loader. initData uses both the item and the view, so it
 * must run after onCreate and initViews.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.data.bean.AtlasItem;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.fendezo.ixuanzhuang.view.photoview.PhotoView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.model.ImageBean;

import java.io.File;

public class ImageDisplayFragment extends  BaseFragment2 {
	private static final String TAG_BLUR_URL = "blur://";
	ImageBean imageBean ;
	
	private PhotoView photoView;

	private AtlasItem  atlasItem;
	/**
	 * Holds the screen width in pixels once initData has run; this is the image's target width.
	 */
	protected int position = 0;
	
	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			 // The item comes from the "key" argument. Without arguments it stays null, and
			 // initData needs it.
			 atlasItem = (AtlasItem) arguments.getSerializable("key");
		}
		super.onCreate(savedInstanceState);
	}
	@Override
	public ApiClient getHttpClient() {
		return getMainActivity().getApiClient();
	}
	/**
	 * Casts the host activity to MainActivity. It returns null while the fragment is not attached,
	 * so chained calls on it fail then.
	 */
	public MainActivity getMainActivity() {
		return (MainActivity) this.getActivity();
	}
	@Override
	public String getPageName() {
		return  null;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container) {
		// Inflates with the base class's layoutInflater field, not the inflater argument.
		View view = layoutInflater.inflate(R.layout.fg_image_home_pager,
				container, false);
		return view;
	}

	
	/**
	 * 加载数据，并且设置到相关组件中
	 */
	@Override
	public void initData() {
		
		// Worked example: a 1080 px screen and a 2000×3000 item give a height of 1080 / 2000 ×
		// 3000 = 1620, so the target size is 1080×1620.
		position = this.getMainActivity().getScreenWidth();
		// scale the image height to the display width
		int imageVeryHeight = (int) ((float) this.position / atlasItem.width * atlasItem.height);
		
		// The cache file is named by the item's fileName in the image cache directory;
		// ShareImageResponseHandler decodes files from that same directory by fileName.
		imageBean = new ImageBean(new File(FileUtils.getImageCacheDir(), atlasItem.fileName));
		
			imageBean.setSize(position,imageVeryHeight);
			imageBean.setCompressFormat(Bitmap.CompressFormat.JPEG);
			imageBean.setUrl(  atlasItem.url);
			
		this.getMainActivity().getImageLoader().loadImage(imageBean, photoView);
		
		
	}


	
	
	/**
	 *初始化组件参数【例如：Adapter、临时数据等】
	 */
	@Override
	protected void onViewReady(View view) {

	}
	
	
	/**
	 * 绑定事件监听
	 */
	@Override
	public void bindListeners() {

		
	}
	
	

	
	
	/**
	 * 获得组件，并且赋值
	 */
	@Override
	public void initViews(View view) {
		// The R.id.dt_img view in fg_image_home_pager must be a PhotoView, or this cast throws.
		photoView = (PhotoView) view.findViewById(R.id.dt_img);
	
			
		
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
	
		
	}

	@Override
	public void performAction() {
		
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unhandled by this fragment.
        return false;
    }
	
}
