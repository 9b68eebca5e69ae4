/*
 * Shows local images in a two-column upload grid. onCreate starts a loader whose LocalImageLoader
 * supplies image paths. Each delivery to onLoadFinished refills imagePaths, builds a new
 * UploadGridAdapter wired to the activity's upload callback, sizes each item to half of the screen
 * width less a 16 dp gap, and sets the adapter on the grid. initViews finds the grid, which
 * bindListeners and onLoadFinished both need.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.order.ui.UploadGridAdapter;
import com.fendezo.ixuanzhuang.loader.LocalImageLoader;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.util.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadGridFragment extends  BaseFragment2 implements
LoaderManager.LoaderCallbacks<List<String>> {

	private GridView gridView;
	private UploadGridAdapter adapter;
	protected int index = 0;
	/**
	 * This list is handed to each new adapter and is cleared and refilled in place, never
	 * replaced.
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>();

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initLoader reuses an existing loader with id 987654322 in this fragment's LoaderManager
		// instead of creating a new one, and delivers results to this fragment.
		getLoaderManager().initLoader(987654322, null, this);
		super.onCreate(savedInstanceState);
	}
	@Override
	public ApiClient getHttpClient() {
		return getMainActivity().getApiClient();
	}
	public MainActivity getMainActivity() {
		return (MainActivity) this.getActivity();
	}
	@Override
	public String getPageName() {
		return null;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container) {
		// Inflates with the base class's layoutInflater field, not the inflater argument.
		View view = layoutInflater.inflate(R.layout.fg_download,
				container, false);
		return view;
	}

	/**
	 * 加载数据，并且设置到相关组件中
	 */
	@Override
	public void initData() {
	
		

	}

	/**
	 * 初始化组件参数【例如：Adapter、临时数据等】
	 */
	@Override
	protected void onViewReady(View view) {
	}

	/**
	 * 绑定事件监听
	 */
	@Override
	public void bindListeners() {
		// Uses gridView, which initViews assigns.
		gridView.setOnItemClickListener(new GridItemClickListener(this));
	}

	/**
	 * 获得组件，并且赋值
	 */
	@Override
	public void initViews(View view) {
		gridView = (GridView) view.findViewById(R.id.au_grid);
		
	}

	@Override
	public Loader<List<String>> onCreateLoader(int id,
			Bundle args) {
		Loader<List<String>> loader = null;
		// The loader is built with the host activity as its context, so the fragment must be
		// attached when the loader is created.
		loader = new  LocalImageLoader(getMainActivity());

		return loader;
	}
        
	@Override
	public void onLoadFinished(Loader<List<String>> loader,
			List<String> data) {
			// Each delivery replaces imagePaths and builds a new adapter.
			imagePaths.clear();
			// data must be non-null; an empty list gives an empty grid.
			imagePaths.addAll(data);
			 adapter = new UploadGridAdapter(context,  R.layout.fg_upload_grid_item,imagePaths);
			// The adapter's callback is taken from the activity's getUploadCallback.
			adapter.setCallback(  getMainActivity(). getUploadCallback());
		// Worked example: at density 3, 16 dp is 48 px, so on a 1080 px screen each item is (1080
		// - 48) / 2 = 516 px wide.
		int imgheight = DimenUtils.dip2px(
				context, 16.0F);
		// two columns share the remaining width
		int itemWidth = (getMainActivity().getScreenWidth() - imgheight) / 2;
		adapter.setItemWidth(itemWidth);
		// Setting the fresh adapter redraws the grid with the new paths.
		gridView.setAdapter(adapter);
	
	}

	@Override
	public void onLoaderReset(Loader<List<String>> loader) {
		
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
