/*
 * Checks for a wallpaper update. onWork requests the wallpaper XML through wallpaperXmlCache and
 * derives a result code from the parsed values. It hands that code to the foreground listener when
 * one is set.
 */
package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.Environment;

import java.io.File;
import java.util.HashMap;

import org.apache.http.client.HttpClient;

public class WallpaperDownloadController extends BaseInternetTask{
	private FileInternetConnection wallpaperXmlCache;

	public WallpaperDownloadController(Context context) {
		super(context);
		wallpaperXmlCache = null;
		log("<<SogouWallpaperDownloadController>>");
		this.wallpaperXmlCache = new FileInternetConnection(context, Environment.FILES_DIR + Environment.SOGOU_WALLPAPER_XML_FILE_NAME);
	}

	/**
	 * Errors are ignored, so no result reaches the foreground listener in that case.
	 */
	@Override
	public void onError(HttpClient client, InternetRequest request) {
		
	}
	
	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		int result = checkWallpaperUpdate();
		if(this.mForegroundListener != null)
			this.mForegroundListener.onResult(result);
	}

	@Override
	public void onCancel(HttpClient client, InternetRequest request) {
		if(mRequest != null)
			mRequest.setFlag(1);
		if(wallpaperXmlCache != null)
		{
			wallpaperXmlCache.cancelTransfer();
			wallpaperXmlCache.closeConnection();
		}
		done = false;
	}

	private int checkWallpaperUpdate()
	{
		// Returns 90 when the parsed values hold "date", 18 when they do not and the request
		// itself reported 18, and 0 otherwise.
		int nRet = 18;
		File file = new File(Environment.FILES_DIR);
		if(file != null && !file.isDirectory()){
			file.mkdirs();
		}
		int checkSkinversionCode = wallpaperXmlCache.requestWallpaperXml();

		HashMap<String,String> messages = wallpaperXmlCache.getResultValues();
        if(messages != null && messages.containsKey("date")){
			// Stores the time of this successful check in settings.
			SettingManager.getInstance(mContext).setWallpaperCheckTime(System.currentTimeMillis());
			nRet = 90;
        }else if(checkSkinversionCode != 18){
			nRet = 0;
        }
		return nRet;
	}
	
	private void log(String s){
	}

}
