package com.evrovan.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileOperator {
	private static final int BUFFER_SIZE = 8192;

	/**
	 * Makes the directory (with its parents when makeParents is true); with clearExisting an
	 * existing directory is emptied first. Returns whether the directory exists afterwards.
	 */
	public static boolean createDirectory(String path, boolean makeParents, boolean clearExisting) {
		if (path == null) {
			return false;
		}
		File dir = new File(path);
		if (dir.exists() && clearExisting) {
			deleteDirectory(dir);
		}
		if (!dir.exists()) {
			if (makeParents) {
				dir.mkdirs();
			} else {
				dir.mkdir();
			}
		}
		return dir.isDirectory();
	}

	public static boolean deleteFile(String path) {
		return path != null && deleteFile(new File(path));
	}

	public static boolean deleteFile(File file) {
		return file != null && file.isFile() && file.delete();
	}

	/**
	 * Deletes the directory with everything in it.
	 */
	public static boolean deleteDirectory(File dir) {
		if (dir == null || !dir.exists()) {
			return false;
		}
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					deleteDirectory(child);
				} else {
					child.delete();
				}
			}
		}
		return dir.delete();
	}

	/**
	 * Renames from to to, replacing a file already at to.
	 */
	public static boolean renameFile(String from, String to) {
		File source = new File(from);
		File target = new File(to);
		if (!source.exists()) {
			return false;
		}
		if (target.exists()) {
			target.delete();
		}
		return source.renameTo(target);
	}

	public static boolean copyFile(String from, String to) {
		File source = new File(from);
		if (!source.isFile()) {
			return false;
		}
		File target = new File(to);
		if (target.getParentFile() != null) {
			target.getParentFile().mkdirs();
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(target);
			byte[] buffer = new byte[BUFFER_SIZE];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			StreamUtil.closeStream(in);
			StreamUtil.closeStream(out);
		}
	}
}
