/*
 * Walks the shared image query and returns the non-null paths in query order, with no grouping or
 * album filter.
 */
package com.fendezo.ixuanzhuang.loader;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of the images on the device, newest first.
 */
public class LocalImageLoader extends BaseImageLoader<List<String>> {

	public LocalImageLoader(Context context) {
		super(context);
	}

	@Override
	public List<String> loadInBackground() {
		List<String> paths = new ArrayList<String>();
		// A null cursor gives an empty list rather than an error.
		Cursor cursor = queryImages();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null) {
					paths.add(path);
				}
			}
			cursor.close();
		}
		return paths;
	}
}
