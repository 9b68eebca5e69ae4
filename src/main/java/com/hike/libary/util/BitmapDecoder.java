/*
 * Wraps BitmapFactory and Bitmap so callers can turn resources and files into bitmaps of a wanted
 * size, rotate them and write them back out. decodeBounds reads only the image header. decodeFile
 * uses that header to choose a power-of-two sample size before the real decode, and decode rotates
 * decodeFile's result by a given angle such as readDegree returns. decodeBitmap and decodeSize
 * take their file from an ImageBean.
 */
package com.hike.libary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.hike.libary.model.ImageBean;
import com.hike.libary.model.ImageSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decodes bitmaps from resources and files. For the file decoders, width and height give the size
 * wanted: the file is subsampled to no less than that size and, when scale is true, then scaled to
 * exactly that size. A width or height of 0 decodes at full size.
 */
public class BitmapDecoder {

	public static Bitmap decodeResource(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * Decodes as decodeFile does, then rotates the result by degree.
	 */
	public static Bitmap decode(Context context, File file, int degree, int width, int height, boolean scale) {
		Bitmap bitmap = decodeFile(context, file, null, width, height, scale);
		// A failed decode or a zero angle returns the decoded bitmap unchanged.
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// Rotating by 90 or 270 swaps the sides, so a 400×300 decode comes back 300×400.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * A null config decodes as ARGB_8888. Returns null when the file can't be decoded.
	 */
	public static Bitmap decodeFile(Context context, File file, Bitmap.Config config, int width, int height,
			boolean scale) {
		// Reuses the options that decodeBounds filled in.
		BitmapFactory.Options options = decodeBounds(file.getPath());
		// A missing or unreadable file leaves the bounds non-positive, and null is returned
		// without a full decode.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		options.inSampleSize = 1;
		if (width > 0 && height > 0) {
			// Doubles the sample size while both halved sides still reach the target. For
			// 4000×3000 toward 1000×700: 2 gives 2000×1500 and 4 gives 1000×750, both large
			// enough; 8 would give 500 wide, so the loop stops at 4.
			while (options.outWidth / (options.inSampleSize * 2) >= width
					&& options.outHeight / (options.inSampleSize * 2) >= height) {
				options.inSampleSize *= 2;
			}
		}
		// Must be switched back off after decodeBounds, or decodeFile would return no bitmap.
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = config == null ? Bitmap.Config.ARGB_8888 : config;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		if (bitmap != null && scale && width > 0 && height > 0) {
			// Scaling stretches to exactly width×height, so the 1000×750 sample above would become
			// 1000×700 and lose its aspect ratio.
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		}
		return bitmap;
	}

	public static Bitmap decodeBitmap(Context context, ImageBean image, int width, int height, boolean scale) {
		return decodeFile(context, image.getFile(), null, width, height, scale);
	}

	public static Bitmap decodeScaled(Bitmap bitmap, int width, int height) {
		// Stretches to the given size without keeping the aspect ratio.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static ImageSize decodeSize(Context context, ImageBean image) {
		BitmapFactory.Options options = decodeBounds(image.getPath());
		// No check is made: for a file that cannot be read, the size holds whatever bounds
		// decoding left in outWidth and outHeight.
		return new ImageSize(options.outWidth, options.outHeight);
	}

	/**
	 * Reads only the size of the image at path into outWidth and outHeight.
	 */
	public static BitmapFactory.Options decodeBounds(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, the call returns no bitmap and only fills the size fields.
		BitmapFactory.decodeFile(path, options);
		return options;
	}

	/**
	 * The rotation in degrees that the file's EXIF orientation asks for, 0 when it has none.
	 */
	public static int readDegree(File file) {
		try {
			int orientation = new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotations map to an angle; mirrored orientations and a missing
			// tag give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			// A file that ExifInterface cannot open also counts as unrotated.
			return 0;
		}
	}

	/**
	 * Saves the bitmap as a JPEG of this quality; returns whether it was written.
	 */
	public static boolean save(Bitmap bitmap, int quality, String path) {
		try {
			OutputStream out = new FileOutputStream(path);
			try {
				// Always writes JPEG, whatever format an ImageBean names; quality runs from 0 to
				// 100.
				return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			} finally {
				// The stream is closed even when compress throws; an IOException from opening or
				// closing is printed and reported as false.
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean isValid(Bitmap bitmap) {
		// A recycled bitmap can no longer be drawn, so it counts as invalid just as null does.
		return bitmap != null && !bitmap.isRecycled();
	}
}
