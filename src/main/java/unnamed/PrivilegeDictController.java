/*
 * Posts data produced by the native IME engine to a URL taken from the network settings, then
 * updates the stored privilege-dictionary scheduling settings from the returned status. onWork
 * gives up unless the SogouIME instance exists and the weakly held context is still alive. It
 * sizes a char buffer from the current IME's max-size setting, lets the engine fill it, and sends
 * nothing when the engine reports zero characters. Status 35 records the check and schedules
 * another; statuses 0 and 36 push the postponement time out by an hour. onCancel closes the
 * connection so a running post ends early.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evrovan.inputmethod.engine.IMEInterface;
import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.SogouIME;

import java.lang.ref.WeakReference;

import org.apache.http.client.HttpClient;

/**
 * 专享词库控制类
 */
public class PrivilegeDictController extends BaseInternetTask {

	public static final String TAG = PrivilegeDictController.class
			.getSimpleName();

	// 词库保存目录
	public static final String DICT_DIR = Environment.HOT_CELL_DICT_PATH;

	public static final String PRIVILEGE_DICT_PATH = DICT_DIR
			+ "privilege_dict.scel";

	public static final Long MIN_WAIT_MS = 100l;
	public static final Long MAX_WAIT_MS = 100l;

	private IMEInterface imeInterface;
	
	/**
	 * Held weakly so this task does not keep the context alive; onWork returns early once the
	 * context has been collected.
	 */
	WeakReference<Context> contextRef;

	public PrivilegeDictController(Context context) {
		super(context);
		
		contextRef=new WeakReference<Context>(context);
		imeInterface = IMEInterface.getInstance(mContext);
		mIC = new InternetConnection(mContext, null);
	}

	// 计算数据缓冲区长度
	private int computeBufferLength(int maxSize) {
		// Example: a max size of 100 gives 100*16+2 = 1602 chars.
		return maxSize * 4 * 4 + 2;
	}

	@Override
	public void onCancel(HttpClient httpClient, InternetRequest internetRequest) {
		if (mIC != null) {
			mIC.closeConnection();
		}
	}

	@Override
	public void onWork(HttpClient httpClient, InternetRequest internetRequest) {
		AppLogger.log(TAG, "onWork ");
		if(SogouIME.instance==null){
			return;
		}
		
		if(null==contextRef || null==contextRef.get()){
			return;
		}
		// The base work step runs only after both guards pass.
		super.onWork(httpClient, internetRequest);
		Context context = contextRef.get();
		String url = NetWorkSettingInfoManager.getInstance(contextRef.get()).getUrl(107);
		AppLogger.log(TAG, "onWork cryptWallUrl=" + url);
		int maxSize = computeBufferLength(SettingManager.getInstance(mContext)
				.getPrivilegeDictMaxSize(SogouIME.instance.getCurrentIme()));
		char[] data = new char[maxSize];
		// The engine writes into data and returns how many chars it filled; the capacity it gets
		// is the array's own length.
		int length = imeInterface.getPostDataForPrivilegeDictNative(data, maxSize);
		AppLogger.log(TAG, "onWork maxLength=" + maxSize);
		AppLogger.log(TAG, "onWork data length value=" + length);
		if (length == 0) {
			return;
		}

		// Only the filled prefix becomes the request body.
		String params = new String(data, 0, length);
		int statusCode = mIC.postData(url, params, null);
		AppLogger.log(TAG, "onWork network return value=" + statusCode);
		switch (statusCode) {
		case 35:
			// The labeled block lets a missing current IME skip all of the settings writes and the
			// rescheduling with one break.
			way1:
			{
				IMEInterface _ime = SogouIME.instance.getCurrentIme();

				if (_ime == null) {
					break way1;
				}

				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// The current interval and max size are read and written back through the shared
				// editor, together with the current time and the checked flag, so the single
				// commit below stores them as one batch.
				Long _delayMillis = SettingManager.getInstance(context)
						.getPrivilegeDictInterval(_ime);
				SettingManager.getInstance(context).setPrivilegeDictInterval(
						_delayMillis, editor, false);

				int _maxSize = SettingManager.getInstance(context)
						.getPrivilegeDictMaxSize(_ime);
				SettingManager.getInstance(context).setPrivilegeDictMaxSize(
						(long) _maxSize, editor, false);

				Long _period = System.currentTimeMillis();
				SettingManager.getInstance(context).setPrivilegeDictLastCheckTime(_period,
						editor, false);

				SettingManager.getInstance(context).setPrivilegeDictChecked(true,
						editor, false);
				editor.commit();
				// 5 * 1000 ms schedules the next privilege-dictionary check five seconds from now.
				SogouIME.instance.schedulePrivilegeDictCheck(5 * 1000l);
			}
			break;
		case 0:
		case 36:
			// 3600000 ms is one hour.
			postpone(3600000L);

			break;
		default:
			break;

		}

	}

	/**
	 * Adds extraMillis to the stored postponement time, so two hourly postponements starting from
	 * zero give 7200000 ms. Does nothing without a live SogouIME instance. It passes true to the
	 * setter and calls no commit of its own, unlike the status-35 path.
	 */
	public void postpone(Long extraMillis) {
		if (SogouIME.instance != null) {
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(SogouIME.instance);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			Long delayMillis = SettingManager.getInstance(SogouIME.instance)
					.getPrivilegeDictPostponeTime();
			delayMillis += extraMillis;
			SettingManager.getInstance(SogouIME.instance).setPrivilegeDictPostponeTime(delayMillis,
					editor, true);
		}
	}
}
