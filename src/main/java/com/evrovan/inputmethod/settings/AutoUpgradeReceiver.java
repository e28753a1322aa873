package com.evrovan.inputmethod.settings;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.evrovan.inputmethod.engine.ErrorTrace;
import com.evrovan.inputmethod.internet.BackgroundService;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;
import com.evrovan.inputmethod.platform.AppManagerActivity;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.HotdictActivity;
import com.evrovan.inputmethod.sogou.PublicDialogTokenActivity;
import com.evrovan.inputmethod.sogou.SogouIME;
import com.evrovan.upd.pushcallback.SogouPushThread;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import javax.inject.Inject;

import unnamed.MemoryPressureFlags;
import unnamed.NotificationIds;
import unnamed.InternetRequest;
import unnamed.RequestFactory;
import unnamed.RequestCallback;
import unnamed.VoiceUploadPanel;
import unnamed.TaskManager;
import unnamed.CacheManager;
import unnamed.UpgradeMessageHandler;
import unnamed.PseudoDownloadCancelListener;
import unnamed.InstallCustomListener;
import unnamed.ModifyDictConfirmListener;
import unnamed.ModifyDictCancelListener;
import unnamed.OneHourTask;
import unnamed.LearnUserDictTask;
import unnamed.HotdictAdConfirmListener;
import unnamed.HotdictAdCancelListener;
import unnamed.PseudoDownloadConfirmListener;
import unnamed.CloudConfigManager;
import unnamed.EntranceRecommendRequest;
import unnamed.HotdictAdRegistry;
import unnamed.CloudInputRequest;
import unnamed.DefakeDataRequest;
import unnamed.AutoSyncDictUploadRequest;
import unnamed.ErrorLogRequest;
import unnamed.HotdictAdInfo;
import unnamed.PingbackRequest;
import unnamed.UserInputsRequest;
import unnamed.MapCollectDataRequest;
import unnamed.MultimediaUploadRequest;
import unnamed.AutoSyncDictRequest;
import unnamed.SilenceUpdateController;
import unnamed.WallpaperDownloadController;
import unnamed.ThemeAdvertisementController;
import unnamed.AliveAppRequest;
import unnamed.AliveRequest;
import unnamed.AliveInputRequest;
import unnamed.PingRequest;
import unnamed.VoiceUploadRequest;
import unnamed.ActionLogger;
import unnamed.OfflineSpeechRequest;
import unnamed.PushServiceStarter;
import unnamed.AppLogger;
import unnamed.PingbackSender;
import unnamed.ComponentBuilder;
import unnamed.UpgradeComponent;
import unnamed.UpdateChecker;
import unnamed.ComponentProvider;
import unnamed.ReceiverModule;
import unnamed.BeaconResponseCallback;
import unnamed.HwDataFlags;
import unnamed.HmtActivator;
import unnamed.AccountUtil;
import unnamed.SecondaryUpgradeRequest;
import unnamed.PrimaryUpgradeRequest;

public class AutoUpgradeReceiver extends BroadcastReceiver implements
		RequestCallback {

	private InternetRequest currentRequest = null;

	@Inject
	public UpdateChecker downloadHelper;

	private Context context;

	private static final String logTag = AutoUpgradeReceiver.class
			.getSimpleName();

	public static boolean statisticsDayRolled = false;
	public static boolean manualHalfYearTip = false;
	public static boolean manualOneYearTip = false;

	private static boolean silentFlagA = false;
	private static boolean silentFlagB = false;
	public static boolean unusedFlag = false;

	private boolean waitingForRetry = false;

	private Handler handler = new UpgradeMessageHandler(this);

	private UpgradeComponent componentGraph;

	private AutoSyncDictUploadRequest autoSyncDictUploadRequest;
	public MultimediaUploadRequest multimediaUploadRequest;
	private VoiceUploadRequest voiceUploadRequest;
	private UserInputsRequest userInputsRequest;
	private AliveRequest aliveRequest;
	private AliveInputRequest aliveInputRequest;
	private AliveAppRequest aliveAppRequest;
	private MemoryPressureFlags dimProductRequest;
	private PingRequest pingRequest;
	private HwDataFlags hardwareDataRequest;
	private static CloudInputRequest cloudInputRequest;
	private WallpaperDownloadController wallpaperRequest;
	private ThemeAdvertisementController hotdictUpdateRequest;
	private PingbackRequest pingbackRequest;

	@Override
	public void onReceive(Context context, Intent intent) {

		AppLogger.log(logTag, " <<<<<<<<<<< receive the upgrade dict broadcast >>>>>>>>>>>>>");
		Environment.initInstance(context);
		this.context = context;
		AppLogger.log(logTag, " intent action = " + intent.getAction());

		injectComponents();

		if (intent.getAction() != null
				&& intent.getAction().equals("sogou.action.statisticsdata.onedayup")) {

			SettingManager.getInstance(this.context).setLastDayStatisticsTime(
					System.currentTimeMillis());

			// move the finished day's counters into the previous-day slots
			StatisticsData.getInstance(this.context).lastDayCount = StatisticsData
					.getInstance(this.context).currentDayCount;
			StatisticsData.getInstance(this.context).lastDayTotal = StatisticsData
					.getInstance(this.context).currentDayTotal;
			StatisticsData.getInstance(this.context).currentDayCount = 0;
			StatisticsData.getInstance(this.context).currentDayTotal = 0;

			StatisticsData.getInstance(this.context).lastDayRecord = new String(
					StatisticsData.getInstance(this.context).currentDayRecord);

			StatisticsData.getInstance(this.context).lastDayExtraRecord = new String(
					StatisticsData.getInstance(this.context).currentDayExtraRecord);
			StatisticsData.getInstance(this.context).currentDayRecord = " ";
			StatisticsData.getInstance(this.context).currentDayExtraRecord = " ";

			statisticsDayRolled = true;

			StatisticsData.getInstance(this.context).lastDayTimes = StatisticsData
					.getInstance(this.context).currentDayTimes;
			StatisticsData.getInstance(this.context).currentDayTimes = 0;

			scheduleAliveAlarm();
			scheduleUploadPersonCenterData();
			scheduleUpgradeAlarm("sogou.action.autoupgrade.software");
			scheduleUpgradeAlarm(Environment.isWifiConnected(this.context) ? "sogou.action.autoupgrade.hotdict.nexttime.wifi"
					: "sogou.action.autoupgrade.hotdict.nexttime.mobile");
			scheduleUpgradeAlarm("sogou.action.update.sogou.wallpaper");

			if (SettingManager.getInstance(this.context).getFloatMode()) {
				SogouIME.floatModeEnabled = true;
			} else {
				SogouIME.floatModeEnabled = false;
			}

			if (SogouIME.instance != null) {
				SogouIME.instance.collectDate();
			}
		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.upload.cloudinput")) {
			uploadCloudInput();
		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.update.smartsearch.config")) {
			int configType = intent
					.getIntExtra(
							"sogou.extra.request.config.number",
							0);
		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.upload.pingcloudinput")) {
			uploadPingCloudInput();
		} else if (intent.getAction() != null
				&& intent.getAction().equals("sogou.action.closenotify")) {
			logDebug("clear the status bar for intent = " + intent);
			NotificationManager statusBar = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			statusBar.cancel(intent.getIntExtra(
					"notificationid",
					1));
		} else if (intent.getAction() != null
				&& intent.getAction().equals("sogou.action.senduserinputs")) {
			sendUserInputs();
		} else if (intent.getAction() != null
				&& intent.getAction().equals("sogou.action.send.errorlog")) {
			sendErrorLog();
		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.send.dimproductinfo.data")) {
			if (Environment.isWifiConnected(context)) {
				sendDimProductInfo();
			}
		} else if (intent.getAction() != null
				&& intent.getAction().equals("sogou.action.autosync")) {
			checkSyncUpload();
		} else if ("sogou.action.autosyncdict".equals(intent.getAction())) {
			autoSyncDict();
		} else if ("sogou.action.auto.upload.personcenter.data".equals(intent
				.getAction())) {
			int uploadType = intent.getIntExtra("pcdata_type",
					1);
		} else if (intent.getAction() != null
				&& intent.getAction()
						.equals("sogou.action.modifydict")) {
			showModifyDictDialog();
		} else if (intent.getAction() != null
				&& intent.getAction().equals("sogou.action.newsoftware")) {
			showNewSoftwareDialog(
					intent.getStringExtra("sogou.upgrade.tips"),
					intent.getStringExtra("sogou.upgrade.url"),
					intent.getStringExtra("sogou.upgrade.type"),
					intent.getStringExtra("sogou.upgrade.apkmd5"));
		} else if (intent.getAction() != null
				&& intent.getAction().equals("sogou.action.installsoftware")) {
			installDownloadedApk(intent
					.getStringExtra("sogou.extra.version.intro"));
		} else if (intent.getAction() != null
				&& intent.getAction().equals("sogou.action.installsoftware.custom")) {
			showInstallCustomDialog();
		} else if (intent.getAction() != null
				&& intent.getAction().equals("sogou.action.nothing")) {
			logDebug("[[onReceive]] do nothing >>>>");
		} else if (intent.getAction() != null
				&& intent.getAction().equals("sogou.action.appmanager")) {
			logDebug("action is SHOW_APP_MANAGER");
			showAppManager();
		} else if (intent.getAction() != null
				&& intent.getAction().equals("sogou.upgrade.alive")) {
			sendUpdateAlive();
		} else if (intent.getAction() != null
				&& intent.getAction().equals("sogou.upgrade.alive.input")) {
			sendUpdateAliveInput();
		} else if (intent.getAction() != null
				&& intent.getAction().equals("sogou.upgrade.alive.app")) {
			sendUpdateAliveApp();
		} else if ("sogou.upgrade.hotdict.dialog".equals(intent
				.getAction())
				|| "sogou.upgrade.hotdict.list".equals(intent.getAction())) {
		} else if (intent.getAction() != null
				&& intent.getAction().equals("sogou.action.upload.voice")) {
			uploadVoice();
		} else if (intent.getAction() != null
				&& intent.getAction().equals("sogou.action.upload.multimedia")) {
			String callBackNo = intent
					.getStringExtra("upload_serial_no");

            startMultimediaUpload(intent.getStringExtra("rawfilepath"),
                    intent.getStringExtra("filepath"),
                    intent.getStringExtra("filename"),
                    intent.getIntExtra("filetype", 0),
                    intent.getDoubleExtra("filelength", 0),
                    intent.getStringExtra("packageName"),
                    intent.getBooleanExtra("isBackground",
                            true), callBackNo,
                    intent.getIntExtra("sampleRate", 16000),
                    intent.getIntExtra("transfertype", 0));
		} else if ("sogou.action.recommend.installapk".equals(intent
				.getAction())) {
			String apkPath = intent.getStringExtra("apkLocalPath");
			int notifyid = intent.getIntExtra("sogou.notify.id",
					1);
			logDebug("apk local path is:" + apkPath);
			Message msg = Message.obtain(handler,
					24);
			Bundle bundle = new Bundle();
			bundle.putString("apkpath", apkPath);
			bundle.putInt("notifyid", notifyid);
			msg.setData(bundle);
			handler.sendMessage(msg);
		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.platform.installapk")) {
			String apkPath = intent.getStringExtra("apkLocalPath");
			int notifyid = intent.getIntExtra("sogou.notify.id",
					1);
			logDebug("apk local path is:" + apkPath);
			installApkFromPath(apkPath, notifyid);
		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.installed.sdcard.dialog")) {
			showInstalledSdcardDialog();
		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.installed.sdcard.notification")) {
			handler.sendEmptyMessage(11);
		} else if ("sogou.action.upgrade.manually.tips.oneyear"
				.equals(intent.getAction())) {
			manualOneYearTip = true;
			manualHalfYearTip = false;
		} else if ("sogou.action.upgrade.manually.tips.halfyear"
				.equals(intent.getAction())) {
			if (Environment.isManualUpgradeTipsDisabled(context)) {
				SettingManager.getInstance(context)
						.resetManualUpgradeTips();
				SettingManager.getInstance(context)
						.resetManualUpgradeTipsTime();
			} else {
				manualHalfYearTip = true;
				manualOneYearTip = false;
			}
		} else if ("sogou.action.autoupgrade.hotdict.nexttime.wifi"
				.equals(intent.getAction())
				|| "sogou.action.autoupgrade.hotdict.nexttime.mobile"
						.equals(intent.getAction())) {
			triggerHotdictUpdate();
		} else if ("sogou.action.cancel.downloading.dialog".equals(intent
				.getAction())) {
			showCancelDownloadingDialog(intent);
		} else if ("sogou.action.cancel.downloading.hotdict.ad.dialog"
				.equals(intent.getAction())) {
			showHotdictAdCancelDialog(intent);
		} else if ("sogou.action.cancel.pseudo.downloading"
				.equals(intent.getAction())) {
			showPseudoDownloadingDialog(intent);
		} else if ("sogou.action.error.downloading.hotdictad"
				.equals(intent.getAction())) {
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel(intent.getIntExtra(
					"notificationid",
					1));
			Intent destIntent = new Intent();
			destIntent.setClass(context, HotdictActivity.class);
			destIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			destIntent.putExtra("launch_from_keyboard", true);
			context.startActivity(destIntent);
		} else if ("sogou.action.upload.testmobilenet"
				.equals(intent.getAction())) {
			if (SettingManager.getInstance(context)
					.isTestMobileNetEnabled()
					&& Environment.isWifiConnected(context)) {
				if (!SettingManager.getInstance(context)
						.isTestMobileNetUploaded()) {
				}
			}
		} else if ("sogou.action.qrcode.apkdownload.suspend"
				.equals(intent.getAction())) {
			int notifyid = intent.getIntExtra(
					"notificationid",
					0);
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel(notifyid);
		} else if ("sogou.action.autoupgrade.software".equals(intent
				.getAction())) {
			downloadNewSoftwareSilently();
		} else if ("sogou.action.autoupgrade.other".equals(intent
				.getAction())) {
			triggerOtherUpgradeRequests();
		} else if ("sogou.action.qqexpression".equals(intent
				.getAction())
				|| "sogou.action.update.netswitch".equals(intent
						.getAction())) {

		} else if (intent.getAction() != null
				&& intent.getAction().startsWith(
						"sogou.action.qrcode.apkdownload.cancel")) {
			int notifyid = intent.getIntExtra(
					"notificationid", 0);
			showCancelDownloadDialog(notifyid);
		} else if ("sogou.action.save.pc.theme.name".equals(intent
				.getAction())) {
			appendThemeNameStat();
		} else if (intent.getAction() != null
				&& intent.getAction().equals("sogou.action.upload.mapcollectdata")) {
			currentRequest = RequestFactory.createRequest(
					22, null,
					null, null,
					new MapCollectDataRequest(this.context), null, this, false);
			if (BackgroundService.getInstance(this.context).indexOf(
					currentRequest) == -1
					&& (BackgroundService.getInstance(this.context).getState() != 22)) {

				currentRequest.setRunInBackground(true);
				BackgroundService.getInstance(this.context).addRequest(
						currentRequest);
			}
		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.send.papaya.click")) {
			ignoreString(intent.getStringExtra("downloadUrl"));

		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.send.improve.contact.data")) {
			sendRequestWithType(34,
					intent.getAction());

		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.send.hmt.contact.data")) {
			sendRequestWithType(35,
					intent.getAction());

		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.upgrade.sogou.version.new.day.for.half.year")
				|| (intent.getAction() != null && intent
						.getAction()
						.equals("sogou.action.upgrade.sogou.version.new.day.for.one.year"))
				|| (intent.getAction() != null && intent
						.getAction()
						.equals("sogou.action.upgrade.with.patch.upgrade.fail"))) {
		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.check.recommend.theme.status")) {

		} else if (intent.getAction() != null
				&& intent.getAction()
						.equals("sogou.action.check.recommend.data")) {
		} else if ((intent.getAction() != null && intent.getAction().equals(
				"sogou.action.upgrade.netnotify"))) {
		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.cancel.netnotify.download")) {
			showCancelNetnotifyDownloadDialog(intent);
		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.show.without.sdcard.dialog")) {
			showWithoutSdcardDialog();
		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.learn.user.dict")) {
			learnUserDict();
		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.get.phantomrecommendapp")) {
		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.lbsdict.installd.toast")) {
			String msg = intent
					.getStringExtra("MESSAGE");
			if (msg != null) {
				showToast(msg);
			}
		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.import.contacts")) {
			importContacts();
		} else if (intent.getAction() != null
				&& intent.getAction()
						.equals("sogou.action.send.hw.data")) {
			if (Environment.isWifiConnected(context)) {
				sendHardwareData();
			}
		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.send.pingback.after.sogou.active")) {
			String pb_data = intent
					.getStringExtra("pb_data");
			sendPingbackAfterActive(pb_data);
		} else if (intent.getAction() != null
				&& intent.getAction().equals("auto.active.sogou.search.app")) {
			startSogouSearchService();
		} else if ("sogou.action.upload.offline.speech.pingback"
				.equals(intent.getAction())) {
			sendOfflineSpeechPingback();
		} else if (intent.getAction() != null
				&& intent.getAction().equals("sogou.auto.active.sogou.push")) {

			startSogouPush();
			startSohuPushService(this.context);
		} else if (intent.getAction() != null
				&& intent.getAction().equals("sogou.action.auto.active.sogou.chat")) {
			startSogouChatService();
		} else if (intent.getAction() != null
				&& intent.getAction().equals("sogou.action.auto.active.sogou.hmt")) {
			activateSogouHmt();
		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.update.sogou.wallpaper")) {
			updateSogouWallpaper();
		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"sogou.action.update.immediate.msg.word.list")) {
		} else if ("sogou.action.send.internet.requests.wifi"
				.equals(intent.getAction())) {
			if (SogouIME.instance != null) {
				if (Environment.isWifiConnected(context)) {
					SettingManager.getInstance(context)
							.setLastWifiRequestsTime(System.currentTimeMillis());
					SogouIME.instance.scheduleBackgroundTasks(context);
				}
			}
		} else if ("sogou.action.send.internet.requests"
				.equals(intent.getAction())) {
			if (SogouIME.instance != null) {
				if (Environment.isNetworkAvailable(context)) {
					SettingManager.getInstance(context)
							.setLastRequestsTime(System.currentTimeMillis());
					SogouIME.instance.onNetworkChanged();
				}
			}
		} else if ("sogou.action.check.city.name"
				.equals(intent.getAction())) {
		} else if ("sogou.action.update.entrance.recommend".equals(intent
				.getAction())) {
			sendEntranceRecommend();
		} else if ("sogou.action.start.record.location.info.for.userinput"
				.equals(intent.getAction())) {
			sendLocationInfo();
		} else if ("sogou.action.send.defake.data".equals(intent.getAction())) {
			sendDefakeData();
		} else if ("sogou.action.auto.excute.for.one.hour".equals(intent
				.getAction())) {
			long current = System.currentTimeMillis();
			SettingManager.getInstance(this.context).putLong(
					this.context.getString(2131166927),
					current);
			startOneHourThread();
		} else if ("sogou.action.lbsdict.netnotify".equals(intent.getAction())) {
		} else if ("sogou.action.open.upush.service".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String sender = bundle.getString("sender");
				if ((sender != null)
						&& sender.equalsIgnoreCase("sogou.explore.sdk")) {
					openUpushService();
				}
			}
		} else if ("sogou.action.close.upush.service".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String sender = bundle.getString("sender");
				if ((sender != null)
						&& sender.equalsIgnoreCase("sogou.explore.sdk")) {
					closeUpushService();
				}
			}
		} else {
			if (Environment.isNetworkAvailable(context)) {
				if (intent != null && intent.getExtras() != null) {
					sendStatisticsPing(intent.getIntExtra("sogou.extra.wifi",
							0) == 1);
				} else {
					sendStatisticsPing(false);
				}
			}
		}
	}

	public Context getContext() {
		return context;
	}

	private void showToast(String msg) {
		try {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}

	private void learnUserDict() {
		Thread thread = new Thread(new LearnUserDictTask(this));
		thread.start();
	}

	private void appendThemeNameStat() {
		String themePth = SettingManager.getInstance(context)
				.modifyThemeForPc();
		StatisticsData.getInstance(context).pcThemeNames = StatisticsData
				.getInstance(context).pcThemeNames
				+ "|" + themePth;
	}

	private void showCancelDownloadDialog(int id) {
		Intent maintent = new Intent(context, PublicDialogTokenActivity.class);
		maintent.setAction("showCancelDownloadDialog");
		maintent.putExtra("notificationID", id);
		maintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(maintent);
	}

	public void injectComponents() {
		AppLogger.log(logTag, "injectComponents");
		getComponent().inject(this);

	}

	public UpgradeComponent getComponent() {
		AppLogger.log(logTag, "getSWUpdateComponentBR");
		if (componentGraph == null) {
			AppLogger.log(logTag, "getSWUpdateComponentBR create new receiver");
			componentGraph = ComponentBuilder
					.builder()
					.appComponent(
							((ComponentProvider) this.context
									.getApplicationContext()).getComponent())
					.receiverModule(new ReceiverModule(this)).build();

		}
		return componentGraph;
	}

	private void showNewSoftwareDialog(String tips, String url, String type,
			String md5) {
		logDebug("[[showNewSoftwareProcessDialog]]");
		Intent dialogIntent = new Intent(context,
				PublicDialogTokenActivity.class);
		dialogIntent
				.setAction("showNewSoftwareProcessDialog");
		dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		dialogIntent.putExtra("tips", tips);
		dialogIntent.putExtra("url", url);
		dialogIntent.putExtra("upgradetype", type);
		dialogIntent.putExtra("apkmd5", md5);

		context.startActivity(dialogIntent);
	}

	private void showHotdictAdCancelDialog(Intent intent) {
		String adFileName = intent
				.getStringExtra("hotdictadfilename");
		HotdictAdInfo adinfo = HotdictAdRegistry.ads.get(adFileName);
		if (adinfo != null) {
			if (adinfo.getAdType() == 1) {
				StatisticsData.getInstance(context).localHotdictAdCancelCount++;
			}
			AlertDialog cancelDialog = SettingManager.getInstance(context)
					.createAlertDialog();
			if (cancelDialog != null) {
				cancelDialog.setTitle(adinfo.getTitle());
				cancelDialog.setMessage(context.getString(
						2131165667,
						adinfo.getTitle()));
				cancelDialog.setButton(AlertDialog.BUTTON_POSITIVE,
						context.getString(2131165408),
						new HotdictAdConfirmListener(this, adinfo));
				cancelDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
						context.getString(2131165395),
						new HotdictAdCancelListener(this));
				cancelDialog.show();
			}

		}
	}

	private void showPseudoDownloadingDialog(Intent intent) {
		AlertDialog cancelDialog = SettingManager.getInstance(context)
				.createAlertDialog();
		if (cancelDialog != null) {
			String title = intent
					.getStringExtra("hotdictdialogaddownloadtitle");
			int notificationID = intent.getIntExtra(
					"notificationid", Integer.MIN_VALUE);

			cancelDialog.setTitle(title);
			cancelDialog
					.setMessage(context.getString(
							2131165667,
							title));
			cancelDialog.setButton(AlertDialog.BUTTON_POSITIVE,
					context.getString(2131165408),
					new PseudoDownloadConfirmListener(this, notificationID));
			cancelDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
					context.getString(2131165395),
					new PseudoDownloadCancelListener(this));
			cancelDialog.show();
		}
	}

	private void showCancelDownloadingDialog(Intent intent) {
		Intent maintent = new Intent(context, PublicDialogTokenActivity.class);
		maintent.setAction("showCancelDownloadingDialog");
		maintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(maintent);
	}

	private void installDownloadedApk(String versionIntro) {
		Intent installIntent = new Intent("android.intent.action.VIEW");
		installIntent.setDataAndType(Uri.fromFile(new File(
				Environment.APK_FILE_PATH)),
				"application/vnd.android.package-archive");
		installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(installIntent);

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(NotificationIds.UPGRADE);
	}

	private void showInstallCustomDialog() {
		logDebug("[[installCustomSoftwareProcessDialog]]");
		AlertDialog confirmDialog = SettingManager.getInstance(context)
				.createAlertDialog();
		if (confirmDialog != null) {
			confirmDialog.setTitle(2131166816);
			confirmDialog.setMessage(context
					.getString(2131166815));
			confirmDialog.setButton(AlertDialog.BUTTON_POSITIVE,
					context.getString(2131166814),
					new InstallCustomListener(this));

			confirmDialog.show();
		}

	}

	private void showInstalledSdcardDialog() {

		Intent maintent = new Intent(context, PublicDialogTokenActivity.class);
		maintent.setAction("show_installedsdcard_dialog");
		maintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(maintent);
	}

	private void showModifyDictDialog() {
		AlertDialog confirmDialog = new AlertDialog.Builder(this.context)
				.create();
		confirmDialog.setIcon(2130838309);
		confirmDialog.setTitle(2131166547);
		confirmDialog.setMessage(this.context
				.getString(2131166351));
		Window wind = confirmDialog.getWindow();
		WindowManager.LayoutParams lp = wind.getAttributes();
		// attach the dialog to the keyboard window when it is available
		if ((SogouIME.instance != null)
				&& (SogouIME.instance.getKeyboardView() != null)) {
			lp.token = SogouIME.instance.getKeyboardView().getWindowToken();
			lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
			wind.setAttributes(lp);
			wind.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
		confirmDialog.setButton(
				AlertDialog.BUTTON_POSITIVE,
				this.context.getString(2131166047),
				new ModifyDictConfirmListener(this));

		confirmDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
				this.context.getString(2131165313),
				new ModifyDictCancelListener(this));
		try {
			confirmDialog.show();
		} catch (Exception e) {
		}
	}

	private void autoSyncDict() {
		if (AccountUtil.isLoggedIn(this.context)
				&& (SettingManager.getInstance(
						this.context).isAutoSyncDictEnabled())) {
			if (BackgroundService.getInstance(context).findRequest(
					68) == -1) {
				AutoSyncDictRequest autoSyncDict = new AutoSyncDictRequest(
						this.context);
				currentRequest = RequestFactory.createRequest(
						68, null, null,
						null, autoSyncDict, false);
				autoSyncDict.bindRequest(currentRequest);
				currentRequest.setRunInBackground(true);
				BackgroundService.getInstance(this.context).addRequest(currentRequest);
				logDebug("openAutoSyncDict... postRequest");
			} else {
				logDebug("openAutoSyncDict... there is request in queue, just ignore the request");
			}
		} else {
			SettingManager.getInstance(
					this.context).cancelAutoSyncDict();
		}
	}

	private void checkSyncUpload() {

		logDebug("Sync check for pc and dict upload");
		SettingManager manager = SettingManager.getInstance(this.context);

		boolean pcMergedNeedSync = false;
		if (manager.hasPcDictMerged()) {
			pcMergedNeedSync = manager.needSyncPcMerged();
		}

		if (pcMergedNeedSync) {
			handler.sendEmptyMessage(1);
			manager.clearPcMergedSync();
		} else if (manager.isAutoUploadDictEnabled()) {
			logDebug("upload the dict auto  .........");

			autoSyncDictUploadRequest = new AutoSyncDictUploadRequest(context,
					manager.getSyncAccount(),
					manager.getSyncToken(), Environment.FILES_DIR
							+ Environment.SYSTEM_PATH_SPLIT
							+ "AutoSyncDictUpload-messagetmp.xml");

			currentRequest = RequestFactory
					.createRequest(1,
							null, null, null, autoSyncDictUploadRequest, null, this,
							false);
			if (BackgroundService.getInstance(context).indexOf(currentRequest) == -1) {
				autoSyncDictUploadRequest.bindRequest(currentRequest);

				currentRequest.setRunInBackground(true);
				BackgroundService.getInstance(this.context).addRequest(currentRequest);
			}
		}
	}

	private void showCancelNetnotifyDownloadDialog(Intent intent) {
		int netNotifyType = intent.getIntExtra("netnotifytype",
				-1);
		if (netNotifyType == 44
				|| netNotifyType == 45
				|| netNotifyType == 57
				|| netNotifyType == 59) {

			Intent maintent = new Intent(context,
					PublicDialogTokenActivity.class);
			maintent.setAction("show_cancel_netnotify_download_dialog");
			maintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			maintent.putExtra("RequestType",
					netNotifyType);
			maintent.putExtra("NotificationID",
					intent.getIntExtra("notificationid", 0));
			context.startActivity(maintent);

		}
	}

	private void scheduleUploadPersonCenterData() {
		logDebug("============ set Next Upload Person Center Data Time =========");
		if (AccountUtil.isLoggedIn(this.context)) {
			SettingManager.getInstance(this.context).setPersonCenterDataUploaded(false);
			cancelUploadPersonCenterAlarm();
			Intent intent = new Intent(this.context, AutoUpgradeReceiver.class);
			intent.setAction("sogou.action.auto.upload.personcenter.data");
			PendingIntent senderIntent = PendingIntent.getBroadcast(
					this.context, 0, intent, 0);
			long currentTime = System.currentTimeMillis();

			// spread the uploads over a random gap of up to six hours
			Random random = new Random();
			int randomLong = random
					.nextInt(21600000);
			logDebug("========random time gap is:" + randomLong);

			AlarmManager am = (AlarmManager) this.context
					.getSystemService(this.context.ALARM_SERVICE);

			am.set(AlarmManager.RTC, currentTime + randomLong + 1000,
					senderIntent);
		}
	}

	public void cancelUploadPersonCenterAlarm() {
		Intent intent = new Intent(this.context, AutoUpgradeReceiver.class);
		intent.setAction("sogou.action.auto.upload.personcenter.data");
		PendingIntent senderIntent = PendingIntent.getBroadcast(this.context,
				0, intent, 0);
		AlarmManager am = (AlarmManager) this.context
				.getSystemService(this.context.ALARM_SERVICE);
		am.cancel(senderIntent);
	}

	private void scheduleAliveAlarm() {
		logDebug("============setNextUpdateAliveTime=========");
		cancelAliveAlarm();

		Intent intent = new Intent(this.context, AutoUpgradeReceiver.class);
		intent.setAction("sogou.upgrade.alive");
		PendingIntent senderIntent = PendingIntent.getBroadcast(this.context,
				0, intent, 0);
		long currentTime = System.currentTimeMillis();

		// spread the alive reports over a random gap of up to six hours
		Random random = new Random();
		int randomLong = random.nextInt(21600000);
		logDebug("========random time gap is:" + randomLong);

		AlarmManager am = (AlarmManager) this.context
				.getSystemService(this.context.ALARM_SERVICE);

		am.set(AlarmManager.RTC, currentTime + randomLong + 1000, senderIntent);
		SettingManager.getInstance(this.context).setAlivePending(true);
	}

	private void scheduleUpgradeAlarm(String action) {
		Intent intent = new Intent(this.context, AutoUpgradeReceiver.class);
		intent.setAction(action);
		PendingIntent senderIntent = PendingIntent.getBroadcast(this.context,
				0, intent, 0);

		// spread the checks over a random gap of up to six hours
		Random random = new Random();
		AlarmManager am = (AlarmManager) this.context
				.getSystemService(this.context.ALARM_SERVICE);
		am.set(AlarmManager.RTC, System.currentTimeMillis() + random.nextInt(21600000) + 1000, senderIntent);
	}

	public void cancelAliveAlarm() {

		Intent intent = new Intent(this.context, AutoUpgradeReceiver.class);
		intent.setAction("sogou.upgrade.alive");
		PendingIntent senderIntent = PendingIntent.getBroadcast(this.context,
				0, intent, 0);
		AlarmManager am = (AlarmManager) this.context
				.getSystemService(this.context.ALARM_SERVICE);
		am.cancel(senderIntent);
		SettingManager.getInstance(this.context).setAlivePending(false);
	}

	private void sendUpdateAlive() {
		logDebug("=============send upadte alive============");
		if (SettingManager.getInstance(this.context)
				.isAlivePending()) {
			SettingManager.getInstance(this.context).setAlivePending(false);
			if (Environment.isNetworkAvailable(this.context)
					&& (Environment.isWifiConnected(this.context) || SettingManager
							.getInstance(this.context)
							.isAliveOnMobileAllowed())) {
				aliveRequest = new AliveRequest(this.context);
				currentRequest = RequestFactory.createRequest(
						26, null, null,
						null, aliveRequest, null, this, false);
				BeaconResponseCallback callback = new BeaconResponseCallback();
				currentRequest.setCallback(callback);

				if (BackgroundService.getInstance(this.context).indexOf(
						currentRequest) == -1) {
					aliveRequest.bindRequest(currentRequest);

					currentRequest.setRunInBackground(true);
					BackgroundService.getInstance(this.context).addRequest(currentRequest);
				}

			}

		}
	}

	private void sendUpdateAliveInput() {
		logDebug("=============send upadte alive input============");
		SettingManager.getInstance(this.context).setAliveInputPending(false);
		if (Environment.isNetworkAvailable(this.context)) {
			aliveInputRequest = new AliveInputRequest(this.context);
			currentRequest = RequestFactory.createRequest(
					80, null,
					null, null, aliveInputRequest, null, this, false);
			BeaconResponseCallback callback = new BeaconResponseCallback();
			currentRequest.setCallback(callback);

			if (BackgroundService.getInstance(this.context).indexOf(
					currentRequest) == -1) {
				aliveInputRequest.bindRequest(currentRequest);

				currentRequest.setRunInBackground(true);
				BackgroundService.getInstance(this.context).addRequest(currentRequest);
			}

		}

	}

	private void sendUpdateAliveApp() {
		logDebug("=============send upadte alive app============");
		SettingManager.getInstance(this.context).setAliveAppPending(false);
		if (Environment.isNetworkAvailable(this.context)) {
			aliveAppRequest = new AliveAppRequest(this.context);
			currentRequest = RequestFactory.createRequest(
					81, null, null,
					null, aliveAppRequest, null, this, false);
			BeaconResponseCallback callback = new BeaconResponseCallback();
			currentRequest.setCallback(callback);

			if (BackgroundService.getInstance(this.context).indexOf(
					currentRequest) == -1) {
				aliveAppRequest.bindRequest(currentRequest);

				currentRequest.setRunInBackground(true);
				BackgroundService.getInstance(this.context).addRequest(currentRequest);
			}

		}
	}

	private void ignoreString(String url) {
	}

	private void sendStatisticsPing(boolean preload) {
		logDebug("-----------------------autoUpgradeeeeeeeeeeee ------------------------"
				+ preload);
		handler.removeMessages(6);
		if (SettingManager.getInstance(this.context)
				.isStatisticsPingEnabled()) {
			if (SogouIME.instance == null
					|| (SogouIME.instance.getKeyboardView() == null || !SogouIME.instance
							.getKeyboardView().isShown())) {

				long lastTime = SettingManager.getInstance(
						this.context).getLastPingTime();
				long currentTime = System.currentTimeMillis();
				// at most once a day; a negative gap means the clock was set back
				boolean isInterval = (currentTime - lastTime) >= 86400000L;
				boolean isIntervalInvalid = (currentTime - lastTime) < 0;
				if (isInterval || isIntervalInvalid) {

					PingbackSender stat = new PingbackSender();

					String content = StatisticsData.getInstance(this.context)
							.getPingbackParams();

					NetWorkSettingInfoManager infoManager = NetWorkSettingInfoManager
							.getInstance(this.context);
					StringBuffer msgContent = new StringBuffer(content);

					msgContent.append("&").append(
							infoManager.getCommonParams(false));

					stat.send("http://stats.example/pingback.gif", msgContent.toString());
					SettingManager.getInstance(this.context).setLastPingTime(currentTime);

				}
			}
		}
	}

	private void triggerOtherUpgradeRequests() {
		if (SettingManager.getInstance(this.context)
				.isOtherUpgradeEnabled()) {
			SettingManager.getInstance(this.context).setLastOtherUpgradeTime(
					System.currentTimeMillis());
			if (BackgroundService.getInstance(context).findRequest(
					98) == -1) {
				PrimaryUpgradeRequest primaryRequest = null;
				primaryRequest = new PrimaryUpgradeRequest(this.context);
				currentRequest = RequestFactory.createRequest(
						98, null,
						null, null, primaryRequest, false);
				currentRequest.setRunInBackground(true);
				primaryRequest.bindRequest(currentRequest);
				BackgroundService.getInstance(this.context).addRequest(currentRequest);
			}

			if (BackgroundService.getInstance(context).findRequest(
					93) == -1) {
				SecondaryUpgradeRequest secondaryRequest = null;
				secondaryRequest = new SecondaryUpgradeRequest(this.context);
				currentRequest = RequestFactory.createRequest(
						93, null,
						null, null, secondaryRequest, false);
				currentRequest.setRunInBackground(true);
				secondaryRequest.bindRequest(currentRequest);
				BackgroundService.getInstance(this.context).addRequest(currentRequest);
			} else {
				logDebug("has this request,ignore!! ");
			}

		}
	}

	private void importContacts() {
		Context appContext = context.getApplicationContext();
		if (SettingManager.getInstance(appContext).isImportContactsEnabled()) {
			CloudConfigManager.getInstance(appContext)
					.importContacts(true);
		}

	}

	private void openUpushService() {
		SettingManager.getInstance(context).putBoolean(
				context.getString(2131167368),
				true);
		if (SettingManager.getInstance(context).isPushEnabled()
				&& SettingManager.getInstance(context).getBoolean(
						context.getString(2131167588),
						true)) {

			logDebug("Upush_test: autoActionOpenUpushService imei="
					+ SettingManager.getInstance(context).getImei()
					+ " imsi="
					+ SettingManager.getInstance(context).getImsi());
			PushServiceStarter.setEnabled(context, true);
			PushServiceStarter.start(context);
		}
	}

	private void closeUpushService() {
		SettingManager.getInstance(context).putBoolean(
				context.getString(2131167368), false);
		if (SettingManager.getInstance(context).isPushEnabled()
				&& SettingManager.getInstance(context).getBoolean(
						context.getString(2131167588),
						true)) {

			logDebug("Upush_test: autoActionCloseUpushService");
			PushServiceStarter.setEnabled(context, false);
			PushServiceStarter.start(context);
		}
	}

	private void downloadNewSoftwareSilently() {
		AppLogger.log(logTag, "downloadNewSoftwareSilence");
		SilenceUpdateController silenceUpdateRequest = new SilenceUpdateController(
				context, true);
		silenceUpdateRequest.setUpdateChecker(downloadHelper);
		currentRequest = RequestFactory.createRequest(
				5, null, null, null,
				silenceUpdateRequest, null, false);

		currentRequest.setRunInBackground(true);
		if (BackgroundService.getInstance(context).indexOf(
				currentRequest) == -1) {
			BackgroundService.getInstance(context).addRequest(
					currentRequest);
		}
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(3);
	}

	private void updateSogouWallpaper() {
		if (wallpaperRequest == null) {
			wallpaperRequest = new WallpaperDownloadController(context);
		}
		currentRequest = RequestFactory.createRequest(
				75, null, null, null,
				wallpaperRequest, null, false);

		currentRequest.setRunInBackground(true);
		if (BackgroundService.getInstance(context).indexOf(
				currentRequest) == -1) {
			BackgroundService.getInstance(context).addRequest(
					currentRequest);
		}
	}

	private void triggerHotdictUpdate() {
		if (hotdictUpdateRequest == null) {
			hotdictUpdateRequest = new ThemeAdvertisementController(context);
		}
		currentRequest = RequestFactory.createRequest(
				11, null, null, null,
				hotdictUpdateRequest, null, false);

		currentRequest.setRunInBackground(true);
		if (BackgroundService.getInstance(context).indexOf(
				currentRequest) == -1) {
			BackgroundService.getInstance(context).addRequest(
					currentRequest);
		}
	}

	private void sendUserInputs() {
		userInputsRequest = new UserInputsRequest(this.context);
		currentRequest = RequestFactory.createRequest(
				8, null, null, null,
				userInputsRequest, null, this, false);
		if (BackgroundService.getInstance(this.context).indexOf(
				currentRequest) == -1
				&& BackgroundService.getInstance(this.context).getState() != 5) {
			userInputsRequest.bindRequest(currentRequest);

			currentRequest.setRunInBackground(true);
			BackgroundService.getInstance(this.context).addRequest(currentRequest);
		} else {
			if (SogouIME.instance != null) {
				SogouIME.sendingUserInputs = false;
			}
		}
	}

	private void sendErrorLog() {
		AppLogger.log(logTag, "sendErrorLog");

		File file = new File(ErrorTrace.NATIVE_CRASH_LOG_PATH);
		File anrFile = new File(ErrorTrace.ANR_TRACE_LOCAL_PATH);

		if (file.exists() || anrFile.exists()) {
			ErrorLogRequest errorLog = new ErrorLogRequest(this.context);
			currentRequest = RequestFactory
					.createRequest(50, null,
							null, null, errorLog, null, this, false);
			BeaconResponseCallback callback = new BeaconResponseCallback();
			currentRequest.setCallback(callback);

			if (BackgroundService.getInstance(this.context).indexOf(
					currentRequest) == -1
					&& BackgroundService.getInstance(this.context).getState() != 5) {
				errorLog.bindRequest(currentRequest);

				currentRequest.setRunInBackground(true);
				BackgroundService.getInstance(this.context).addRequest(currentRequest);
			}
		}
	}

	private void sendDimProductInfo() {
		if (dimProductRequest == null) {
			dimProductRequest = new MemoryPressureFlags(this.context);
		}
		currentRequest = RequestFactory.createRequest(
				48, null, null,
				null, dimProductRequest, null, this, false);
		if (BackgroundService.getInstance(this.context).indexOf(
				currentRequest) == -1
				&& BackgroundService.getInstance(this.context).getState() != 5) {
			dimProductRequest.bindRequest(currentRequest);

			currentRequest.setRunInBackground(true);
			BackgroundService.getInstance(this.context).addRequest(currentRequest);
		}
	}

	private void sendHardwareData() {
		if (hardwareDataRequest == null) {
			hardwareDataRequest = new HwDataFlags(
					this.context);
			currentRequest = RequestFactory.createRequest(
					62, null, null, null,
					hardwareDataRequest, null, this, false);
			if (BackgroundService.getInstance(this.context).indexOf(
					currentRequest) == -1
					&& BackgroundService.getInstance(this.context).getState() != 5) {
				hardwareDataRequest.bindRequest(currentRequest);

				currentRequest.setRunInBackground(true);
				BackgroundService.getInstance(this.context).addRequest(currentRequest);
			}
		}
	}

	private void sendOfflineSpeechPingback() {
		OfflineSpeechRequest offlineSpeech = new OfflineSpeechRequest(
				this.context);
		currentRequest = RequestFactory.createRequest(
				72, null,
				null, null, offlineSpeech, null, this, false);
		if (BackgroundService.getInstance(this.context).indexOf(
				currentRequest) == -1
				&& BackgroundService.getInstance(this.context).getState() != 5) {
			offlineSpeech.bindRequest(currentRequest);

			currentRequest.setRunInBackground(true);
			BackgroundService.getInstance(this.context).addRequest(currentRequest);
		}
	}

	private void sendPingbackAfterActive(String pb_data) {
		if (pb_data != null) {
			ActionLogger.getInstance(context).log(65,
					pb_data);
		}
	}

	private void uploadVoice() {
		voiceUploadRequest = new VoiceUploadRequest(this.context);
		currentRequest = RequestFactory.createRequest(
				8, null, null, null,
				voiceUploadRequest, null, this, false);
		if (BackgroundService.getInstance(this.context).indexOf(
				currentRequest) == -1
				&& BackgroundService.getInstance(this.context).getState() != 5) {
			voiceUploadRequest.bindRequest(currentRequest);

			currentRequest.setRunInBackground(true);
			BackgroundService.getInstance(this.context).addRequest(currentRequest);
		}
	}

	private void startMultimediaUpload(String rawFileName, String fileName,
			String filePathWithType, int filetype, double filesize,
			String packageName, boolean isVisible, String callbackNo,
			int sampleRate, int transferType) {
		multimediaUploadRequest = new MultimediaUploadRequest(this.context,
				rawFileName, fileName, filePathWithType, filetype, filesize,
				packageName, callbackNo, sampleRate, transferType);
		currentRequest = RequestFactory.createRequest(
				251, null, null,
				null, multimediaUploadRequest, null, this, false);
		if (BackgroundService.getInstance(this.context).getState() != 5) {
			currentRequest.setRunInBackground(isVisible);
			multimediaUploadRequest.bindRequest(currentRequest);
			if (transferType == 1) {
				if (VoiceUploadPanel.instance != null) {
					VoiceUploadPanel.instance.setUploadListener(currentRequest);
				}
			} else if (transferType == 2) {
				if (TaskManager.instance != null) {
					TaskManager.instance.setUploadListener(currentRequest);
				}
			} else if(transferType == 3) {
				if (CacheManager.instance != null) {
					CacheManager.instance.setUploadListener(currentRequest);
				}
			}
			BackgroundService.getInstance(this.context).addRequest(
					currentRequest);

		}
	}

	private void installApk(String apkPath, int notificationId) {
		logDebug("install:" + apkPath);
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(install);
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(notificationId);
	}

	private void installApkFromPath(String apkPath, int notificationId) {
		logDebug("install:" + apkPath);
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(install);
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(notificationId);
	}

	private void showAppManager() {

		Intent startIntent = new Intent();
		startIntent.setClass(this.context, AppManagerActivity.class);
		startIntent.putExtra("select_tab", 0);
		startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(startIntent);
	}

	@Override
	public void notifyRequestFinished(InternetRequest request) {

		logDebug("[[notifyRequestFinish]] request type = "
				+ InternetRequest.getTypeName(request) + "---"
				+ request.getType());

		switch (request.getType()) {
		case 1:
			handler.sendEmptyMessage(2);
			break;

		case 4:
			if (waitingForRetry) {
				handler.sendEmptyMessage(0);
			}
			break;

		default:
			break;
		}
	}

	private void uploadCloudInput() {
		if (cloudInputRequest == null) {
			cloudInputRequest = new CloudInputRequest(this.context);
		}
		currentRequest = RequestFactory.createRequest(
				301, null, null,
				null, cloudInputRequest, null, this, false);
		if (BackgroundService.getInstance(this.context).getRequestCount(4) == 0) {
			cloudInputRequest.bindRequest(currentRequest);

			currentRequest.setRunInBackground(true);
			BackgroundService.getInstance(this.context).addRequest(currentRequest);
		} else {
			BackgroundService.getInstance(this.context).addRequestToQueue(currentRequest, 4);
			cloudInputRequest.bindRequest(currentRequest);

			currentRequest.setRunInBackground(true);
			BackgroundService.getInstance(this.context).addRequest(currentRequest);
		}
	}

	private void uploadPingCloudInput() {
		if (!SogouIME.cloudReady) {
			if (cloudInputRequest == null) {
				cloudInputRequest = new CloudInputRequest(this.context);
			}
			currentRequest = RequestFactory.createRequest(
					302, null,
					null, null, cloudInputRequest, null, this, false);
			if (BackgroundService.getInstance(this.context).getRequestCount(
					4) == 0) {
				cloudInputRequest.bindRequest(currentRequest);

				currentRequest.setRunInBackground(true);
				BackgroundService.getInstance(this.context).addRequest(currentRequest);
			} else {
				BackgroundService.getInstance(this.context).addRequestToQueue(
						currentRequest, 4);
				cloudInputRequest.bindRequest(currentRequest);

				currentRequest.setRunInBackground(true);
				BackgroundService.getInstance(this.context).addRequest(currentRequest);
			}
		}
	}

	public void sendRequestWithType(int type, String action) {
		if (pingbackRequest == null) {
			pingbackRequest = new PingbackRequest(this.context, action);
		}
		currentRequest = RequestFactory.createRequest(type, null, null, null,
				pingbackRequest, false);
		if (BackgroundService.getInstance(this.context).findRequest(
				type) == -1) {
			pingbackRequest.bindRequest(currentRequest);

			currentRequest.setRunInBackground(true);
			BackgroundService.getInstance(this.context).addRequest(currentRequest);
		}
	}

	private void startSogouPush() {
		try {
			if (SettingManager.getInstance(this.context).isPushEnabled()) {
				if (SettingManager.getInstance(this.context).getBoolean(
						context.getString(2131167588),
						true)
						&& SettingManager
								.getInstance(this.context)
								.getBoolean(
										context.getString(2131167368),
										false)) {
					final SogouPushThread spt = new SogouPushThread(
							this.context);
					spt.start();
					PushServiceStarter.setEnabled(this.context,
							SettingManager.getInstance(
									this.context.getApplicationContext())
									.isPushEnabled());
					PushServiceStarter.start(this.context);
					SettingManager.getInstance(
							this.context.getApplicationContext()).setLastPushStartTime(
							System.currentTimeMillis());
				}
			}
		} catch (Exception e) {
		}
	}

	private void startSogouChatService() {
		try {
			Intent startImServiceIntent = new Intent(
					"com.sogouchat.im.IMsgService");
			startImServiceIntent.setClassName("com.sogouchat",
					"com.sogouchat.os.MsgService");
			context.startService(startImServiceIntent);
		} catch (final Exception e) {
		}
	}

	private void startOneHourThread() {
		Thread thread = new Thread(new OneHourTask(this));
		thread.start();
	}

	private void activateSogouHmt() {
		try {
			HmtActivator.getInstance().activate(context);
		} catch (Exception e) {
		}
	}

	private void showWithoutSdcardDialog() {
		Intent maintent = new Intent(context, PublicDialogTokenActivity.class);
		maintent.setAction("showWithoutSDcardDialog");
		maintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(maintent);
	}

	private void startSogouSearchService() {
		try {
			Intent intent = new Intent(
					"com.evrovan.search.action.START_APP_SERVICE");
			intent.setClassName("com.evrovan.activity.src",
					"com.evrovan.activity.src.SogouSearchService");
			context.startService(intent);

			Intent intentff = new Intent(
					"com.evrovan.search.action.START_APP_SERVICE");
			intentff.setClassName("com.evrovan.activity.src",
					"com.evrovan.app.SogouSearchService");
			context.startService(intentff);

		} catch (final Exception e) {
		}
	}

	private static void logDebug(String msg) {
	}

	public static boolean isSilentFlagA() {
		return silentFlagA;
	}

	public static boolean isSilentFlagB() {
		return silentFlagB;
	}

	private void sendEntranceRecommend() {
		EntranceRecommendRequest recommendRequest = new EntranceRecommendRequest(
				this.context);
		currentRequest = RequestFactory.createRequest(
				82, null,
				null, null, recommendRequest, null, this, false);
		recommendRequest.bindRequest(currentRequest);
		currentRequest.setRunInBackground(true);
		if (BackgroundService.getInstance(this.context).findRequest(
				82) == -1) {
			BackgroundService.getInstance(this.context).addRequest(
					currentRequest);
		}
	}

	private void sendDefakeData() {
		if (SettingManager.getInstance(this.context)
				.getBoolean("defake_enable",
						true)) {
			if (BackgroundService.getInstance(context).findRequest(
					95) == -1) {
				DefakeDataRequest defakeDataRequest = new DefakeDataRequest(
						this.context);
				currentRequest = RequestFactory.createRequest(
						95, null,
						null, null, defakeDataRequest, null, this, false);
				defakeDataRequest.bindRequest(currentRequest);
				currentRequest.setRunInBackground(true);
				BackgroundService.getInstance(this.context).addRequest(currentRequest);
			}
		}
	}

	public void startSohuPushService(Context context) {
		try {
			String push_package = Settings.System.getString(
					context.getContentResolver(),
					"com.sohu.push.settings.packageName");
			if (TextUtils.isEmpty(push_package)
					|| !Environment.isHasInstallApp(context, push_package)) {
				push_package = "com.sohu.newsclient";
			}
			Intent intent = new Intent("com.sohu.push.action.PUSH_SERVICE");
			intent.setPackage(push_package);
			intent.putExtra("from", context.getPackageName());
			context.startService(intent);
		} catch (Exception e) {
		}
	}

	public void sendLocationInfo() {

		if (SogouIME.instance == null || SogouIME.instance.canRecordLocation()) {
			Location location = SettingManager.getInstance(this.context)
					.getLastLocation();
			double latitude = 0;
			double longitude = 0;
			StringBuilder tmpLocation = new StringBuilder();
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
			String currentDateStr = null;
			calendar.setTimeInMillis(System.currentTimeMillis());
			currentDateStr = formatter.format(calendar.getTime());
			if (location != null) {
				longitude = location.getLongitude();
				latitude = location.getLatitude();
			}
			tmpLocation.setLength(0);
			tmpLocation.append(longitude).append(",").append(latitude);
			if (SogouIME.instance != null) {
				SogouIME.instance.recordLocation(tmpLocation.toString(),
						currentDateStr);
			}
		}
	}

}
