/*
 * Serializable record for one image folder: a count, a path, a name and a list of image file
 * paths, all public.
 */
package com.syteza.lahm.util;

import java.io.Serializable;
import java.util.ArrayList;

/**
* 文件夹实体类，存储图片所在文件夹路径
*/
public class ImageFolderInfo implements Serializable{
	private static final long serialVersionUID = 6645873496414509455L;
	public int pisNum = 0;
	public String path;
	public String fileName;
	public ArrayList<String> filePathes = new ArrayList<String>();
}
