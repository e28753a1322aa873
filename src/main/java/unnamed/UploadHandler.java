/*
 * Runs the voice panel's record, encode and upload steps on the handler's thread, dispatching on
 * the message number. After recording, message 5 starts an EncodeTask thread that posts message 12
 * when it is done. Message 12 packs the file details into a bundle and posts message 1, which
 * checks the network and broadcasts the upload request. Messages 2, 3 and 4 report suspension, the
 * final result and progress; the rest show toasts or the confirm dialog, or leave the activity.
 * Once the panel is released, every message is dropped.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;
import com.evrovan.inputmethod.multimedia.InnerMultiMediaActivity;
import com.evrovan.inputmethod.multimedia.MultiMediaTransferReceiver;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.SogouIME;

class UploadHandler extends Handler
{
  final VoiceUploadPanel panel;

  UploadHandler(VoiceUploadPanel panel)
  {
    this.panel = panel;
  }

  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if (panel.destroyed)
      return;
    switch (msg.what)
    {
    case 1: // '\001'
      Bundle pendingBundle = msg.getData();
      // isBackground is true once release has cleared the panel's static instance.
      pendingBundle.putBoolean("isBackground", VoiceUploadPanel.instance == null);
      pendingBundle.putString("packageName", ((InnerMultiMediaActivity) panel.activity).getTargetPackage());
      pendingBundle.putInt("transfertype", panel.transferType);
      int type = NetWorkSettingInfoManager.getNetworkType(panel.activity); 
      // Only network types 0 and 1 go ahead; any other value ends the attempt with result 38,
      // which shows the no-network toast.
      if (type < 0 || type > 1)
      {
        StatisticsData.getInstance(panel.appContext).uploadNoNetworkCount++;

        panel.stopMicAnimation();
        pendingBundle.putInt("uploadResult", 38);
        panel.onUploadResult(pendingBundle);
        return;
      }
      
      panel.startUpload();
      panel.activity.sendBroadcast(new Intent(panel.activity, MultiMediaTransferReceiver.class)
          .setAction("com.evrovan.inputmethod.sms.TOUPLOAD").putExtras(pendingBundle));
      break;

    case 2: // '\002'
      panel.stopMicAnimation();
      panel.stopUploadService();
      VoiceUploadPanel.uploadListener = null;
      Bundle bundle1 = msg.getData();
      panel.onUploadSuspended(bundle1);
      // After a suspension the activity exits through message 8, posted 100 ms later.
      sendEmptyMessageDelayed(8, 100L);
      SogouIME.instance.postKeyEventDelayed(panel.transferType, true);
      return;

    case 3: // '\003'
      panel.stopMicAnimation();
      panel.stopUploadService();
      VoiceUploadPanel.uploadListener = null;
      Bundle bundle2 = msg.getData();
      panel.onUploadResult(bundle2);
      return;

    case 4: // '\004'
      Bundle error = msg.getData();
      long transferred = error.getLong("transferredSize");
      long all = error.getLong("allSize");
      panel.updateProgress(transferred, all);
      return;

    case 5: // '\005'
      VoiceUploadPanel.dialogShown = false;
      // An uploadState of -1 means the panel was reset, for example by release, so no encoding
      // starts.
      if (panel.uploadState != -1)
      {
        panel.uploadState = 6;
        panel.updateViewState();
        panel.percentText.setText("0%");
        panel.startMicAnimation();
        Thread thread = new Thread(new EncodeTask(panel
            , panel.rawFilePath, panel.encodedFilePath
            , obtainMessage(12), panel.sampleRate == 8000
            ? true : false));
        thread.start();
      }
      return;

    case 7: // '\007'
      Toast.makeText(panel.appContext, R.string.sogou_voice_init_fail, Toast.LENGTH_SHORT).show();
      panel.updateViewState();
      return;

    case 8: // '\b'
      ((InnerMultiMediaActivity) panel.activity).exitMultiMedia();
      return;

    case 9: // '\t'
      Toast.makeText(panel.appContext, panel.activity.getString(R.string.sg_multi_media_record_duration_not_valid), Toast.LENGTH_LONG).show();
      return;

    case 10: // '\n'
      panel.updateViewState();
      SogouIME.createMediaDirectories();
      return;

    case 11: // '\013'
      // dialogShown stops the confirm dialog from being shown twice; message 5 clears it again.
      if (!VoiceUploadPanel.dialogShown && panel.confirmDialog != null
          && !panel.confirmDialog.isShowing())
      {
        VoiceUploadPanel.dialogShown = true;
        panel.confirmDialog.show();
      }
      return;

    case 12: // '\f'
      panel.timerView.setVisibility(View.GONE);
      if (panel.uploadState != -1)
      {
        Bundle data = new Bundle();
        // Recording length in seconds; a start and end 2500 ms apart give 2.5.
        data.putDouble("filelength", (panel.endTime - panel.startTime) / 1000.0);
        data.putString("rawfilepath", new String(panel.rawFilePath));
        data.putString("filepath", new String(panel.encodedFilePath));
        // The file name is the encoded path with the audio store prefix removed, so the prefix
        // plus "123_encoded.pcm" gives "123_encoded.pcm".
        data.putString("filename", new String(panel.encodedFilePath
            .substring(Environment.AUDIO_STORE_PATH.length())));
        data.putInt("filetype", 2);
        data.putInt("sampleRate", panel.sampleRate);

        // A new serial number tags this upload, and the panel also uses it as the notification
        // tag.
        panel.serialNo = String.valueOf(System.currentTimeMillis());
        data.putString("upload_serial_no", panel.serialNo);

        Message m = obtainMessage(1);
        m.setData(data);
        m.sendToTarget();
      }
      return;
    }
  }

}
