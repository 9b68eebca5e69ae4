/*
 * Format checks for postal codes and phone numbers, each a whole-string regex match; null is
 * always invalid.
 */
package com.fendezo.ixuanzhuang.util;

import java.util.regex.Pattern;

public class ValidationUtils {

	private static final Pattern POSTAL_CODE = Pattern.compile("\\d{6}");
	/**
	 * Mobile: eleven digits starting with 1.
	 */
	private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
	/**
	 * Landline: 0, then two or three digits, an optional hyphen, and seven or eight digits.
	 */
	private static final Pattern TELEPHONE = Pattern.compile("0\\d{2,3}-?\\d{7,8}");

	public static boolean isValidPostalCode(String postalCode) {
		return postalCode != null && POSTAL_CODE.matcher(postalCode).matches();
	}

	public static boolean isValidPhone(String phone) {
		return phone != null && (MOBILE.matcher(phone).matches() || TELEPHONE.matcher(phone).matches());
	}
}
