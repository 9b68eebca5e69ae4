/*
 * Shows the image named by the "path" argument in an ImageCropView and, through its listener
 * classes, saves the crop and opens the upload screen. initData reads the arguments and sizes the
 * image from the screen width. It then starts the load through the activity's image loader and
 * registers CropImageLoadCallback, which puts the bitmap into cropView when the same request comes
 * back. cropView must be found by initViews before initData runs, because both the load and the
 * delayed reset use it. customImages and uploadCallback are carried forward to the
 * UploadImgFragment that CropImageSaveTask creates.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.view.ui.ImageCropView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.util.BitmapDecoder;
import com.hike.libary.http.ApiClient;
import com.hike.libary.model.ImageBean;

import java.io.File;
import java.util.ArrayList;

public class CropImageFragment extends BaseFragment2 {
	/**
	 * Replaced by the "custom_images" argument and reset to an empty list if that is missing, so
	 * it is never null.
	 */
	ArrayList<String> customImages = new ArrayList<String>();
	/**
	 * Kept so CropImageLoadCallback can compare by identity and ignore results for other requests.
	 */
	ImageBean imageRequest;
	private String path;
	private int width;
	private int height;

	ImageView selectButton;
	ImageCropView cropView;
	private ImageView backButton;

	/**
	 * Handed to the UploadImgFragment built after a successful save; stays null if setListener is
	 * never called.
	 */
	public UploadImgFragment.UploadCallback uploadCallback;

	public void setListener(UploadImgFragment.UploadCallback uploadCallback) {
		this.uploadCallback = uploadCallback;
	}

	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public ApiClient getHttpClient() {
		return null;
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.crop_image_view, container, false);
	}

	@Override
	public void initData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			path = bundle.getString("path", "");
			imageRequest = new ImageBean(new File(path));
			customImages = bundle.getStringArrayList("custom_images");
			if (customImages == null) {
				customImages = new ArrayList<String>();
			}
			BitmapFactory.Options option = BitmapDecoder
					.decodeBounds(path);
			int intrinsicWidth = option.outWidth;
			int intrinsicHeight = option.outHeight;
			// Scale the shorter side to the screen width, keeping the aspect ratio.
			if (intrinsicWidth > intrinsicHeight) {
				// Example: a 4000x3000 photo on a 1080-wide screen gets height 1080 and width
				// 1080/3000*4000 = 1440. A 3000x4000 photo gets width 1080 and height 1440.
				height = getMainActivity().getScreenWidth();
				width = (int) (((float) height / (float) intrinsicHeight) * intrinsicWidth);
			} else {
				width = getMainActivity().getScreenWidth();
				height = (int) (((float) width / (float) intrinsicWidth) * intrinsicHeight);
			}
			imageRequest.setSize(width, height);
			imageRequest.setCompressFormat(Bitmap.CompressFormat.JPEG);
			imageRequest.setTimestamp(System.currentTimeMillis());
			// The load targets cropView's inner ImageView, and the listener registered next sets
			// the bitmap on cropView itself.
			getMainActivity().getImageLoader().loadImage(imageRequest,
					cropView.getImageView());

			getMainActivity().getImageLoader().setOnImageLoadedListener(
					new CropImageLoadCallback(this));
		}
		// Runs whether or not arguments were present: one second after initData, cropView's reset
		// button is clicked once, so cropView must still exist then.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				cropView.getResetBtn().performClick();
			}
		}, 1000);
	}

	@Override
	protected void onViewReady(View viewRoot) {

	}

	@Override
	public void bindListeners() {
		// Back leaves the screen; select starts the save of the cropped image through
		// CropImageSaveClickListener.
		backButton.setOnClickListener(new CropImageBackClickListener(this));
		selectButton.setOnClickListener(new CropImageSaveClickListener(this));
	}

	@Override
	public void initViews(View root) {
		cropView = (ImageCropView) root.findViewById(R.id.cropImg);
		backButton = (ImageView) root.findViewById(R.id.back_iv);
		backButton.setImageResource(R.drawable.fms_title_back);
		selectButton = (ImageView) root.findViewById(R.id.select_crop);
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
	}

	@Override
	public void performAction() {
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	static class ShowSelectButtonRunnable implements Runnable {
		final CropImageFragment fragment;

		ShowSelectButtonRunnable(CropImageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			this.fragment.selectButton.setVisibility(View.VISIBLE);
		}
	}
}
