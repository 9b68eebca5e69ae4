/*
 * Computes a display length in half units, rounded up to whole units.
 */
package com.fendezo.ixuanzhuang.util;

/**
 * Counts like a microblog: a Chinese character is 1, two ASCII characters are 1.
 */
public class TextLengthUtils {

	public static int getLength(String text) {
		if (text == null) {
			return 0;
		}
		int halves = 0;
		for (int i = 0; i < text.length(); i++) {
			halves += text.charAt(i) < 128 ? 1 : 2;
		}
		// "ab中" gives 1 + 1 + 2 = 4 halves, which is 2, and "a" gives 1 half, which rounds up to
		// 1. Any char from 128 upward counts as 2 halves.
		return (halves + 1) / 2;
	}
}
