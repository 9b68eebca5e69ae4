/*
 * Shared base for the image loaders: subclasses supply loadInBackground and read rows from
 * queryImages, while this class caches the last result and replays it on restart.
 */
package com.fendezo.ixuanzhuang.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Loads once from the device's image store and keeps the result until reset.
 */
abstract class BaseImageLoader<D> extends AsyncTaskLoader<D> {

	private D data;

	BaseImageLoader(Context context) {
		super(context);
	}

	/**
	 * Path and album name of every image, newest first; null when there is no image store.
	 */
	Cursor queryImages() {
		String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		return getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
	}

	@Override
	public void deliverResult(D result) {
		// The result is kept even while the loader is stopped, so onStartLoading can hand it over
		// later without reloading.
		data = result;
		if (isStarted()) {
			super.deliverResult(result);
		}
	}

	@Override
	protected void onStartLoading() {
		if (data != null) {
			deliverResult(data);
		}
		// Reloads on the first start or after a content change was signalled; otherwise the caller
		// gets only the cached data.
		if (takeContentChanged() || data == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		onStopLoading();
		data = null;
	}
}
