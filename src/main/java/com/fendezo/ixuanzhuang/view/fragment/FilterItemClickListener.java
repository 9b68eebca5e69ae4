/*
 * Turns a tapped entry of the filter strip into a GPUImage filter and redraws the image with it.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.fendezo.ixuanzhuang.filter.sample.FilterSamples;
import com.fendezo.ixuanzhuang.order.model.FilterItem;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

class FilterItemClickListener implements AdapterView.OnItemClickListener {

	final ImageFilterFragment fragment;

	FilterItemClickListener(ImageFilterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		GPUImageFilter filter = FilterSamples.createFilter(
				this.fragment.getMainActivity(), ((FilterItem) FilterSamples
						.getFilterList().get(position)).type);
		this.fragment.applyFilter(filter);
		// applyFilter may keep the existing filter when the tapped one is of the same class; the
		// render is requested either way.
		this.fragment.imageView.requestRender();
	}
}
