/*
 * Background-service task that downloads one URL to a temp file and shares its progress fields
 * with DownloadProgressListener. onWork reports start and finish to the foreground listener unless
 * background mode is on, runs download(), and cancels through retry when the result is not 24 and
 * bit 1 of the request flags is clear. Both cancellation paths set request flag 1, stop the
 * connection, clear done and delete a partial temp file.
 */
package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.util.CommonUtil;
import com.evrovan.util.FileOperator;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.client.HttpClient;

public class Downloader extends BaseInternetTask{
	/**
	 * DownloadProgressListener writes these on each callback; lastReportedSize and lastUpdateTime
	 * hold its throttle marks.
	 */
	int totalSize, downloadedSize, lastReportedSize;
	long lastUpdateTime;
	ForegroundListener listener;

	private int netType;
	private String url, fileName, md5;
	String filePath, tempFilePath;
	public Downloader(Context context, String url, String fileDir, String fileName, String md5) {
		super(context);
		mIC = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
		this.netType = CommonUtil.generateId();
		this.url = url;
		this.fileName = fileName;
		this.filePath = fileDir + fileName;
		// Bytes go to filePath plus the temp extension, and DownloadProgressListener renames the
		// file to filePath once it is complete.
		this.tempFilePath = filePath + Environment.TMP_FILE_EXTENSION_FOR_DOWNLOAD;
		this.md5 = md5;
		FileOperator.createDirectory(fileDir, true, false);
	}

	public void setListener(ForegroundListener listener){
		this.listener = listener;
	}

	@Override
	public void onWork(HttpClient httpclient, InternetRequest request) {
		if (mForegroundListener != null && !mIsBackgroundMode) {
			mForegroundListener.onStart();
		}
		mResult = this.download();
		if(mForegroundListener != null && !mIsBackgroundMode)
			mForegroundListener.onFinish(mResult);

		if(mResult != 24 && (request.getFlags() & 1) == 0){
			retry();
		}
	}

	private void retry(){
		if(listener != null){
			this.cancelDownload();
		}else
			this.cancelDownload();
	}

	@Override
	public void onCancel(HttpClient httpclient, InternetRequest request) {
		if(mRequest != null)
			mRequest.setFlag(1);
		if(mIC != null){
			mIC.cancelTransfer();
			mIC.closeConnection();
		}
		this.done = false;
		if(mForegroundListener != null && !mIsBackgroundMode) {
			mForegroundListener.onDetached();
			mForegroundListener = null;
		}

		deleteTempFileIfIncomplete();
	}

	@Override
	public void onError(HttpClient httpclient, InternetRequest request) {
		this.done = false;
		deleteTempFileIfIncomplete();
	}

	@Override
	public String getResultString() {
		return getContent();
	}

	/**
	 * Clears both listeners only when a foreground listener exists; background mode then stops
	 * onWork's start and finish reports.
	 */
	@Override
	public void onSwitchToBackground(InternetRequest request) {
		if(mForegroundListener != null) {
			mForegroundListener.onDetached();
			mForegroundListener = null;
			listener = null;
		}
		mIsBackgroundMode = true;
	}

	/**
	 * Deletes only a partial file: at 400 of 1000 bytes it is removed, while equal sizes,
	 * including 0 and 0 before any data, keep it.
	 */
	private void deleteTempFileIfIncomplete(){
		if(downloadedSize < totalSize)
			FileOperator.deleteFile(tempFilePath);
	}

	/**
	 * 不通知listener，主动停止任务
	 */
	public void cancelDownload(){
		// The listener is cleared first, so no further progress reaches the UI after the dialog is
		// dismissed.
		log("    cancel()");
		this.setListener((ForegroundListener)null);
		log("mIC ==== " + mIC);
		if(mRequest != null)
			mRequest.setFlag(1);
		if(mIC != null){
			mIC.cancelTransfer();
			mIC.closeConnection();
		}
		this.done = false;
		if(mForegroundListener != null && !mIsBackgroundMode) {
			mForegroundListener.onDetached();
			mForegroundListener = null;
		}

		deleteTempFileIfIncomplete();
	}

	private int download(){
		int res = 0;

        // The throttle marks are reset, and each attempt installs a new DownloadProgressListener.
        lastReportedSize = 0;
		lastUpdateTime = 0;
		mIC.setTransferListener(new DownloadProgressListener(this));
		int ret = mIC.downloadFile(this.url, this.tempFilePath);
		// Code 24 is passed through after chmod 666 on the final path, with any IOException from
		// exec ignored; code 0 becomes 18, and any other code becomes 0.
		if(ret == 24){
			try{
				Runtime.getRuntime().exec("chmod 666 " + this.filePath);
			}
			catch(IOException e){
			}
			res = 24;
		}
		else if(ret == 0)
			res = 18;

		return res;
	}

	/**
	 * 返回请求结果中的content字段
	 */
	public String getContent(){
		// Returns the trimmed "content" value, or null when the map is null or lacks the key.
		HashMap<String, String> data = mIC.getResultValues();
		
		if(data != null && data.containsKey("content"))
			return data.get("content").trim();
		return null;
	}


	private void log(String msg){
	}
}
