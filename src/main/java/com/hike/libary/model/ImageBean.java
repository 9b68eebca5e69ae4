/*
 * Describes one image to load: its File, an optional URL, the size to decode it at, a compress
 * format and a placeholder resource. getKey joins path, size and timestamp. The same file decoded
 * at two sizes, or after setTimestamp changes, therefore gets separate keys.
 */
package com.hike.libary.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * An image to show: its local file, the URL that fills the file when it is missing, the size to
 * decode it at and the placeholder shown while it loads.
 */
public class ImageBean {

	/**
	 * Fixed at construction; every other field is set afterwards.
	 */
	private final File file;

	private String name;

	private String url;

	/**
	 * width and height stay 0 until setSize is called.
	 */
	private int width;

	private int height;

	/**
	 * JPEG unless setCompressFormat changes it.
	 */
	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

	/**
	 * Read only by getKey.
	 */
	private long timestamp;

	/**
	 * 0 until setLoadingImage is called.
	 */
	private int loadingResId;

	public ImageBean(File file) {
		this.file = file;
	}

	public ImageBean(String path, String name) {
		this.file = new File(path);
		this.name = name;
	}

	public File getFile() {
		return file;
	}

	public String getPath() {
		return file.getPath();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public Bitmap.CompressFormat getCompressFormat() {
		return compressFormat;
	}

	public void setCompressFormat(Bitmap.CompressFormat compressFormat) {
		this.compressFormat = compressFormat;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public int getLoadingResId() {
		return loadingResId;
	}

	public void setLoadingImage(int resId) {
		this.loadingResId = resId;
	}

	/**
	 * Cache key: the same file at the same size and timestamp.
	 */
	public String getKey() {
		// A path of "/sdcard/a.jpg", a size of 200×150 and a timestamp of 0 give
		// "/sdcard/a.jpg#200x150#0".
		return file.getPath() + "#" + width + "x" + height + "#" + timestamp;
	}
}
