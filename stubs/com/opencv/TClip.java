// Stand-in for the OpenCV face-clipping helper: copyRawFile copies a raw resource to the app's files dir.
package com.opencv;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TClip {

	public static String copyRawFile(Context context, String fileName, int rawResId) {
		File file = new File(context.getFilesDir(), fileName);
		try (InputStream in = context.getResources().openRawResource(rawResId);
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			return null;
		}
		return file.getAbsolutePath();
	}
}
