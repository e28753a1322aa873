/*
 * Runs on its own Looper thread to fetch the media parts of an incoming MMS and decide what to do
 * with them. run collects the keys of media parts, records which kinds are present as bit flags,
 * and submits a fetch request to the background service, handing it a message bound to this
 * thread's handler. When that message arrives with the total part size, the handler either starts
 * an MmsSender at once or broadcasts a new-message notice plus a sound/vibrate signal. The handler
 * and run share the fields, and both run on this thread.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.evrovan.inputmethod.internet.BackgroundService;
import com.evrovan.inputmethod.multimedia.MultiMediaTransferReceiver;
import com.evrovan.inputmethod.multimedia.SogouMedia;
import com.evrovan.inputmethod.multimedia.TransferService;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sms.SogouMessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * notifyRequestFinished is left empty; results reach this thread through the handler message
 * instead.
 */
public class MmsMediaTransferThread extends Thread implements RequestCallback{

	private String serialNo;	
	private Context context;
	private List<SogouMedia> mediaList;
	private SogouMessageItem messageItem;
	// bit flags: 1 = type 1, 2 = type 2, 4 = type 3
	private int multimediaType = 0;
	/**
	 * Stays 0 until the handler reads the part size, and is then passed on to MmsSender and the
	 * broadcast.
	 */
	private long mediaListSize = 0;
	private String sender = "";
	/**
	 * Created in run after Looper.prepare, because a no-argument Handler binds to the calling
	 * thread's looper.
	 */
	private Handler handler;
	private NotificationManager notificationManager;
	
	// Receives the total part size, then either sends right away or notifies the receiver
	class MediaTransferHandler extends Handler{
		public MediaTransferHandler() {
			super();
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch(msg.what) {
			case 1:
		    	mediaListSize = msg.getData().getLong("MMS_PART_SIZE", 0);
		    	
		    	// A non-positive size, including a missing value, ends the thread without sending
		    	// or notifying.
		    	if(mediaListSize <= 0) {
		    		Looper.myLooper().quit();
		    		return;
		    	}
		    	
		    	boolean autoOnWifi = SettingManager.getInstance(context).isMmsAutoDownloadOnWifi();
		    	boolean autoOnMobile = SettingManager.getInstance(context).isMmsAutoDownloadOnMobile();
		    	long threshold = SettingManager.getInstance(context).getMmsAutoDownloadSizeLimit();
		    	NetworkInfo networkinfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		    	// Auto-send is only considered on a connected network; otherwise control falls
		    	// through to the broadcasts.
		    	if(networkinfo != null && networkinfo.getState() != null && networkinfo.getState().equals(NetworkInfo.State.CONNECTED)) {
		    		if(autoOnWifi && networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
		    			cancelNotificationAndSend();
		    			Looper.myLooper().quit();
		    			return;
		    		} 
		    		// a negative limit means no size limit on mobile networks
		    		if(autoOnMobile && networkinfo.getType() == ConnectivityManager.TYPE_MOBILE && (threshold < 0 || mediaListSize < threshold)) {
		    			cancelNotificationAndSend();
		    			Looper.myLooper().quit();
		    			return;
		    		} 
	    		}
		    	
		    	sender = TransferService.getSenderName(context, messageItem.getAddress());
		    	
		    	Intent intent = new Intent(context, MultiMediaTransferReceiver.class);
				intent.setAction("com.evrovan.inputmethod.sms.new");
				intent.putExtra("multimedia_serial_no", serialNo);
				intent.putExtra("media_list_size", mediaListSize);
				intent.putExtra("multimedia_sender", TransferService.getSenderName(context, messageItem.getAddress()));
				intent.putExtra("sogoumessage_item", messageItem);
				// The cast requires the list given to the constructor to be an ArrayList.
				intent.putParcelableArrayListExtra("sogoumedia_list", (ArrayList<SogouMedia>)mediaList);
				intent.putExtra("multimedia_type", multimediaType);
				context.sendBroadcast(intent);
				
				intent = new Intent(context, MultiMediaTransferReceiver.class);
				intent.setAction("com.evrovan.inputmethod.sms.soundvibrate");
				context.sendBroadcast(intent);
				
				// Quitting makes Looper.loop in run return, so the thread finishes.
				Looper.myLooper().quit();
		    	break;
			default:
				break;
			}
		}
	}
	
	/**
	 * The context is used here before run's null check, so it must be non-null.
	 */
	public MmsMediaTransferThread(Context cxt, String serialNo, SogouMessageItem messageItem, List<SogouMedia> mediaList) {
		this.context = cxt;
		this.notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		this.serialNo = serialNo;
		this.messageItem = messageItem;
		this.mediaList = mediaList;
	}

	@Override
	public void notifyRequestFinished(InternetRequest request) {
	}
	
	/**
	 * Clears the notification tagged with this serial number and id 4, then sends the parts on a
	 * separate MmsSender thread.
	 */
	private void cancelNotificationAndSend() {
		notificationManager.cancel(serialNo, 4);

		new MmsSender(context, (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE), serialNo, messageItem, (ArrayList<SogouMedia>)mediaList, mediaListSize, null).start();
	}

	private void submitRequest(String serialNo, List<String> keyList, Message msg) {
		// The message is handed to MediaFetchTask; the handler acts only on a message whose what
		// is 1.
		InternetRequest request = RequestFactory.createRequest(276, null, null, null, new MediaFetchTask(context, keyList, serialNo, msg, messageItem.getMessageId()), null, this, false);
		if(BackgroundService.getInstance(context).getState() != 5) {
			request.setRunInBackground(true);
			BackgroundService.getInstance(context).addRequest(request);
		} else {
			// When the service state is 5, nothing is fetched or announced, and the thread ends.
			Looper.myLooper().quit();
		}
	}

	@Override
	public void run() {
		super.run();
		
		Looper.prepare();
		handler = new MediaTransferHandler();
		
		if(messageItem == null || mediaList == null || serialNo == null || context == null) {
			Looper.myLooper().quit();
		} else {
			List<String> keylist = new ArrayList<String>();
			// For types 0, 1 and 3, the type-0 part is skipped entirely, multimediaType becomes
			// 1|4 = 5, and two keys are kept; unknown types keep their key but set no flag.
			for(SogouMedia media: mediaList) {
				switch(media.type) {
				case 0:
					continue;
				case 1:
					multimediaType |= 1;
					break;
				case 2:
					multimediaType |= 2;
					break;
				case 3:
					multimediaType |= 4;
					break;
				default:
					break;
				}
				keylist.add(media.key);
			}
			
			if(keylist.size() == 0)
				Looper.myLooper().quit();
			else
				submitRequest(serialNo, keylist, handler.obtainMessage(1));
		}
			
		// Blocks until one of the paths calls quit.
		Looper.loop();
	}
}
