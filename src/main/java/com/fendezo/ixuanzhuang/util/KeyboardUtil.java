/*
 * Estimates the soft keyboard's height from how much of the screen the window's visible frame
 * leaves uncovered. The last positive value is cached in a static field, so queries made while the
 * keyboard is hidden still get a height. The class also wraps InputMethodManager to show and hide
 * the keyboard.
 */
package com.fendezo.ixuanzhuang.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

	private static final int DEFAULT_HEIGHT_DP = 250;

	/**
	 * Shared by all activities; it stays 0 until a keyboard has been measured.
	 */
	private static int lastKeyboardHeight;

	/**
	 * The height the keyboard takes now; while it is hidden, the last measured height, or a
	 * default before any.
	 */
	public static int getKeyboardHeight(Activity activity) {
		int height = measureKeyboardHeight(activity);
		if (height > 0) {
			lastKeyboardHeight = height;
			return height;
		}
		if (lastKeyboardHeight > 0) {
			return lastKeyboardHeight;
		}
		// Fallback in pixels: 250 dp at density 3.0 gives 750.
		return (int) (DEFAULT_HEIGHT_DP * activity.getResources().getDisplayMetrics().density);
	}

	public static boolean isKeyboardShown(Activity activity) {
		return measureKeyboardHeight(activity) > 0;
	}

	public static void showSoftInput(View view) {
		// Focus comes first, because the input method is shown for the focused view.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}

	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// The view is used only for its window token, so any view in the window works.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private static int measureKeyboardHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// A 1920 px screen whose visible frame ends at 1100 gives 820. When nothing covers the
		// bottom, the difference is 0 or negative and becomes 0.
		int height = activity.getResources().getDisplayMetrics().heightPixels - frame.bottom;
		return height > 0 ? height : 0;
	}
}
