/*
 * Refreshes theme advertisement resources. onWork first calls checkThemeAdvertisement, which
 * fetches the XML through xmlCache and compares its MD5 with the stored one. Only when that
 * returns 28 does downloadThemeAdvertisementRes clear the folder and download the picture named in
 * the XML. Both steps share xmlCache, and the download step reads the values parsed by the XML
 * request. Results are kept as SettingManager flags for ready state, XML MD5 and date.
 */
package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.util.CoreString;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.apache.http.client.HttpClient;

public class ThemeAdvertisementController extends BaseInternetTask{
	/**
	 * Connection bound to the XML file inside the resource folder; it both fetches the XML and
	 * downloads the picture.
	 */
	private FileInternetConnection xmlCache;

	public ThemeAdvertisementController(Context context) {
		super(context);
		xmlCache = null;
		this.xmlCache = new FileInternetConnection(mContext, Environment.THEME_ADVERTISEMENT_RES_PATH +  Environment.THEME_ADVERTISEMENT_XML_NAME);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		// mResult is set only when the download step runs; otherwise it keeps its earlier value.
		if(checkThemeAdvertisement() == 28){
			mResult = downloadThemeAdvertisementRes();
		}
	}
	
	@Override
	public void onCancel(HttpClient client, InternetRequest request) {
		if(mRequest != null)
			mRequest.setFlag(1);
		if(xmlCache != null)
		{
			xmlCache.cancelTransfer();
			xmlCache.closeConnection();
		}
		done = false;
	}

	private int downloadThemeAdvertisementRes()
	{	log("[[updateThemeAdvertisementRes]]");
		File advFile=new File(Environment.THEME_ADVERTISEMENT_RES_PATH);
		// Clearing skips the XML file, so the folder itself normally stays, and mkdirs only
		// matters when it was missing.
		if(advFile			!= null && advFile.isDirectory()){
			deleteRecursively(advFile, Environment.THEME_ADVERTISEMENT_RES_PATH);
		}
		advFile.mkdirs();
		int checkSkinversionCode;
		XmlDownloadEntry urlM = xmlCache.getDownloadEntry();
		HashMap<String,String> messages = xmlCache.getResultValues();
		// Without a themeadvertisements entry nothing is downloaded and 29 is returned.
		if(messages != null && messages.containsKey("themeadvertisements")){
			xmlCache.setTransferListener(new NoOpTransferListener(this));
			if(urlM != null) {
				// Saves the picture under the URL's last segment, e.g. /res/ad1.png becomes
				// ad1.png in the resource folder.
				String newName = urlM.url.substring(urlM.url.lastIndexOf('/') + 1);
				log("[[themeAdvertisement]] download new pic = " + newName);
				File oldFile = new File(Environment.THEME_ADVERTISEMENT_RES_PATH + newName);
				if(oldFile.exists() && oldFile.isFile())
				{
					oldFile.delete();
				}
				if(xmlCache.downloadFile(urlM.url, Environment.THEME_ADVERTISEMENT_RES_PATH + newName) == 24)
				{
				} else
				{
					// Clearing the stored MD5 makes the next check see a mismatch with the fetched
					// XML and try the download again.
					SettingManager.getInstance(mContext).setThemeAdvertisementXmlMd5("");
					return 0;
				}
			}

			// Ready is set after a successful download, and also when the XML gives no download
			// entry.
			SettingManager.getInstance(mContext).setThemeAdvertisementReady(true);
			if(messages.containsKey("date"))
				SettingManager.getInstance(mContext).setThemeAdvertisementDate(messages.get("date"));
			checkSkinversionCode = 28;
		} else 
		{
			log("[[themeAdvertisement]] no need to down theme advertisement");
			checkSkinversionCode = 29;
		}
		return checkSkinversionCode;
	}
	/**
	 * Returns 28 when a 200 response brings a changed XML that lists ads, 29 for any other 200
	 * outcome, 18 when the request reports 18, and 0 for other statuses.
	 */
	public int checkThemeAdvertisement(){
		int nRet = 0;
		File file = new File(Environment.THEME_ADVERTISEMENT_RES_PATH);
		if(file != null && !file.isDirectory()){
			file.mkdirs();
		}
		int netStatus = xmlCache.requestXmlFile();
		if(netStatus == 200){
			File xmlFile=new File(Environment.THEME_ADVERTISEMENT_RES_PATH +Environment.THEME_ADVERTISEMENT_XML_NAME);
			String nowMD5=SettingManager.getInstance(mContext).getThemeAdvertisementXmlMd5();
			String xmlMD5="";
			if(xmlFile!=null&&xmlFile.exists()&&xmlFile.isFile()){
				try {
					xmlMD5=CoreString.getFileMD5(xmlFile);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} 
			// With no MD5 for the file, ready is cleared and the result becomes 29.
			if(xmlMD5!=null&&xmlMD5!=""){
				// An unchanged MD5 leaves nRet at 0, so the result is 29 and the stored flags stay
				// as they are.
				if(!xmlMD5.equals(nowMD5)){
					HashMap<String,String> messages =  xmlCache.getResultValues();
					if(messages != null && messages.containsKey("themeadvertisements")){
						nRet =1;
						// The new MD5 is stored only when the XML lists ads, so an XML without ads
						// is compared again next time.
						SettingManager.getInstance(mContext).setThemeAdvertisementXmlMd5(xmlMD5);
					}
					else
						nRet =0;
					SettingManager.getInstance(mContext).setThemeAdvertisementReady(false);
				}  
			}else{
				SettingManager.getInstance(mContext).setThemeAdvertisementReady(false);
			}
			nRet=nRet!=0?28:29;
		}else if(netStatus == 18){
			nRet = 18;
		}
		return nRet;
	}
	// Deletes the directory's files except the XML, then the directory itself
	private static boolean deleteRecursively(final File file,final String pathName) {
		boolean isSuccess = false;
		if (file.isDirectory()) {
			final String[] children = file.list();

			// Stops at the first failed delete and returns false, leaving the remaining files and
			// the folder.
			for (int i = 0; i < children.length; i++) {
				if(children[i].endsWith(Environment.THEME_ADVERTISEMENT_XML_NAME))
					continue; 
				final File f = new File(pathName+children[i]);
				isSuccess = f.delete();
				if (!isSuccess) {
					return false;
				}
			}
		}
		isSuccess = file.delete();
		return isSuccess;
	}
	private void log(String s){
	}
}
