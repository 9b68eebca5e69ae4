/*
 * Multiplies by the screen density and adds 0.5 before truncating: 10dp at density 1.5 gives 15,
 * and 3dp gives 4.5 + 0.5, which is 5.
 */
package com.hike.libary.util;

import android.content.Context;

/**
 * Converts dp to pixels, rounded.
 */
public class DimenUtils {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
