/*
 * Reads device and package facts through a Context and hashes text with MD5 into a hex string.
 */
package com.hike.libary.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {

	public static String getDeviceId(Context context) {
		// Returns the ANDROID_ID value from the secure settings as a string.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * The app's versionCode, 0 when the package can't be read.
	 */
	public static int getVersionCode(Context context) {
		try {
			// Flag 0 asks for no extra package details; only versionCode is read.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * MD5 of the text as 32 lowercase hex characters, usable as a file name.
	 */
	public static String hash(String text) {
		try {
			// The text is hashed as UTF-8 bytes, and the 16-byte digest becomes 32 hex characters.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff maps each byte to 0 through 255, and %02x pads to two digits,
				// so byte 0x0A prints as "0a".
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are both required on every Java platform, so these branches are not
			// expected to run.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
