/*
 * Holds the two settings an ImageCacheManager reads when it is built; changing them later does not
 * affect a manager already built.
 */
package com.hike.libary.cache;

import java.io.File;

/**
 * Settings of an ImageCacheManager: the directory of the disk cache (none when null) and the share
 * of the heap that the memory cache may take.
 */
public class ImageCacheParams {

	File diskCacheDir;

	int memCacheSize;

	public ImageCacheParams(String diskCacheDir) {
		this.diskCacheDir = diskCacheDir == null ? null : new File(diskCacheDir);
		setMemCacheSizePercent(0.125f);
	}

	/**
	 * Sets the memory cache size, in kilobytes, to this share of the maximum heap.
	 */
	public void setMemCacheSizePercent(float percent) {
		// Example: with a maximum heap of 64 MB, 0.125 of 67108864 bytes is 8388608, which gives
		// 8192 KB.
		memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
	}
}
