/*
 * Walks the shared image query, wraps each path in an ImageBean and keeps only the rows whose
 * album name matches.
 */
package com.fendezo.ixuanzhuang.loader;

import android.content.Context;
import android.database.Cursor;

import com.hike.libary.model.ImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The images of one album, or of all albums when the album name is null, newest first.
 */
public class AlbumLoader extends BaseImageLoader<List<ImageBean>> {

	private final String albumName;

	public AlbumLoader(Context context, String albumName) {
		super(context);
		this.albumName = albumName;
	}

	@Override
	public List<ImageBean> loadInBackground() {
		List<ImageBean> images = new ArrayList<ImageBean>();
		Cursor cursor = queryImages();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Rows with no path are skipped. With a null albumName every row passes; when a
				// name is given, a row with no album name never matches it.
				if (path != null && (albumName == null || albumName.equals(cursor.getString(1)))) {
					images.add(new ImageBean(new File(path)));
				}
			}
			cursor.close();
		}
		return images;
	}
}
