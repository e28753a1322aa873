/*
 * Fetches skin ranking data and keeps the local rank XML in step with it, keyed by the reply's
 * date field. The connection writes the reply to the message file. When the reply's date differs
 * from the stored one, that file is copied over the local rank XML and the new date is stored. The
 * outcome code (103 replaced, 105 unchanged, 104 request failed) reaches the foreground listener
 * only outside background mode and when not cancelled. Cancel and error both go through
 * cancelDownload, which makes isOK false from then on.
 */
package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.util.FileOperator;

import java.io.File;
import java.util.HashMap;

import org.apache.http.client.HttpClient;

public class SkinDownloadRankController extends BaseInternetTask {

	private final String TAG = "SkinDownloadRankController";

	private final boolean debugEnabled = false;

	private boolean cancelled = false;
	
	public SkinDownloadRankController(Context context) {
		super(context);

		mIC = new FileInternetConnection(mContext, Environment.MESSAGE_FILE_PATH);

	}

	

	@Override
	public void onWork(HttpClient httpClient, InternetRequest intenetRequest) {
		super.onWork(httpClient, intenetRequest);
		int result;

		File xmlfile = new File(Environment.THEME_NET_RES_PATH+ Environment.THEME_RANK_XML_NAME);
		// Clearing the stored date when the local file is missing makes the next 200 reply count
		// as new, so the file gets recreated.
		if(!xmlfile.exists()){
			SettingManager.getInstance(mContext).setSkinRankDate("");
		}
		
		
		if (getHttpStatus() == 200) {

			// 取出数据
			HashMap<String, String> result_map= mIC.getResultValues();
			String date = (String)result_map.get("date");
			String date_old = SettingManager.getInstance(mContext).getSkinRankDate();
			
			// 本地保存的日期和线上数据不一致
			if(!date.equals(date_old)){
				
				result = 103;
				
				SettingManager.getInstance(mContext).setSkinRankDate(date);
				// 数据不同，则替换为新的xml
				// 刪除xml
				FileOperator.deleteFile(Environment.THEME_NET_RES_PATH
						+ Environment.THEME_RANK_XML_NAME);
				// The source is the message file the FileInternetConnection was created with,
				// which holds the reply just received.
				FileOperator.copyFile(Environment.MESSAGE_FILE_PATH, Environment.THEME_NET_RES_PATH
						+ Environment.THEME_RANK_XML_NAME);
				
				
			}else{
				// 有数据
				result = 105;
			}
			
		} else {

			result = 104;
		}

		
		log(" result   ===2222===== " +result);

		if (mForegroundListener != null && !mIsBackgroundMode) {
			if (!cancelled) {
			
				mForegroundListener.onWorkFinished(result);

			}
		}
	}
	private int getHttpStatus() {
		return mIC.requestSkinRank();
	}

	@Override
	public void onFinish(HttpClient httpClient, InternetRequest internetRequest) {
		super.onFinish(httpClient, internetRequest);
		done = true;
	}

	@Override
	public void onCancel(HttpClient httpClient, InternetRequest internetRequest) {
		super.onCancel(httpClient, internetRequest);
		cancelDownload();
	}

	@Override
	public void onError(HttpClient httpClient, InternetRequest internetRequest) {
		super.onError(httpClient, internetRequest);
		cancelDownload();
	}

	@Override
	public boolean isOK() {
		// True only after onFinish, with no cancel or error at any point.
		return done && !cancelled;
	}

	/**
	 * Sets cancelled, and nothing here resets it, so isOK stays false for the rest of this task's
	 * life.
	 */
	public void cancelDownload() {
		done = false;
		cancelled = true;
		if (mRequest != null) {
			mRequest.setFlag(1);
		}
		mIC.closeConnection();
	}

	private void log(String msg) {
		if (debugEnabled) {
			AppLogger.log(TAG, msg);
		}
	}

}
