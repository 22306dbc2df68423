/*
 * Reads bitmaps from files and writes them back as JPEG, creating the parent directory first.
 */
package com.syteza.lahm.merchant.lahm.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片读写 (SD卡图片缓存)
 */
public class ImageUtils {

	/**
	 * 从文件读取图片, 读不出时返回 null
	 */
	public static Bitmap getBitmapByPath(String filePath) {
		return BitmapFactory.decodeFile(filePath);
	}

	/**
	 * 把图片以 JPEG 存到 filePath, 目录不存在时先建立
	 * @param quality 压缩质量 0-100
	 */
	public static void saveImageToSD(String filePath, Bitmap bitmap, int quality)
			throws IOException {
		if (bitmap == null) {
			return;
		}
		// Everything before the last separator is taken as the directory; a path with no separator
		// makes lastIndexOf -1, and substring then throws.
		File dir = new File(filePath.substring(0, filePath.lastIndexOf(File.separator)));
		if (!dir.exists()) {
			// The result of mkdirs is not checked; if the directory still does not exist, the
			// FileOutputStream below throws.
			dir.mkdirs();
		}
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
			bos.flush();
		} finally {
			// Closing in finally releases the file even when compress or flush throws.
			bos.close();
		}
	}
}
