package com.evrovan.explorer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.wapdownload.BrowserDownloadManager;

import unnamed.ActivityHandler;
import unnamed.ThemeCheckThread;
import unnamed.ThemeUtil;

/**
 * The in-app browser for the theme, expression and wallpaper pages. It opens the Intent's URL
 * once ThemeCheckThread has checked it; a link to a theme package (.sga), an expression package (.zip) or a picture (.jpg, .png) is
 * downloaded instead of opened, through ActivityHandler (messages 103, 104, 105).
 */
public class SogouExplorerActivity extends Activity {

	/** The page view: opens a URL as the current page. */
	public static class Browser {
		private final SogouExplorerActivity activity;

		Browser(SogouExplorerActivity activity) {
			this.activity = activity;
		}

		/** Opens the URL as the current page, on the main thread. */
		public void openUrl(final String url) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.currentUrl = url;
					activity.webView.loadUrl(url);
				}
			});
		}
	}

	private WebView webView;
	private Browser browser;
	private Handler handler;
	private BrowserDownloadManager downloadManager;
	private String currentUrl;
	private String themeUrl;
	private String expressionUrl;
	private String pictureUrl;
	private String pictureName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Environment.initInstance(this);
		webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return onLink(url);
			}
		});
		setContentView(webView);
		browser = new Browser(this);
		handler = new ActivityHandler(this);
		Uri data = getIntent().getData();
		currentUrl = data == null ? null : data.toString();
		new ThemeCheckThread(this).start();
	}

	/** Starts the download that a link names; returns whether the link was taken. */
	boolean onLink(String url) {
		String name = ThemeUtil.getFileName(url).toLowerCase();
		if (name.endsWith(Environment.THEME_PACKAGE_SUBFIX)) {
			themeUrl = url;
			handler.sendEmptyMessage(103);
		} else if (name.endsWith(".zip")) {
			expressionUrl = url;
			handler.sendEmptyMessage(104);
		} else if (name.endsWith(".jpg") || name.endsWith(".png")) {
			pictureUrl = url;
			pictureName = ThemeUtil.getFileName(url);
			handler.sendEmptyMessage(105);
		} else {
			currentUrl = url;
			return false;
		}
		return true;
	}

	public static Activity getActivity(SogouExplorerActivity a) {
		return a;
	}

	public static Context getContext(SogouExplorerActivity a) {
		return a;
	}

	public static Context getAppContext(SogouExplorerActivity a) {
		return a.getApplicationContext();
	}

	public static Handler getHandler(SogouExplorerActivity a) {
		return a.handler;
	}

	public static Browser getBrowser(SogouExplorerActivity a) {
		return a.browser;
	}

	public static String getCurrentUrl(SogouExplorerActivity a) {
		return a.currentUrl;
	}

	public static String getThemeUrl(SogouExplorerActivity a) {
		return a.themeUrl;
	}

	public static String getExpressionUrl(SogouExplorerActivity a) {
		return a.expressionUrl;
	}

	public static String getPictureUrl(SogouExplorerActivity a) {
		return a.pictureUrl;
	}

	public static String getPictureName(SogouExplorerActivity a) {
		return a.pictureName;
	}

	public static void loadUrl(SogouExplorerActivity a, String url) {
		a.browser.openUrl(url);
	}

	/** Reloads the page as it is. */
	public static void refreshPage(SogouExplorerActivity a) {
		a.webView.reload();
	}

	/** Reloads the page past the cache. */
	public static void reloadPage(SogouExplorerActivity a) {
		a.webView.clearCache(false);
		a.webView.reload();
	}

	public static BrowserDownloadManager getDownloadManager(SogouExplorerActivity a) {
		return a.downloadManager;
	}

	public static void setDownloadManager(SogouExplorerActivity a, BrowserDownloadManager manager) {
		a.downloadManager = manager;
	}
}
