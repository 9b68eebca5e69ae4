/*
 * Process-wide singleton that holds a weak reference to the registered main activity and finds an
 * optional downloaded splash image.
 */
package com.fendezo.ixuanzhuang.util;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.lang.ref.WeakReference;

public class AppStateManager {

	private static final String SPLASH_FILE = "splash.jpg";

	private static AppStateManager instance;

	/**
	 * Weak, so the activity can still be garbage-collected after it is destroyed; each register
	 * call replaces the earlier one.
	 */
	private WeakReference<Activity> mainActivity;

	public static synchronized AppStateManager getInstance() {
		if (instance == null) {
			instance = new AppStateManager();
		}
		return instance;
	}

	public void register(Activity activity) {
		mainActivity = new WeakReference<Activity>(activity);
	}

	/**
	 * A splash image stored in the image folder, or null to use the bundled one.
	 */
	public String getSplashImagePath(Context context) {
		// getImageDir creates the image folder if it is missing, so this call has that side effect
		// even when no splash exists.
		File file = new File(FileUtils.getImageDir(), SPLASH_FILE);
		return file.isFile() ? file.getAbsolutePath() : null;
	}
}
