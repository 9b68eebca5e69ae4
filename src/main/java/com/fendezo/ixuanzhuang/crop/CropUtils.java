/*
 * Reads the Uri stored under MediaStore.EXTRA_OUTPUT in a result Intent, giving null when that
 * extra is absent.
 */
package com.fendezo.ixuanzhuang.crop;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class CropUtils {

	public static Uri getOutput(Intent result) {
		return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}
}
