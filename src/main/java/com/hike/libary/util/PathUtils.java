/*
 * Takes the extension from the file-name part only, so dots in directory names never count.
 */
package com.hike.libary.util;

import java.io.File;

public class PathUtils {

	/**
	 * The file name's extension without the dot, "" when it has none.
	 */
	public static String getExtension(String path) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		// "x.tar.gz" gives "gz", ".hidden" gives "hidden", "a." gives "", and "/a.b/c" gives "".
		return dot < 0 ? "" : name.substring(dot + 1);
	}
}
