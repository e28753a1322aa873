/*
 * Writes bitmaps as JPEG files under a per-process cached directory inside the app's files area.
 * saveBitmap stores at full quality under that directory. compressBitmapToFile lowers JPEG quality
 * in steps until the output fits a size cap, then writes it to any given path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageStorage {

	private static String cacheDir = null;

	/**
	 * The path is computed once and then returned from the static cache, so later Context
	 * arguments are ignored. If reading the files directory throws, a fixed path is used instead.
	 */
	public static String getCacheDir(Context context) {
		if (cacheDir != null)
			return cacheDir;
		try {
			cacheDir = context.getFilesDir().getAbsolutePath();
		} catch (Exception e) {
			cacheDir = "/data/data/com.evrovan.inputmethod.sogou/files/";
		}
		if (!cacheDir.endsWith("/"))
			cacheDir = cacheDir + "/";
		cacheDir = cacheDir + "/sogouocr/";
		return cacheDir;
	}

	/**
	 * Creates the directory if needed and overwrites any existing file with the same name.
	 * IOExceptions are only printed.
	 */
	public static void saveBitmap(Context context, Bitmap bmp, String name) {
		String dir = getCacheDir(context);
		File cacheFile = new File(dir);
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}
		String path = dir + name;
		try {
			FileOutputStream fos = new FileOutputStream(path);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			try {
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void compressBitmapToFile(Bitmap bmp, String file,
			boolean retain) {
		// The cap is 500 KB when retain is true and 100 KB otherwise. Quality starts at 100 and
		// falls by 10 per pass, stopping once under the cap or at 0. Example: output of 1200 KB at
		// 100 and 450 KB at 90 under retain stops at 90. At quality 0 the file may still exceed
		// the cap.
		int quality = 100;
		File outputFile = new File(file);
		int size = 0;
		if (retain) {
			size = 500;
		} else {
			size = 100;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);

		while (baos.toByteArray().length / 1024 > size && quality > 0) { // 循环判断压缩后图片是否大于上限(kb),大于继续压缩
			baos.reset(); // 重置baos即清空baos
			quality -= 10; // 每次都减少10
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos); // 这里按quality%压缩，把压缩后的数据存放到baos中
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(outputFile);
			fos.write(baos.toByteArray());
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
