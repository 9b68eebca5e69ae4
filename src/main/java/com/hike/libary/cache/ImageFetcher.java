/*
 * Swaps the memory-only cache the loader starts with for one built from the given settings; loads
 * already running keep the cache they captured.
 */
package com.hike.libary.cache;

import android.content.Context;

/**
 * An ImageLoader that can be given its own cache settings.
 */
public class ImageFetcher<T> extends ImageLoader {

	public ImageFetcher(Context context) {
		super(context);
	}

	public void addImageCache(ImageCacheParams params) {
		imageCache = new ImageCacheManager(params);
	}
}
