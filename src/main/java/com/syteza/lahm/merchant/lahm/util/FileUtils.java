/*
 * Extracts the last segment of a path or URL string.
 */
package com.syteza.lahm.merchant.lahm.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * 取路径或网址中最后一个 "/" 之后的文件名
	 */
	public static String getFileName(String filePath) {
		if (filePath == null || filePath.length() == 0) {
			return "";
		}
		// With no separator, lastIndexOf gives -1, so the whole string comes back; a trailing
		// separator gives an empty string.
		return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
	}
}
