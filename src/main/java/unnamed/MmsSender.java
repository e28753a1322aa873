package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.multimedia.SogouMedia;
import com.evrovan.inputmethod.sms.SogouMessageItem;
import com.evrovan.inputmethod.sogou.Environment;

import java.util.ArrayList;

/**
 * Fetches a message's media parts from the multimedia server into
 * Environment.MMS_PART_PATH/serial/key, then tells the done handler (when given) how many came,
 * as what 1.
 */
public class MmsSender extends Thread {
	private final Context context;
	private final String serialNo;
	private final SogouMessageItem messageItem;
	private final ArrayList<SogouMedia> mediaList;
	private final long totalSize;
	private final Handler doneHandler;

	public MmsSender(Context context, TelephonyManager telephonyManager, String serialNo,
			SogouMessageItem messageItem, ArrayList<SogouMedia> mediaList, long totalSize, Handler doneHandler) {
		this.context = context;
		this.serialNo = serialNo;
		this.messageItem = messageItem;
		this.mediaList = mediaList;
		this.totalSize = totalSize;
		this.doneHandler = doneHandler;
	}

	@Override
	public void run() {
		InternetConnection connection = new InternetConnection(context, null);
		String baseUrl = context.getString(R.string.multimedia_base_url) + "SogouServlet?cmd=mmspart&msgid="
				+ Uri.encode(messageItem.getMessageId()) + "&key=";
		int fetched = 0;
		for (SogouMedia media : mediaList) {
			if (media.type != 0 && connection.downloadFile(baseUrl + Uri.encode(media.key),
					Environment.MMS_PART_PATH + serialNo + "/" + media.key) == 24) {
				fetched++;
			}
		}
		if (doneHandler != null) {
			doneHandler.obtainMessage(1, fetched, (int) totalSize).sendToTarget();
		}
	}
}
