/*
 * Drives the multimedia voice panel. It records microphone audio to a raw PCM file, hands the
 * encoding and upload steps to UploadHandler, and switches the layout to match uploadState. The
 * code uses states -1, 0 and 1 for the start prompt, 2 while recording, 6 while encoding, 3 while
 * uploading, 4 when suspended and 5 when finished. Upload outcomes are kept in the static
 * resultBundle and resumeBundle, so a panel built later restores a finished or in-progress view.
 * release cancels active work and marks the panel destroyed, so queued handler messages are
 * ignored.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.inputmethod.internet.NotifyProgressService;
import com.evrovan.inputmethod.multimedia.InnerMultiMediaActivity;
import com.evrovan.inputmethod.multimedia.ProgressVoiceView;
import com.evrovan.inputmethod.multimedia.TimerRecView;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.SogouIME;
import com.evrovan.inputmethod.voice.encode.SpeexIMEInterface;
import com.evrovan.util.FileOperator;
import com.evrovan.util.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceUploadPanel implements UploadPanelCallback
{
  /**
   * Set at the end of the constructor and cleared in release; UploadHandler reads it to tell
   * whether the panel is still showing.
   */
  public static VoiceUploadPanel instance;
  /**
   * Static, so it is shared across panel instances; it stops the confirm dialog from being shown
   * again while it is up.
   */
  public static boolean dialogShown = false;
  AudioRecord audioRecord;
  byte[] audioBuffer;
  int bufferSize;
  private int channelConfig;
  private Button cancelButton;
  /**
   * Either 16000 or 8000, chosen by initRecorder; UploadHandler tells the encoder whether it is
   * 8000.
   */
  int sampleRate;
  private int audioFormat;

  long startTime;
  long endTime;
  
  private String timestamp;
  private Animation micAnimation;
  private RelativeLayout recordLayout;
  private RelativeLayout micLayout;
  private RelativeLayout actionLayout;
  private LinearLayout uploadingLayout;
  private LinearLayout bottomLayout;
  private Button recordButton;
  private TextView statusText;
  TextView percentText;
  private ProgressVoiceView voiceProgressView;
  Activity activity;
  Context appContext;
  private ImageView iconImage;
  private ImageView micImage;
  SpeexIMEInterface speexInterface;
  private View rootView;
  public Handler handler;
  FileOutputStream pcmOutput;
  String rawFilePath;
  String encodedFilePath;
  int transferType;
  /**
   * Set by release; once it is true, UploadHandler ignores every message.
   */
  boolean destroyed = false;
  private boolean animating = false;
  /**
   * Static, so it outlives the panel that set it; onUploadCancel and UploadHandler clear it.
   */
  static InternetRequest uploadListener = null;
  /**
   * Identifies the current upload to the progress service and serves as the notification tag.
   */
  String serialNo = "";
  /**
   * Stays -1 until a recording starts; updateViewState shows which layout each value selects.
   */
  int uploadState = -1;

  TimerRecView timerView;
  
  /**
   * Holds a finished upload's result; the setters below keep it and resumeBundle from both being
   * set.
   */
  static Bundle resultBundle = null;
  public static Bundle resumeBundle = null;
  
  public AlertDialog confirmDialog;

  /**
   * Views must be bound before the saved bundles are applied, because updateProgress and
   * updateViewState write to them. A saved result takes priority over a saved resume: it cancels
   * notification id 8 and shows state 5. A resume cancels id 7, restores the percentage and shows
   * state 3.
   */
  public VoiceUploadPanel(Activity _activity, final View _rootView, int _transferType)
  {
    channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    handler = new UploadHandler(this);
    
    activity = _activity;
    destroyed = false;
    transferType = _transferType;
    appContext = activity.getApplicationContext();
    if(speexInterface == null){
      speexInterface = SpeexIMEInterface.getInterface(appContext);
    }

    rootView = _rootView;
    bindViews();
    bindListeners();

    if (resultBundle != null)
    {
      serialNo = resultBundle.getString("upload_serial_no");
      ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(serialNo, 8);
      uploadState = 5;
    }else if(resumeBundle != null){
      serialNo = resumeBundle.getString("upload_serial_no");
      ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(serialNo, 7);
      updateProgress(resumeBundle.getLong("transferredSize"), resumeBundle.getLong("allSize"));
      uploadState = 3;
    }
    updateViewState();

    instance = this;
    
    // The dialog's OK button exits the multimedia activity through ConfirmDialogListener; its
    // cancel button only closes the dialog.
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(R.string.confirm_dialog_title).setMessage(activity.getString(R.string.confirm_dialog_message, activity.getString(R.string.inner_cancel_upload)));
    builder.setPositiveButton(R.string.ok, new ConfirmDialogListener(this));
    builder.setNegativeButton(R.string.cancel, null);

    confirmDialog = builder.create();

  }

  public void release()
  {
    if (confirmDialog != null && confirmDialog.isShowing())
      confirmDialog.dismiss();
    // Recording and encoding fall back to state -1 while the views still exist; an active upload
    // is cancelled instead and keeps state 3.
    switch (uploadState)
    { 
    case 2:
      setUploadState(-1);
      updateViewState();
      break;
    case 3:
      reportCancelled();
      break;
    case 6:
      setUploadState(-1);
      updateViewState();
    }
    // Everything below runs after the state switch, because updateViewState still needs the views
    // that are nulled here.
    Environment.unbindDrawablesAndRecyle(rootView);
    instance = null;
    if (pcmOutput != null)
    {
      StreamUtil.closeStream(pcmOutput);
      pcmOutput = null;
    }
    micAnimation = null;
    speexInterface = null;
    confirmDialog = null;
    activity = null;
    appContext = null;
    timerView = null;
    rootView = null;
    recordButton = null;
    cancelButton = null;
    bottomLayout = null;
    statusText = null;
    // Marks the panel dead for UploadHandler, which keeps its own reference to it.
    destroyed = true;
  }

  public void setUploadListener(InternetRequest _uploadListener)
  {
    uploadListener = _uploadListener;
  }

  /**
   * Sends the progress service action 14 with this upload's serial number, then stops the service.
   */
  public void stopUploadService()
  {
    Intent intent = new Intent(activity, NotifyProgressService.class);
    Bundle data = new Bundle();
    data.putString("upload_serial_no", serialNo);
    data.putInt("action", 14);
    intent.putExtras(data);
    activity.startService(intent);
    activity.stopService(intent);
  }

  private void bindViews()
  {
    // The timer view is looked up in the activity; the other views come from the panel's root
    // view.
    timerView = (TimerRecView) activity.findViewById(R.id.inner_multimedia_timer_layout);
    recordLayout = (RelativeLayout) rootView.findViewById(R.id.inner_multimedia_recordlayout);
    micLayout = (RelativeLayout) rootView.findViewById(R.id.inner_multimedia_mic_layout);
    voiceProgressView = (ProgressVoiceView) rootView.findViewById(R.id.inner_multimedia_voice_view);
    voiceProgressView.setService(this);
    micImage = (ImageView) rootView.findViewById(R.id.inner_multimedia_mic);
    statusText = (TextView) rootView.findViewById(R.id.inner_multimedia_record_status);
    uploadingLayout = (LinearLayout) rootView.findViewById(R.id.inner_multimedia_uploadingLayout);
    percentText = (TextView) rootView.findViewById(R.id.inner_multimedia_uploadingPercentText);
    actionLayout = (RelativeLayout) rootView.findViewById(R.id.inner_multimedia_actionLayout);
    iconImage = (ImageView) rootView.findViewById(R.id.inner_multimedia_icon);
    recordButton = (Button) rootView.findViewById(R.id.inner_multimedia_record);
    cancelButton = (Button) rootView.findViewById(R.id.inner_multimedia_cancel);
    bottomLayout = (LinearLayout) rootView.findViewById(R.id.inner_multimedia_bottom_layout);
    micAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate);
    micAnimation.setInterpolator(new LinearInterpolator());
  }

  /**
   * Sizes views as fractions of a layout base measured in 380 units. With a base of 760, the mic
   * area is 436 px square, the record area gets a 70 px bottom and 90 px top margin, and the icon
   * is 196 px. Button width is 6.6/16 of the fraction base.
   */
  public void layoutViews()
  {
    double fraction = ((InnerMultiMediaActivity) activity).getLayoutBase();
    ViewGroup.LayoutParams recordLayoutParam = recordLayout.getLayoutParams();
    if (!(recordLayoutParam instanceof MarginLayoutParams))
    {
      // Layout params without margins are wrapped so the margins below can be set.
      recordLayoutParam = new MarginLayoutParams(recordLayoutParam);
    }
    ((MarginLayoutParams) recordLayoutParam).bottomMargin = (int) (fraction * (35D / 380));
    ((MarginLayoutParams) recordLayoutParam).topMargin = (int) (fraction * (45D / 380));
    recordLayout.setLayoutParams(recordLayoutParam);
    ViewGroup.LayoutParams micLayoutParam = micLayout.getLayoutParams();
    micLayoutParam.width = micLayoutParam.height = (int) (fraction * (218D / 380));
    micLayout.setLayoutParams(micLayoutParam);
    ViewGroup.LayoutParams bottomLayoutParam = bottomLayout.getLayoutParams();
    if (!(bottomLayoutParam instanceof MarginLayoutParams))
    {
      bottomLayoutParam = new MarginLayoutParams(bottomLayoutParam);
    }
    ((MarginLayoutParams) bottomLayoutParam).bottomMargin = (int) (fraction * (64D / 380));
    bottomLayout.setLayoutParams(bottomLayoutParam);
    ViewGroup.LayoutParams iconLayoutParam = iconImage.getLayoutParams();
    iconLayoutParam.width = iconLayoutParam.height = (int) (fraction * (98D / 380));
    iconImage.setLayoutParams(iconLayoutParam);
    ViewGroup.LayoutParams recordButtonParam = recordButton.getLayoutParams();
    recordButtonParam.width = (int) (Environment.getFractionBase(activity) * 6.6D / 16);
    recordButtonParam.height = (int) (fraction * (73D / 380));
    recordButton.setLayoutParams(recordButtonParam);
    ViewGroup.LayoutParams cancelButtonParam = cancelButton.getLayoutParams();
    cancelButtonParam.width = (int) (Environment.getFractionBase(activity) * 6.6D / 16);
    cancelButtonParam.height = (int) (fraction * (73D / 380));
    cancelButton.setLayoutParams(cancelButtonParam);
    voiceProgressView.setViewPositions(fraction);
  }

  /**
   * Restarts the rotation from the beginning if it was running, or leaves it reset; the progress
   * view is refreshed either way.
   */
  public void refreshAnimation()
  {
    if (micAnimation != null)
      micAnimation.reset();
    micImage.setAnimation(null);
    if (animating)
    {
      micImage.setAnimation(micAnimation);
      micAnimation.start();
    }
    else
      micAnimation.reset();
    if (voiceProgressView != null)
      voiceProgressView.refreshProgress();
  }

  final void startMicAnimation()
  {
    // The animating flag makes a second call do nothing, so the progress view is started only
    // once.
    if (micImage == null || micAnimation == null || animating)
      return;
    micImage.setVisibility(View.VISIBLE);
    micImage.setAnimation(micAnimation);
    micAnimation.start();
    animating = true;
    voiceProgressView.startProgress();
  }

  final void stopMicAnimation()
  {
    if (micImage == null || micAnimation == null)
      return;
    micImage.setVisibility(View.GONE);
    micImage.setAnimation(null);
    micAnimation.reset();
    animating = false;
    voiceProgressView.stopProgress();
  }

  /**
   * Static, so it works without a live panel: it drops any saved resume state and tells the
   * upload's request handler that the upload was cancelled.
   */
  public static void onUploadCancel()
  {
    resumeBundle = null;
    if (uploadListener != null)
      uploadListener.getRequestHandler().onCancel(null, null);
    VoiceUploadPanel.uploadListener = null;
    
  }

  private void bindListeners()
  {
    recordButton.setOnClickListener(new RecordButtonListener(this));

    cancelButton.setOnClickListener(new CancelButtonListener(this));
  }

  private void reportCancelled()
  {
    // Cancels only during an upload with a listener registered, and counts the cancellation in the
    // statistics.
    if (uploadState == 3 && uploadListener != null)
    {
      uploadListener.cancel(true);
      StatisticsData.getInstance(activity).uploadCancelCount++;
    }
  }

 

  public void setUploadState(int _state)
  {
    uploadState = _state;
    updateViewState();
  }

  /**
   * State 4 has no case, so a suspended upload leaves the views as they were; the method always
   * returns false.
   */
  final boolean updateViewState()
  {
    switch (uploadState)
    {
    case -1:
    case 0:
    case 1:
      SogouIME.instance.resetHandwriteIndex();
      micLayout.setVisibility(View.VISIBLE);
      voiceProgressView.setVisibility(View.VISIBLE);
      voiceProgressView.resetProgress();
      timerView.resetTimer();
      uploadingLayout.setVisibility(View.GONE);
      actionLayout.setVisibility(View.GONE);
      statusText.setVisibility(View.VISIBLE);
      statusText.setText(R.string.sogou_voice_start);
      break;
    case 2:
      voiceProgressView.setVisibility(View.VISIBLE);
      micLayout.setVisibility(View.VISIBLE);
      uploadingLayout.setVisibility(View.GONE);
      actionLayout.setVisibility(View.GONE);
      statusText.setVisibility(View.VISIBLE);
      statusText.setText(R.string.sogou_voice_record);
      break;
    case 3:
      voiceProgressView.setVisibility(View.VISIBLE);
      micLayout.setVisibility(View.VISIBLE);
      uploadingLayout.setVisibility(View.VISIBLE);
      statusText.setVisibility(View.GONE);
      SogouIME.instance.resetHandwriteIndex();
      actionLayout.setVisibility(View.GONE);
      break;
    case 6:
      uploadingLayout.setVisibility(View.VISIBLE);
      statusText.setVisibility(View.GONE);
      actionLayout.setVisibility(View.GONE);
      break;
    case 5:
      micLayout.setVisibility(View.GONE);
      statusText.setText(R.string.sogou_voice_finish);
      statusText.setVisibility(View.VISIBLE);
      actionLayout.setVisibility(View.VISIBLE);
      uploadingLayout.setVisibility(View.GONE);
      voiceProgressView.setVisibility(View.GONE);
      break;
    }
    return false;
  }

  /**
   * Tries 16 kHz mono 16-bit PCM first, and audioBuffer is sized to the minimum buffer of the rate
   * in use. Returns true only when the recorder reports the initialized state; any exception is
   * printed and gives false.
   */
  public boolean initRecorder()
  {
    boolean flag = false;
    try
    {
      sampleRate = 16000;
      bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
      audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig
          , audioFormat, bufferSize);
      if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED){
        // fall back to 8 kHz when 16 kHz recording cannot be initialized
        sampleRate = 8000;
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig
            , audioFormat, bufferSize);
      }
      audioBuffer = new byte[bufferSize];
      flag = (audioRecord.getState() == 1);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return flag;
  }

  public boolean createOutputFile()
  {
    boolean result = true;
    // Both paths share one millisecond timestamp, so the raw and encoded files of a recording pair
    // up, for example 123.pcm and 123_encoded.pcm.
    timestamp = String.valueOf(System.currentTimeMillis());
    rawFilePath = Environment.AUDIO_STORE_PATH + timestamp + ".pcm";
    encodedFilePath = Environment.AUDIO_STORE_PATH + timestamp + "_encoded.pcm";
    try
    {
      File file = new File(encodedFilePath);
      // Any leftover file or directory at either path is removed; only the raw file is then
      // created and opened for writing.
      if (file.exists())
      {
        if (file.isDirectory())
        {
          FileOperator.deleteDirectory(file);
        }
        else
        {
          FileOperator.deleteFile(file);
        }
      }
      File file1 = new File(rawFilePath);
      if (file1.exists())
      {
        if (file1.isDirectory())
        {
          FileOperator.deleteDirectory(file1);
        }
        else
        {
          FileOperator.deleteFile(file1);
        }
      }
      file1.createNewFile();
      pcmOutput = new FileOutputStream(file1);
    }
    catch (IOException ioexception)
    {
      // On failure the recorder is stopped and released, the state returns to -1, and message 10
      // refreshes the views on the handler's thread.
      ioexception.printStackTrace();
      result = false;
      audioRecord.stop();
      audioRecord.release();
      uploadState = -1;
      handler.sendEmptyMessage(10);
      if (pcmOutput != null){
        try
        {
          pcmOutput.flush();
          pcmOutput.close();
        }
        catch (IOException ioexception1)
        {
          ioexception1.printStackTrace();
        }
      }
    }
    return result;
  }

  public void startRecording()
  {
    // Counts every attempt, including ones that fail to start.
    StatisticsData.getInstance(appContext).voiceRecordCount++;
    if (initRecorder())
    {
      // State 2 is shown before the file is created; if creation fails, createOutputFile has
      // already reset the state to -1.
      uploadState = 2;
      updateViewState();
      if (createOutputFile())
      {
          timerView.setVisibility(View.VISIBLE);
          new RecordThread(this).start();
      }
    }
    else
    {
      voiceProgressView.resetProgress();
      // An initialization failure goes through message 7, which shows a toast and refreshes the
      // views.
      handler.obtainMessage(7).sendToTarget();
    }
  }


  public void setEncodingState()
  {
    uploadState = 6;
    updateViewState();
  }
  
  /**
   * For 50 of 100 bytes the raw percent is 50, scaled to 47 and shown as 52%. A complete transfer
   * scales to 95, is lowered to 94 and shows as 99%. A total of 0 shows 5%.
   */
  public void updateProgress(long transferredSize, long allSize){
      uploadState = 3;
      updateViewState();
      
      long percent = 0;
      if(allSize != 0)
       percent = transferredSize * 100L / allSize;

      // the upload takes 5%..99% of the displayed progress
      percent = (percent * 95L) / 100L;
      if (percent == 95)
        percent--;
      percentText.setText("" + (5+percent) + "%");
  }

  /**
   * Also sets the starting 5% that updateProgress builds on.
   */
  public void startUpload()
  {
    startMicAnimation();
    SogouIME.instance.resetHandwriteIndex();
    uploadState = 3;
    updateViewState();
    percentText.setText("5%");
  }

  /**
   * Clears both saved bundles, so a later panel restores neither.
   */
  public void onUploadSuspended(Bundle result)
  {
    uploadState = 4;
    resultBundle = null;
    resumeBundle = null;
    updateViewState();
  }

  public void onUploadResult(Bundle result)
  {

    // A missing uploadResult reads as 1 and falls through to the failure toast; 38 is the
    // no-network code that UploadHandler sets.
    switch (result.getInt("uploadResult", 1))
    {
    case 200:
      Toast.makeText(appContext, R.string.sogou_upload_success, Toast.LENGTH_SHORT).show();
      break;
    case 33:
      Toast.makeText(appContext, R.string.upload_account_mismatch, Toast.LENGTH_SHORT).show();
      break;
    case 38:
      Toast.makeText(appContext, R.string.upload_not_network, Toast.LENGTH_SHORT).show();
      break;
    default:
      Toast.makeText(appContext, R.string.sogou_upload_fail, Toast.LENGTH_SHORT).show();
      break;
    }
    

    uploadState = 5;
    // Kept statically, so a panel constructed afterwards opens in the finished state.
    resultBundle = result;
    resumeBundle = null;
    updateViewState();
  }

  /**
   * Setting either bundle clears the other, keeping only one saved outcome at a time.
   */
  public static void setResultBundle(Bundle bundle){
    resultBundle = bundle;
    resumeBundle = null;
  }
  
  public static void setResumeBundle(Bundle bundle){
    resultBundle = null;
    resumeBundle = bundle;
  }
  /**
   * Leaves resumeBundle untouched.
   */
  public static void clearResultBundle()
  {
    resultBundle = null;
  }
  
}
