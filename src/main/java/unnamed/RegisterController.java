/*
 * Sends a registration request with the username and password encrypted, and maps the server's
 * reply to an integer result code. onWork notifies the foreground listener before and after
 * doRegister, passing it that code, which is also kept in mResult. getResultString then exposes
 * the server's error text from the same connection's result values. cancelRegistration detaches
 * the listener, flags the request and closes the connection.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;
import com.evrovan.inputmethod.sogou.Environment;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpClient;

public class RegisterController extends BaseInternetTask {

	private static String TAG = "RegisterController";
	private static boolean DEBUG = false;
	private String username;
	private String password;
	private String extraValue;
	public RegisterController(String username, String password,String extraValue,
			Context context) {
		super(context);
		this.username = username;
		this.password = password;
		this.extraValue = extraValue;

		mIC = new InternetConnection(context, Environment.MESSAGE_FILE_PATH);
	}

	@Override
	public void onWork(HttpClient httpClient, InternetRequest internetRequest) {
		if (mForegroundListener != null) {
			mForegroundListener.onWorkStarted();
		}
		
		mResult = doRegister();

		
		if (mForegroundListener != null) {
			mForegroundListener.onWorkFinished(mResult);
		}
	}

	@Override
	public String getResultString() {

		return getErrorMessage();
	}

	public void cancelRegistration() {
		done = false;
		
		mForegroundListener = null;
		
		if (mRequest != null) {
			if (DEBUG) {
				Log.d(TAG, "     cancel the pc merge controller process through set flag to canceled");
			}
			mRequest.setFlag(1);
		}
		mIC.closeConnection();
		
	}
	private int doRegister() {
		int result = 0;
		Map<String, String> registrationMap = new HashMap<String, String>();
		// Only the username and password are sent, each passed through
		// NetWorkSettingInfoManager.encrypt, under the keys "u" and "p".
		String enc_username = NetWorkSettingInfoManager.encrypt(username);
		registrationMap.put("u", enc_username);
		String enc_password = NetWorkSettingInfoManager.encrypt(password);
		registrationMap.put("p", enc_password);
		int response = mIC.sendRegisterRequest(registrationMap);
		if (DEBUG) {
			Log.d(TAG, "register code:" + response);
		}
		if (DEBUG) {
			Log.d(TAG, "username:" + username);
		}
		// With status 200, an "updateurl" key wins over "error" (1 before 9). A reply with neither
		// gives 8, and that is the only case that sets done. Status 18 passes through unchanged,
		// and every other status leaves 0.
		if (response == 200) {

			HashMap<String, String> resultValues = mIC.getResultValues();

			if (resultValues != null
					&& resultValues.containsKey("updateurl")) {
				result = 1;
			} else if (resultValues != null
					&& resultValues.containsKey("error")) {
				result = 9;
			} else {
				result = 8;
				done = true;
			}

		} else if (response == 18) {
			result = 18;
		}

		return result;
	
	}
	/**
	 * Returns the trimmed "error" value of the last reply, or null when there is no reply map or
	 * no such key.
	 */
	public String getErrorMessage() {
		HashMap<String, String> resultValues = mIC.getResultValues();
		String errorMsg = null;
		if(null!=resultValues && resultValues.containsKey("error")){
			errorMsg = resultValues.get("error").trim();
		}
		return errorMsg;
	}

}
