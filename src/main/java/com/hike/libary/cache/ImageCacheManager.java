/*
 * Keeps bitmaps under string keys at two levels: an LRU cache sized in kilobytes, and, when a
 * directory is given, one compressed file per key named by DeviceUtils.hash of the key. Writes to
 * either level are independent; the loader decides the order.
 */
package com.hike.libary.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.hike.libary.util.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The caches of an image loader: decoded bitmaps in memory and, when a directory is set, their
 * compressed copies on disk, both under the request's key.
 */
public class ImageCacheManager {

	private final LruCache<String, Bitmap> memoryCache;

	private final File diskCacheDir;

	public ImageCacheManager(ImageCacheParams params) {
		memoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {

			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Counts in kilobytes to match memCacheSize; the minimum of 1 keeps very small
				// bitmaps from counting as zero.
				return Math.max(1, bitmap.getByteCount() / 1024);
			}
		};
		diskCacheDir = params.diskCacheDir;
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return memoryCache.get(key);
	}

	public void addBitmapToMemCache(String key, Bitmap bitmap) {
		memoryCache.put(key, bitmap);
	}

	public Bitmap getBitmapFromDiskCache(String key) {
		if (diskCacheDir == null) {
			return null;
		}
		File file = new File(diskCacheDir, DeviceUtils.hash(key));
		// Returns null both when the file is missing and when it cannot be decoded.
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	public void addBitmapToDiskCache(String key, Bitmap bitmap, Bitmap.CompressFormat format) {
		if (diskCacheDir == null) {
			return;
		}
		// Recreates the directory on every write, in case it was deleted since the last one.
		diskCacheDir.mkdirs();
		try {
			OutputStream out = new FileOutputStream(new File(diskCacheDir, DeviceUtils.hash(key)));
			try {
				// Quality 90 applies to lossy formats; PNG ignores it.
				bitmap.compress(format, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// A failed write is only logged, so the next disk lookup for this key misses and the
			// image is decoded again.
			e.printStackTrace();
		}
	}

	public void clearMemoryCache() {
		memoryCache.evictAll();
	}

	public void clearCache() {
		memoryCache.evictAll();
		// listFiles gives null when the directory does not exist; only files directly inside it
		// are deleted.
		if (diskCacheDir != null && diskCacheDir.listFiles() != null) {
			for (File file : diskCacheDir.listFiles()) {
				file.delete();
			}
		}
	}
}
