package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;

import org.apache.http.client.methods.HttpGet;

/**
 * A connection whose replies are XML lists kept in the file given to the constructor: the
 * theme advertisements (request type 15) and the wallpaper list (type 80).
 */
public class FileInternetConnection extends InternetConnection {
	public FileInternetConnection(Context context, String xmlPath) {
		super(context, xmlPath);
	}

	private int requestXml(int type) {
		HttpGet get = new HttpGet(mSettings.getUrl(type));
		mSettings.setCommonHeaders(get);
		return execute(get);
	}

	public int requestXmlFile() {
		return requestXml(15);
	}

	public int requestWallpaperXml() {
		return requestXml(80);
	}

	/** The file that the last reply names (its url), or null. */
	public XmlDownloadEntry getDownloadEntry() {
		String url = getResultValues().get("url");
		return url == null ? null : new XmlDownloadEntry(url);
	}
}
