package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;

import java.io.File;

import org.apache.http.client.HttpClient;

/**
 * The upload of a recorded voice or media file (request 251): the file at filePath, described
 * by its name, type, length and sample rate (NetWorkSettingInfoManager's file info), to the
 * multimedia server (URL type 18). The raw recording, the package, the serial number and the
 * transfer type stay with the request for the screen that follows it. A voice upload (transfer
 * type 1) tells the voice panel's handler its progress (4: transferredSize, allSize) and its
 * result (3: uploadResult, the HTTP status or 18).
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
		final Handler panel = transferType == 1 && VoiceUploadPanel.instance != null
				? VoiceUploadPanel.instance.handler : null;
		mResult = mIC.postFile(settings.getUrl(18), file, panel == null ? null : new UploadListener() {
			@Override
			public void onUploadProgress(long sent, long total) {
				Bundle progress = new Bundle();
				progress.putLong("transferredSize", sent);
				progress.putLong("allSize", total);
				Message message = panel.obtainMessage(4);
				message.setData(progress);
				message.sendToTarget();
			}
		});
		if (panel != null) {
			Bundle result = new Bundle();
			result.putInt("uploadResult", mResult);
			result.putString("upload_serial_no", serialNo);
			Message message = panel.obtainMessage(3);
			message.setData(result);
			message.sendToTarget();
		}
	}
}
