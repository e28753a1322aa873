package com.evrovan.inputmethod.internet;

import android.content.Context;

import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.util.FileOperator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.CloudResponse;
import unnamed.ProgressInputStreamEntity;
import unnamed.ResponseCallback;
import unnamed.TransferListener;
import unnamed.UploadListener;

/**
 * One connection to the app's servers. Each call builds its request with
 * NetWorkSettingInfoManager (URL, headers, body) and sends it through a client made with that
 * class's settings (so its proxy rule applies); a 200 reply is kept in the message file
 * given to the constructor and read into the result values: the leaf elements of an XML reply,
 * or the name=value pairs of a plain one. Calls return the HTTP status, or 18 when the server
 * can't be reached, unless they say otherwise.
 */
public class InternetConnection {
	public static final int UNREACHABLE = 18;

	protected final Context mContext;
	protected final String mMessageFile;
	protected final NetWorkSettingInfoManager mSettings;
	private HttpClient mClient;
	private volatile HttpRequestBase mCurrent;
	private volatile boolean mCancelled;
	private TransferListener mTransferListener;
	protected byte[] mResponse;
	protected HashMap<String, String> mResultValues = new HashMap<String, String>();

	public InternetConnection(Context context, String messageFile) {
		mContext = context;
		mMessageFile = messageFile;
		mSettings = NetWorkSettingInfoManager.getInstance(context);
	}

	public void setTransferListener(TransferListener listener) {
		mTransferListener = listener;
	}

	/**
	 * Stops the transfer under way between two chunks, or the next one if none is; that transfer
	 * then fails, and later ones run again.
	 */
	public void cancelTransfer() {
		mCancelled = true;
	}

	/** Aborts the request that is under way. */
	public void closeConnection() {
		HttpRequestBase request = mCurrent;
		if (request != null) {
			request.abort();
		}
	}

	/** What the last reply said. */
	public HashMap<String, String> getResultValues() {
		return mResultValues;
	}

	/** The body of the last reply, or null. */
	public byte[] getResponse() {
		return mResponse;
	}

	private synchronized HttpClient client() {
		if (mClient == null) {
			mClient = new DefaultHttpClient(mSettings.createConnManager(), mSettings.createHttpParams());
		}
		return mClient;
	}

	/** Sends the request, keeps and reads its reply; the HTTP status, or 18. */
	protected int execute(HttpRequestBase request) {
		mCurrent = request;
		mResponse = null;
		mResultValues = new HashMap<String, String>();
		try {
			HttpResponse response = client().execute(request);
			HttpEntity entity = response.getEntity();
			mResponse = entity == null ? new byte[0] : readAll(entity.getContent(), null, 0);
			if (response.getStatusLine().getStatusCode() == 200) {
				saveMessage(mResponse);
			}
			mResultValues = parseValues(mResponse);
			return response.getStatusLine().getStatusCode();
		} catch (Exception e) {
			request.abort();
			return UNREACHABLE;
		} finally {
			mCurrent = null;
			mCancelled = false;
		}
	}

	private void saveMessage(byte[] body) throws IOException {
		if (mMessageFile != null) {
			File file = new File(mMessageFile);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(body);
			} finally {
				out.close();
			}
		}
	}

	/** The leaf elements and attributes of an XML reply, or the name=value pairs of another. */
	static HashMap<String, String> parseValues(byte[] body) {
		HashMap<String, String> values = new HashMap<String, String>();
		String text = new String(body, Charset.forName("UTF-8")).trim();
		if (text.startsWith("<")) {
			try {
				XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
				parser.setInput(new StringReader(text));
				String tag = null;
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG) {
						tag = parser.getName();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							values.put(parser.getAttributeName(i), parser.getAttributeValue(i));
						}
					} else if (event == XmlPullParser.TEXT && tag != null && parser.getText().trim().length() > 0) {
						values.put(tag, parser.getText().trim());
					} else if (event == XmlPullParser.END_TAG) {
						tag = null;
					}
				}
			} catch (Exception e) {
				// a broken reply leaves what was read
			}
		} else {
			for (String pair : text.split("[&\n]")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					values.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
				}
			}
		}
		return values;
	}

	private byte[] readAll(InputStream in, TransferListener listener, int total) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (copy(in, out, listener, total) < 0) {
			throw new IOException("cancelled");
		}
		return out.toByteArray();
	}

	/** Copies the stream, telling the listener of each chunk: the bytes copied, or -1 when cancelled. */
	private int copy(InputStream in, OutputStream out, TransferListener listener, int total) throws IOException {
		byte[] buffer = new byte[8192];
		int done = 0;
		int len;
		try {
			while ((len = in.read(buffer)) > 0) {
				if (mCancelled) {
					return -1;
				}
				out.write(buffer, 0, len);
				done += len;
				if (listener != null) {
					listener.onTransfer(done, total);
				}
			}
		} finally {
			in.close();
		}
		return done;
	}

	/**
	 * Downloads url into a temporary file beside path, renamed to path when the whole file came
	 * (then the listener is told): 24, else 0.
	 */
	public int downloadFile(String url, String path) {
		if (mCancelled) {
			mCancelled = false;
			return 0;
		}
		HttpGet request = new HttpGet(url);
		mCurrent = request;
		File file = new File(path + Environment.TMP_FILE_EXTENSION_FOR_DOWNLOAD);
		try {
			HttpResponse response = client().execute(request);
			HttpEntity entity = response.getEntity();
			if (response.getStatusLine().getStatusCode() != 200 || entity == null) {
				return 0;
			}
			int total = (int) entity.getContentLength();
			if (mTransferListener != null) {
				mTransferListener.onStartTransfer(total);
			}
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			OutputStream out = new FileOutputStream(file);
			int done;
			try {
				done = copy(entity.getContent(), out, mTransferListener, total);
			} finally {
				out.close();
			}
			if (done < 0 || !FileOperator.renameFile(file.getPath(), path)) {
				return 0;
			}
			if (mTransferListener != null) {
				mTransferListener.onFinishTransfer(done, total);
			}
			return 24;
		} catch (Exception e) {
			request.abort();
			return 0;
		} finally {
			file.delete();
			mCurrent = null;
			mCancelled = false;
		}
	}

	/** Posts body to url: 35 when the server took it, 36 when it refused it, 0 when unreachable. */
	public int postData(String url, String body, UploadListener listener) {
		HttpPost post = new HttpPost(url);
		byte[] bytes = body.getBytes(Charset.forName("UTF-8"));
		if (listener == null) {
			post.setEntity(new ByteArrayEntity(bytes));
		} else {
			ProgressInputStreamEntity entity = new ProgressInputStreamEntity(new ByteArrayInputStream(bytes), bytes.length);
			entity.setUploadListener(listener);
			post.setEntity(entity);
		}
		int status = execute(post);
		return status == 200 ? 35 : status == UNREACHABLE ? 0 : 36;
	}

	/** Posts body to the given request type's URL, as NetWorkSettingInfoManager encodes it. */
	public int post(int type, String body) {
		return post(mSettings.getUrl(type), body);
	}

	public int post(String url, String body) {
		HttpPost post = new HttpPost(url);
		try {
			mSettings.setBodyString(post, body);
		} catch (IOException e) {
			return UNREACHABLE;
		}
		return execute(post);
	}

	public int get(int type) {
		return get(mSettings.getUrl(type));
	}

	/** Gets url with the common headers. */
	public int get(String url) {
		HttpGet get = new HttpGet(url);
		mSettings.setCommonHeaders(get);
		return execute(get);
	}

	/** Posts the file to url with the upload headers, telling the listener of its progress. */
	public int postFile(String url, File file, UploadListener listener) {
		HttpPost post = new HttpPost(url);
		mSettings.applyFileEntityWithListener(post, file, listener);
		return execute(post);
	}

	/** The skin preview's advertisement (type 87): push_text and link_url. */
	public int requestSkinPreviewAd(String body) {
		return post(87, body);
	}

	/** The skin rank list (type 88), kept in the message file. */
	public int requestSkinRank() {
		return get(88);
	}

	/** Registers the account (type 0) with the encrypted u and p: 200, or 18. */
	public int sendRegisterRequest(Map<String, String> params) {
		HttpPost post = new HttpPost(mSettings.getUrl(0));
		mSettings.applyFormEntity(post, params);
		int status = execute(post);
		return status == 200 ? 200 : UNREACHABLE;
	}

	/**
	 * Asks the cloud-input server for the query of request id (type 68): 87 when its answer was
	 * read into state, 85 when it answered without one, 0 when it can't be reached.
	 */
	public int sendRequest(Map<String, String> params, CloudResponse state, int id) {
		HttpPost post = new HttpPost(mSettings.buildConfigUrl(68, id));
		mSettings.applyEncryptedFormEntity(post, params, true);
		int status = execute(post);
		if (status != 200) {
			return 0;
		}
		return state.parse(new String(mResponse, Charset.forName("UTF-8"))) ? 87 : 85;
	}

	/** The speech-recognition statistics (type 29). */
	public int uploadData(String data) {
		return post(29, data);
	}

	/** The list of installed applications (type 26); the callback is told the status. */
	public int uploadSoftwareList(ResponseCallback callback, String[] apps) {
		StringBuilder body = new StringBuilder(mSettings.getCommonParams(false));
		for (String app : apps) {
			body.append("&apps=").append(app);
		}
		int status = post(26, body.toString());
		if (callback != null) {
			callback.onResponse(status);
		}
		return status;
	}
}
