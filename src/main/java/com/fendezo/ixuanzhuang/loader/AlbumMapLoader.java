/*
 * Walks the shared image query once and appends each image to its album's list, so every list
 * stays newest first.
 */
package com.fendezo.ixuanzhuang.loader;

import android.content.Context;
import android.database.Cursor;

import com.hike.libary.model.ImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's images by album name; albums in the order of their newest image.
 */
public class AlbumMapLoader extends BaseImageLoader<Map<String, List<ImageBean>>> {

	public AlbumMapLoader(Context context) {
		super(context);
	}

	@Override
	public Map<String, List<ImageBean>> loadInBackground() {
		Map<String, List<ImageBean>> albums = new LinkedHashMap<String, List<ImageBean>>();
		Cursor cursor = queryImages();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path == null) {
					continue;
				}
				String album = cursor.getString(1);
				// A row without an album name is grouped under the name of the folder that holds
				// the file, so it joins an album of that name if one exists.
				if (album == null) {
					album = new File(path).getParentFile().getName();
				}
				List<ImageBean> images = albums.get(album);
				// An album's first image creates its list and fixes the album's place in the map.
				if (images == null) {
					images = new ArrayList<ImageBean>();
					albums.put(album, images);
				}
				images.add(new ImageBean(new File(path)));
			}
			cursor.close();
		}
		return albums;
	}
}
