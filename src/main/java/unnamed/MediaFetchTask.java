package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.evrovan.inputmethod.internet.InternetConnection;

import java.util.List;

import org.apache.http.client.HttpClient;

/**
 * Asks the multimedia server for the total size of a message's media parts (request 276) and
 * answers the reply message (what 1) with it as "MMS_PART_SIZE"; 0 when the server can't tell
 * or the request is cancelled.
 */
public class MediaFetchTask extends BaseInternetTask {
	private final List<String> keys;
	private final String serialNo;
	private final String messageId;
	private Message reply;

	public MediaFetchTask(Context context, List<String> keys, String serialNo, Message reply, String messageId) {
		super(context);
		this.keys = keys;
		this.serialNo = serialNo;
		this.reply = reply;
		this.messageId = messageId;
		mIC = new InternetConnection(context, null);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		StringBuilder body = new StringBuilder("serial=").append(Uri.encode(serialNo)).append("&keys=");
		for (int i = 0; i < keys.size(); i++) {
			body.append(i > 0 ? "," : "").append(Uri.encode(keys.get(i)));
		}
		mResult = mIC.postData(mContext.getString(R.string.multimedia_base_url)
				+ "SogouServlet?cmd=mmspartsize&msgid=" + Uri.encode(messageId), body.toString(), null);
		long size = 0;
		try {
			if (mResult == 35) {
				size = Long.parseLong(mIC.getResultValues().get("size"));
			}
		} catch (NumberFormatException e) {
			// no size in the answer
		}
		sendReply(size);
	}

	@Override
	public void onError(HttpClient client, InternetRequest request) {
		sendReply(0);
	}

	@Override
	public void onCancel(HttpClient client, InternetRequest request) {
		super.onCancel(client, request);
		sendReply(0);
	}

	private synchronized void sendReply(long size) {
		if (reply != null) {
			Bundle data = new Bundle();
			data.putLong("MMS_PART_SIZE", size);
			reply.setData(data);
			reply.sendToTarget();
			reply = null;
		}
	}
}
