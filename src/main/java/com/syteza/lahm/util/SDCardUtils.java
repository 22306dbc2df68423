/*
 * Checks external storage state and creates empty files in a folder, building the folder first.
 */
package com.syteza.lahm.util;

import java.io.File;
import java.io.IOException;

import android.os.Environment;

/**
 * SD卡工具
 */
public class SDCardUtils {

	/**
	 * SD卡是否已挂载 (可读写)
	 */
	public static boolean isSDCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 在目录 dirPath 下新建空文件 fileName (目录不存在时先建立, 已有同名文件时替换)
	 */
	public static File createNewFile(String dirPath, String fileName) {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, fileName);
		try {
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
		} catch (IOException e) {
			// On IOException the trace is printed and the File is still returned, so the file may
			// not exist.
			e.printStackTrace();
		}
		return file;
	}
}
