/*
 * Shows one picture from disk in a GPUImageView, lets the user choose a filter from a horizontal
 * strip, and saves the filtered result as a new file. The picture path and its position arrive as
 * arguments in onCreate. initViews finds the views, bindListeners wires the strip and capture
 * button, and initData loads the image and the filter list. applyFilter holds the current filter
 * and its adjuster, which onProgressChanged feeds with seek bar values. imageView is cleared in
 * onStop and onDestroy, so the listeners that use it need a fresh initViews afterwards.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.filter.sample.FilterSamples;
import com.fendezo.ixuanzhuang.order.ui.FilterAdapter;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.fendezo.ixuanzhuang.view.ui.FilterHorizontalListView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;

import java.io.File;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class ImageFilterFragment extends BaseFragment2 implements SeekBar.OnSeekBarChangeListener, GPUImageView.OnPictureSavedListener {

	private GPUImageFilter filter;
	/**
	 * Built for the current filter in applyFilter; null until a filter is chosen, so seek bar
	 * changes before that only re-render.
	 */
	private FilterSamples.FilterAdjuster adjuster;
	 GPUImageView imageView;
	private FilterHorizontalListView filterList;
	private String imagePath;
	private int pathPosition;
	private ImageButton captureButton;
	public static final String PATH = "path";
	private FilterAdapter filterAdapter;

	public static final String PATH_POSITION = "path_position";
	/**
	 * Taken from the "custom_images" argument; initData substitutes an empty list when that
	 * argument is absent.
	 */
	private ArrayList<String> customImages = null;

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The arguments must carry PATH, since initData builds a File from it; a missing
		// PATH_POSITION reads as 0.
		imagePath = getArguments().getString(PATH);
		pathPosition = getArguments().getInt(PATH_POSITION);
		super.onCreate(savedInstanceState);

	}

	@Override
	public ApiClient getHttpClient() {
		return null;
	}

	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflate, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_upload_gallery_item, container,false);
	}

	@Override
	public void initData() {
		imageView.setImage(Uri.fromFile(new File(imagePath)));
		customImages = getArguments().getStringArrayList("custom_images");
		if (customImages == null) {
			customImages = new ArrayList<String>();
		}
		filterAdapter = new FilterAdapter(getMainActivity(),
				R.layout.filter_list_item, FilterSamples.getFilterList());
		filterList.setAdapter(filterAdapter);
	}

	@Override
	public void onDestroy() {
		imageView = null;
		super.onDestroy();
	}

	@Override
	public void performAction() {

	}
	
	@Override
	protected void onViewReady(View view) {
		

	}

	@Override
	public void bindListeners() {
		 filterList.setOnItemClickListener(new FilterItemClickListener(this));
		 captureButton.setOnClickListener(new CapturePhotoClickListener(this));
	}

	final void capturePhoto() {
		File photo = new File(newImageFilePath());
		// Only the photo folder's own name and the file name go to the view, which writes the
		// picture and reports back to onPictureSaved.
		imageView.saveToPictures(photo.getParentFile().getName(), photo.getName(), this);
	}

	private String newImageFilePath() {
		// Joins the photo directory, the separator and the current time in milliseconds plus
		// ".jpg"; at 42 ms past the epoch the file would be named 42.jpg.
		return String.format("%s%s%s", FileUtils.getPhotoDir()
				.getAbsolutePath(), File.separator, System
				.currentTimeMillis() + ".jpg");
	}

	@Override
	public void initViews(View view) {
		 imageView = (GPUImageView) view.findViewById(R.id.gpuimage);
		 filterList = (FilterHorizontalListView) view
		 .findViewById(R.id.filter_list);
		 captureButton = (ImageButton) view.findViewById(R.id.button_capture);
	}

	/**
	 * Replaces the filter only when none is set yet, or when the new one is non-null and of
	 * another class; tapping the same filter type again keeps the existing instance and adjuster.
	 */
	void applyFilter(GPUImageFilter filter) {
		if ((this.filter == null)
				|| ((filter != null) && (!this.filter.getClass()
						.equals(filter.getClass())))) {
			this.filter = filter;
			this.imageView.setFilter(this.filter);
			// A new adjuster goes with each new filter, so the seek bar acts on the filter now
			// shown.
			this.adjuster = new FilterSamples.FilterAdjuster(this.filter);

		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Without an adjuster the value is ignored, but the view still redraws.
		if (adjuster != null)
			adjuster.adjust(progress);
		imageView.requestRender();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		
	}

	private void setImageUri(Uri theNewImageUri) { 
        imageView.setImage(theNewImageUri); 
    } 

	@Override
	public void onPictureSaved(Uri uri) {

	}




	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override  
    public void onStop() {  
        // Swaps the displayed picture for a 1x1 bitmap before dropping the view reference;
        // imageView stays null until initViews runs again.
        imageView.setImage(Bitmap.createBitmap(1,1,Bitmap.Config.ALPHA_8 ));
        imageView=null;
        super.onStop();  
    }  

}
