package com.evrovan.inputmethod.sogou.wapdownload;

import android.content.Context;

import com.evrovan.explorer.SogouExplorerActivity;
import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.sogou.Environment;

import java.io.File;

import unnamed.ThemeUtil;

/**
 * Downloads what the browser's links name: a theme package into the theme folder, an
 * expression package into the expression folder, a picture into the wallpaper folder. Each
 * download runs on its own thread; when it is done the page is refreshed (message 100).
 */
public class BrowserDownloadManager {

	public static final int TYPE_THEME = 0;
	public static final int TYPE_EXPRESSION = 1;
	public static final int TYPE_WALLPAPER = 2;

	private final SogouExplorerActivity activity;
	private final Context context;
	private int currentDownloadType;

	public BrowserDownloadManager(SogouExplorerActivity activity) {
		this.activity = activity;
		context = SogouExplorerActivity.getAppContext(activity);
	}

	public void setCurrentDownloadType(int type) {
		currentDownloadType = type;
	}

	public int getCurrentDownloadType() {
		return currentDownloadType;
	}

	public void downloadTheme(String url) {
		download(url, Environment.SYSTEM_THEME_SCAN_PATH_SD, ThemeUtil.getFileName(url));
	}

	public void downloadExpression(String url) {
		download(url, Environment.EXPRESSION_CACHED_PATH, ThemeUtil.getFileName(url));
	}

	public void addPictureToWallpaper(String url, String name) {
		download(url, Environment.SOGOU_WALLPAPER_RES_PATH, name);
	}

	private void download(final String url, final String dir, final String name) {
		if (url == null || name == null || name.length() == 0) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				new File(dir).mkdirs();
				int result = new InternetConnection(context, null).downloadFile(url, dir + name);
				if (result == 24) {
					SogouExplorerActivity.getHandler(activity).sendEmptyMessage(100);
				}
			}
		}.start();
	}
}
