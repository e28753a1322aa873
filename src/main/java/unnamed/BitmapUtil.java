/*
 * Helpers for loading image files into Bitmaps without running out of memory, and for checking
 * whether an Intent has a handler. decodeSampledBitmap reads only the image bounds first and gets
 * a power-of-two sample factor from calculateInSampleSize. It then raises that factor or lowers
 * the pixel format when the estimated decoded size is still too large. Only then does it decode
 * the pixels. decodeFile reads a whole file at full size. Every decode path returns null on
 * failure instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrovan.util.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

public class BitmapUtil {
	
	/**
	 * Returns true when any activity handles the intent and, if packageName is given, belongs to
	 * that package; with a null packageName any match counts. An empty or null query result gives
	 * false.
	 */
	public static boolean canResolveIntent(Context context, Intent intent,
			String packageName) {
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				0);
		if (list != null && list.size() != 0) {
			for (ResolveInfo info : list) {
				// && binds tighter than ||, so a null packageName accepts the first entry without
				// looking at its activityInfo.
				if (packageName == null || info.activityInfo != null
						&& info.activityInfo.packageName.equals(packageName)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}
	
	/**
	 * Decodes a file scaled down toward reqWidth x reqHeight and capped in memory. Any failure,
	 * including an unreadable file, yields null.
	 */
	public static Bitmap decodeSampledBitmap(String file, int reqWidth,
			int reqHeight) {
		BitmapFactory.Options options = null;
		try {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel
			// memory is allocated.
			BitmapFactory.decodeFile(file, options);
			// Calculate inSampleSize
			log("==========w=" + options.outWidth + ", h=" + options.outHeight
					+ ", reqWidth=" + reqWidth + ", reqHeight=" + reqHeight);
			int sampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
			// Starts as a pixel count; the config branches below turn it into an estimated byte
			// count for the decoded bitmap.
			long allocationByte = options.outWidth * options.outHeight;
			log("=========allocationByte=" + allocationByte + ",  sampleSize="
					+ sampleSize + ", config="
					+ options.inPreferredConfig.name());
			try {
				if (options.inPreferredConfig != null) {
					if (Bitmap.Config.ARGB_8888.name().equals(
							options.inPreferredConfig.name())) {
						allocationByte = allocationByte * 4;
					} else if (Bitmap.Config.ARGB_4444.name().equals(
							options.inPreferredConfig.name())) {
						allocationByte = allocationByte * 2;
					} else if (Bitmap.Config.RGB_565.name().equals(
							options.inPreferredConfig.name())) {
						allocationByte = allocationByte * 2;
					}
				}
				// Example: a 4000x3000 ARGB_8888 image requested at 4000x3000 gets sampleSize 1
				// and 48,000,000 bytes, which is over 30 MB, so the factor becomes 2 and the
				// estimate 12,000,000. Above 50 MB the computed factor is doubled. Otherwise the
				// estimate is only divided by the factor squared.
				if (sampleSize == 1 && allocationByte > 30 * 1024 * 1024) {
					sampleSize = 2;
					allocationByte = allocationByte / 4;
				} else if (allocationByte > 50 * 1024 * 1024) {
					sampleSize = 2 * sampleSize;
					allocationByte = allocationByte / (sampleSize * sampleSize);
				} else {
					allocationByte = allocationByte / (sampleSize * sampleSize);
				}
				log("=======insample=====allocationByte=" + allocationByte
						+ ", sampleSize=" + sampleSize);
				if (options.inPreferredConfig != null) {
					if (Bitmap.Config.ARGB_8888.name().equals(
							options.inPreferredConfig.name())) {
						// If the sampled image would still take over 20 MB, it halves bytes per
						// pixel by decoding as ARGB_4444.
						if (allocationByte > 20 * 1024 * 1024) {
							options.inPreferredConfig = Bitmap.Config.ARGB_4444;
							allocationByte = allocationByte / 2;
						}
					}
				}
				log("=======insample and config=====allocationByte="
						+ allocationByte);
			} catch (Exception e) {
			}
			// Set after the inner try, so a failure in the size tuning still decodes with the
			// factor computed so far.
			options.inSampleSize = sampleSize;

			log("===========config=" + options.inPreferredConfig
					+ ", options.inSampleSize=" + options.inSampleSize);
			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(file, options);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Decodes the whole file at full resolution and returns null on a missing file, any exception
	 * or OutOfMemoryError. The stream is closed both on success and in finally.
	 */
	public static Bitmap decodeFile(File file) {
		Bitmap bmp = null;
		FileInputStream is = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			is = new FileInputStream(file);
			bmp = BitmapFactory.decodeStream(is, null, options);
			StreamUtil.closeStream(is);
			return bmp;
		} catch (FileNotFoundException e) {
			return null;

		} catch (Exception e) {
			return null;

		} catch (OutOfMemoryError e) {
			return null;

		} finally {
			StreamUtil.closeStream(is);
		}
	}
	
	/**
	 * Doubles the factor while half of each dimension divided by it stays above the request.
	 * Example: 4000x3000 with a request of 1000x750 gives halves 2000x1500; factor 1 passes
	 * (1500>750, 2000>1000), so it becomes 2; 1500/2=750 is not above 750, so the result is 2. An
	 * image already within the request gives 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Intentionally empty, so every diagnostic string built by the callers is discarded.
	 */
	private static void log(String info) {
	}
}
