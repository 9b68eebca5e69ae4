/*
 * Supplies the image filters for the filter screen. getFilterList builds the named list once,
 * createFilter turns an entry's type into a GPUImage filter with a preset strength, and
 * FilterAdjuster later moves that strength from a 0..100 progress value. The type constants tie
 * the three together, so a new filter needs a constant, a list entry, a createFilter case and, if
 * it has a strength, an adjuster branch.
 */
package com.fendezo.ixuanzhuang.filter.sample;

import android.content.Context;

import com.fendezo.ixuanzhuang.order.model.FilterItem;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * The filters offered on the filter screen, in list order.
 */
public class FilterSamples {

	/**
	 * Each type also equals its position in the list, since getFilterList adds the entries in this
	 * order starting at 0.
	 */
	public static final int NORMAL = 0;
	public static final int CONTRAST = 1;
	public static final int GRAYSCALE = 2;
	public static final int SEPIA = 3;
	public static final int SHARPEN = 4;
	public static final int BRIGHTNESS = 5;
	public static final int SATURATION = 6;
	public static final int VIGNETTE = 7;
	public static final int INVERT = 8;

	private static List<FilterItem> filterList;

	/**
	 * Synchronized so that two first callers cannot both build the list. The returned list is
	 * shared, so a change to it reaches every caller.
	 */
	public static synchronized List<FilterItem> getFilterList() {
		if (filterList == null) {
			filterList = new ArrayList<FilterItem>();
			add("原图", NORMAL);
			add("对比度", CONTRAST);
			add("黑白", GRAYSCALE);
			add("怀旧", SEPIA);
			add("锐化", SHARPEN);
			add("亮度", BRIGHTNESS);
			add("饱和度", SATURATION);
			add("暗角", VIGNETTE);
			add("反色", INVERT);
		}
		return filterList;
	}

	/**
	 * Needs filterList to exist already; getFilterList creates it before calling this.
	 */
	private static void add(String name, int type) {
		FilterItem item = new FilterItem();
		item.name = name;
		item.type = type;
		filterList.add(item);
	}

	/**
	 * Unknown types and NORMAL fall through to the plain GPUImageFilter, which draws the image
	 * unchanged.
	 */
	public static GPUImageFilter createFilter(Context context, int type) {
		switch (type) {
		case CONTRAST:
			return new GPUImageContrastFilter(1.5f);
		case GRAYSCALE:
			return new GPUImageGrayscaleFilter();
		case SEPIA:
			return new GPUImageSepiaToneFilter();
		case SHARPEN:
			return new GPUImageSharpenFilter(1.0f);
		case BRIGHTNESS:
			return new GPUImageBrightnessFilter(0.2f);
		case SATURATION:
			return new GPUImageSaturationFilter(1.5f);
		case VIGNETTE:
			return new GPUImageVignetteFilter();
		case INVERT:
			return new GPUImageColorInvertFilter();
		default:
			return new GPUImageFilter();
		}
	}

	/**
	 * Maps a seek bar progress of 0..100 onto the strength of the filter, where it has one.
	 */
	public static class FilterAdjuster {

		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter) {
			this.filter = filter;
		}

		/**
		 * Filters without a strength, such as grayscale or invert, are left as they are. For
		 * example, 75 on a sharpen filter gives -4 + 8 * 0.75 = 2.
		 */
		public void adjust(int percentage) {
			if (filter instanceof GPUImageContrastFilter) {
				((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageSepiaToneFilter) {
				((GPUImageSepiaToneFilter) filter).setIntensity(range(percentage, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageSharpenFilter) {
				((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4.0f, 4.0f));
			} else if (filter instanceof GPUImageBrightnessFilter) {
				((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
			} else if (filter instanceof GPUImageSaturationFilter) {
				((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageVignetteFilter) {
				((GPUImageVignetteFilter) filter).setVignetteStart(range(percentage, 0.0f, 1.0f));
			}
		}

		/**
		 * Linear from start at 0 to end at 100. Progress outside 0..100 goes past the ends,
		 * because no clamp is applied.
		 */
		private static float range(int percentage, float start, float end) {
			return start + (end - start) * percentage / 100.0f;
		}
	}
}
