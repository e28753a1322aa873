package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.sogou.Environment;

/**
 * The browser's checks on the pages and files that it opens.
 */
public class ThemeUtil {

	/** The last part of the URL's path, without its query. */
	public static String getFileName(String url) {
		String path = url == null ? "" : url;
		int end = path.indexOf('?');
		if (end >= 0) {
			path = path.substring(0, end);
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** Whether the page can be opened: a web address, with a network up. */
	public static boolean check(Context context, String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"))
				&& Environment.isNetworkAvailable(context);
	}
}
