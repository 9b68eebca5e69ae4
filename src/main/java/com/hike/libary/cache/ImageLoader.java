/*
 * Coordinates cache lookups, background loads and view updates. loadImage checks memory on the
 * caller's thread, records which request each view waits for, and starts a worker. The worker
 * waits while paused, then tries the disk cache, the local file and a download. Its result is
 * posted back and applied only if the view still waits for the same request object. Pause, exit
 * and enabled flags are shared by all workers.
 */
package com.hike.libary.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.hike.libary.model.ImageBean;
import com.hike.libary.util.BitmapDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images into image views. A bitmap in the memory cache is set at once; otherwise the
 * request's file is decoded on a worker thread, after downloading it from the request's URL when
 * it is missing, and set on the main thread if the view still waits for that request.
 */
public class ImageLoader {

	public interface OnImageLoadedListener {
		void onImageLoaded(ImageBean request, Drawable result);
	}

	protected final Context context;

	protected ImageCacheManager imageCache;

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The request each view waits for; main thread only.
	 */
	private final Map<ImageView, ImageBean> pendingRequests = new WeakHashMap<ImageView, ImageBean>();

	private final Object pauseLock = new Object();

	private boolean pauseWork = false;

	/**
	 * Volatile because workers read it outside pauseLock after waiting.
	 */
	private volatile boolean exitTasksEarly = false;

	private boolean enabled = true;

	private OnImageLoadedListener onImageLoadedListener;

	public ImageLoader(Context context) {
		this.context = context.getApplicationContext();
		// A null directory gives a memory-only cache until addImageCache replaces it.
		imageCache = new ImageCacheManager(new ImageCacheParams(null));
	}

	public void loadImage(final ImageBean request, final ImageView view) {
		if (!enabled || request == null || view == null) {
			return;
		}
		// Captured so that a cache swapped in later does not change where this load reads and
		// writes.
		final ImageCacheManager cache = imageCache;
		Bitmap bitmap = cache.getBitmapFromMemCache(request.getKey());
		if (bitmap != null) {
			// Dropping the pending entry makes any older load still running for this view discard
			// its result.
			pendingRequests.remove(view);
			setImage(request, view, bitmap);
			return;
		}
		// Replaces any earlier request for this view, so the earlier result will be dropped on
		// arrival.
		pendingRequests.put(view, request);
		if (request.getLoadingResId() != 0) {
			view.setImageResource(request.getLoadingResId());
		} else {
			view.setImageDrawable(null);
		}
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				final Bitmap result = load(cache, request);
				handler.post(new Runnable() {

					@Override
					public void run() {
						// Compares by identity: an equal but different request object set later
						// still wins, and the stale result is dropped even though it was already
						// cached.
						if (pendingRequests.get(view) == request) {
							pendingRequests.remove(view);
							// On failure the placeholder set earlier stays.
							if (result != null) {
								setImage(request, view, result);
							}
						}
					}
				});
			}
		});
	}

	public void setOnImageLoadedListener(OnImageLoadedListener listener) {
		this.onImageLoadedListener = listener;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * While paused, worker threads wait before loading, e.g. during a fling.
	 */
	public void setPauseWork(boolean pauseWork) {
		synchronized (pauseLock) {
			this.pauseWork = pauseWork;
			if (!pauseWork) {
				// Wakes every waiting worker; they recheck the flag in their loop.
				pauseLock.notifyAll();
			}
		}
	}

	/**
	 * When set, loads that have not started yet are dropped.
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
		// Unpauses so that waiting workers wake, see the flag and return null.
		setPauseWork(false);
	}

	public void clearMemoryCache() {
		imageCache.clearMemoryCache();
	}

	public void clearCache() {
		imageCache.clearCache();
	}

	/**
	 * Disk cache entries are written as they are made, so there is nothing left to flush.
	 */
	public void flushCache() {
	}

	public void closeCache() {
		imageCache.clearMemoryCache();
	}

	private void setImage(ImageBean request, ImageView view, Bitmap bitmap) {
		BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
		view.setImageDrawable(drawable);
		if (onImageLoadedListener != null) {
			onImageLoadedListener.onImageLoaded(request, drawable);
		}
	}

	private Bitmap load(ImageCacheManager cache, ImageBean request) {
		synchronized (pauseLock) {
			// Loops to recheck after each wake; an interrupt ends the load with no result.
			while (pauseWork && !exitTasksEarly) {
				try {
					pauseLock.wait();
				} catch (InterruptedException e) {
					return null;
				}
			}
		}
		if (exitTasksEarly) {
			return null;
		}
		String key = request.getKey();
		// Disk first; a disk hit skips the file and any download, and is then promoted to memory.
		Bitmap bitmap = cache.getBitmapFromDiskCache(key);
		if (bitmap == null) {
			File file = request.getFile();
			// Downloads only when the file is missing and a URL is given; with neither, decoding
			// the missing file is left to BitmapDecoder.
			if (!file.exists() && request.getUrl() != null && !download(request.getUrl(), file)) {
				return null;
			}
			bitmap = BitmapDecoder.decodeFile(context, file, null, request.getWidth(), request.getHeight(), false);
			if (bitmap == null) {
				return null;
			}
			// Stores a re-compressed copy of the decoded, sized bitmap, not the downloaded bytes.
			cache.addBitmapToDiskCache(key, bitmap, request.getCompressFormat());
		}
		cache.addBitmapToMemCache(key, bitmap);
		return bitmap;
	}

	/**
	 * Saves the URL's content into file. The content goes to a temporary file first, so that no
	 * other load sees a half-written file.
	 */
	private static boolean download(String url, File file) {
		File dir = file.getAbsoluteFile().getParentFile();
		dir.mkdirs();
		HttpURLConnection connection = null;
		File temp = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 counts as failure, before any file is created.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// Created in the target's directory so the rename stays on the same filesystem.
			temp = File.createTempFile("download", ".tmp", dir);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
				in.close();
			}
			// The result reports whether the file reached its final name.
			return temp.renameTo(file);
		} catch (IOException e) {
			if (temp != null) {
				// Removes a partly written temporary file after a read or write error.
				temp.delete();
			}
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
