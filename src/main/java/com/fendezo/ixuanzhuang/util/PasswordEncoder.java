/*
 * Scrambles a password one character at a time and restores it with the same call.
 */
package com.fendezo.ixuanzhuang.util;

/**
 * ROT47 over the printable ASCII range. Encoding twice gives the input back, so the stored
 * password is read with the same call.
 */
public class PasswordEncoder {

	public static String encode(String password) {
		if (password == null) {
			return null;
		}
		char[] chars = password.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			if (c >= '!' && c <= '~') {
				// Shifts by 47 within the 94 printable characters. 'A' (65) becomes 33 + (32 + 47)
				// % 94 = 112, which is 'p', and 'p' maps back to 'A'. Other characters pass
				// through unchanged.
				chars[i] = (char) ('!' + (c - '!' + 47) % 94);
			}
		}
		return new String(chars);
	}
}
