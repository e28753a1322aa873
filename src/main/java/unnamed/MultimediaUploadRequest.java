package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;

import java.io.File;

import org.apache.http.client.HttpClient;

/**
 * The upload of a recorded voice or media file (request 251): the file at filePath, described
 * by its name, type, length and sample rate (NetWorkSettingInfoManager's file info), to the
 * multimedia server (URL type 18). The raw recording, the package, the serial number and the
 * transfer type stay with the request for the screen that follows it.
 */
public class MultimediaUploadRequest extends BaseInternetTask {
	final String rawFilePath;
	final String filePath;
	final String fileName;
	final int fileType;
	final double fileLength;
	final String packageName;
	final String serialNo;
	final int sampleRate;
	final int transferType;

	public MultimediaUploadRequest(Context context, String rawFilePath, String filePath, String fileName,
			int fileType, double fileLength, String packageName, String serialNo, int sampleRate,
			int transferType) {
		super(context);
		this.rawFilePath = rawFilePath;
		this.filePath = filePath;
		this.fileName = fileName;
		this.fileType = fileType;
		this.fileLength = fileLength;
		this.packageName = packageName;
		this.serialNo = serialNo;
		this.sampleRate = sampleRate;
		this.transferType = transferType;
		mIC = new InternetConnection(context, null);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		File file = new File(filePath);
		NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(mContext);
		settings.setFileInfo(new MultiMediaFileInfo(fileName, file.length(), file.length(), 0, fileType,
				fileLength, sampleRate));
		mResult = mIC.postFile(settings.getUrl(18), file, null);
	}
}
