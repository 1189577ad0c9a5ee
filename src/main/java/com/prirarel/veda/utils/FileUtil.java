/*
 * Helpers for file names, copying uploaded files into place, deleting files and directory trees,
 * and creating or normalising directory paths. Copy failures are rethrown as UncheckedIOException;
 * delete and mkdirs results are ignored.
 */
package com.prirarel.veda.utils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.commons.io.FileUtils;

public class FileUtil {

	public static final String DOT = ".";

	public static String getExt(String fileName) {
		// With no dot, lastIndexOf gives -1, so the whole name is returned lowercased; "Photo.JPG"
		// gives "jpg".
		return fileName.substring(fileName.lastIndexOf(DOT) + 1).toLowerCase();
	}

	public static String getFileNameWithoutExt(String fileName) {
		int index = fileName.lastIndexOf(DOT);
		// Only the last extension is cut and the rest is lowercased: "My.Data.TXT" gives
		// "my.data".
		return (index < 0 ? fileName : fileName.substring(0, index)).toLowerCase();
	}

	public static void uploadFile(File file, String targetPath) {
		String[] dirs = targetPath.split("/");
		// Splits on "/" and treats the last segment as the file name, so "/up/img/a.png" becomes
		// directory "/up/img/" and name "a.png".
		String fileName = dirs[dirs.length - 1];
	  //去掉文件名获得路径
		targetPath = targetPath.substring(0, targetPath.lastIndexOf(fileName));
	  //上传文件
		uploadFile(file, targetPath, fileName);
	}

	/**
	 * 上传文件
	 * 
	 * @param file
	 *            来源文件
	 * @param targetDirectory
	 *            目标目录
	 * @param targetFileName
	 *            目标文件名
	 */
	public static void uploadFile(File file, String targetDirectory,
					String targetFileName) {
		// 如果目录不存在，生成目录
		File dir = new File(targetDirectory);
		if (dir.isDirectory() && !dir.exists()) {
			dir.mkdirs();
		}
		// 使用目标文件名生成
		File targetFile = new File(targetDirectory, targetFileName);
		try {
			// Overwrites an existing target file.
			FileUtils.copyFile(file, targetFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * 显示删除文件
	 * 
	 * @param file
	 */
	public static void deleteFile(File file) {
		if (file != null && file.exists()) {
			file.delete();
		}
	}

	public static void deleteFilesFromDir(File dir) {
		if (dir == null) {
			return;
		}

		// A null listing means the path is not a directory or could not be read, so a plain file
		// passed in is deleted directly here.
		if (dir.list() == null || dir.listFiles().length == 0) {
			dir.delete();
			return;
		}

		// Depth-first: subdirectories are emptied and removed before their parent is deleted.
		for (File f : dir.listFiles()) {
			if (f.isDirectory()) {
				deleteFilesFromDir(f);
			} else {
				f.delete();
			}
		}
		dir.delete();
	}

	/**
	 * 根据路径生成文件夹
	 * 
	 * @param filePath
	 */
	public static void generateDocuments(String filePath) {
		// Empty paths, as judged by StringUtil.isEmpty, are ignored; an existing path is left as
		// is.
		if (StringUtil.isEmpty(filePath)) {
			return;
		}
		File dir = new File(filePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * 纠正目录的路径格式,例如传入/aaa/bbb后，返回/aaa/bbb/
	 * 
	 * @param dir
	 * @return
	 */
	public static String corectDirPath(String dir) {
		// A null argument throws NullPointerException.
		if (!dir.endsWith("/")) {
			return StringUtil.concat(dir, "/");
		}
		return dir;
	}
}
