/*
 * Resolves the app's working folders, all under one root folder on external storage, and creates
 * each one on first request.
 */
package com.fendezo.ixuanzhuang.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {

	private static final String ROOT_DIR = "tjia";

	private static File getDir(String name) {
		File dir = new File(new File(Environment.getExternalStorageDirectory(), ROOT_DIR), name);
		if (!dir.exists()) {
			// mkdirs also creates the root folder. Its result is not checked, and the File is
			// returned either way.
			dir.mkdirs();
		}
		return dir;
	}

	public static File getCacheDirectory() {
		return getDir("cache");
	}

	public static File getImageDir() {
		return getDir("image");
	}

	public static String getImageCacheDir() {
		return getImageDir().getAbsolutePath();
	}

	public static String getDiskCacheDir() {
		return getDir("thumb").getAbsolutePath();
	}

	public static File getAvatarCacheDir() {
		return getDir("user_icon");
	}

	public static File getPhotoDir() {
		return getDir("photo");
	}

	public static File getCameraDir() {
		return getDir("camera");
	}

	public static File getCroppedImageFile() {
		// A single fixed path: every call returns the same file, so whatever is written there
		// replaces the previous content.
		return new File(getCacheDirectory(), "croptemp.jpg");
	}

	public static File getPosterDir() {
		return getDir("poster");
	}

	public static File getTempDir() {
		return getDir("temp");
	}

	public static File getUploadDir() {
		return getDir("upload");
	}

	public static File getFixedNameFile() {
		// Also a fixed path, shared by every caller, inside the temp folder.
		return new File(getTempDir(), "temp.jpg");
	}
}
