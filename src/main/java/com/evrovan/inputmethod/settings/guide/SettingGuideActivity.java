/*
 * Runs the setup guide that walks the user through enabling this app's input method and making it
 * the default. onResume checks the system state and shows one of two pages: an "enable" page that
 * opens the system input-method settings, or a "choose default" page that opens the input-method
 * picker. If neither step is needed, it finishes. A shared Handler carries the delayed SET_IME and
 * IME_GUIDE messages and the clip and fade animation runnables. Receivers, notifications and
 * statistics counters tie the page to the later lifecycle callbacks, which use the hasClicked and
 * pageType state set by the clicks and by onResume.
 */
package com.evrovan.inputmethod.settings.guide;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.inputmethod.account.MyCenterThemeActivity;
import com.evrovan.inputmethod.expression.ExpressionPreviewActivity;
import com.evrovan.inputmethod.settings.AutoUpgradeReceiver;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.settings.ui.CustomNotification;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.SogouIME;
import com.evrovan.theme.ThemePreviewActivity;
import com.evrovan.util.SystemPropertiesReflect;
import com.evrovan.zhuyininput.home.HomeTabActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ClipRunnable;
import unnamed.DialogCloseReceiver;
import unnamed.FadeRunnable;
import unnamed.InputMethodChangeReceiver;
import unnamed.AppLogger;
import unnamed.SetupHandler;
import unnamed.ShowDialogClickListener;

public class SettingGuideActivity extends Activity implements
		View.OnClickListener {
	/**
	 * 标示View对应的Drawable的宽度，高度的静态变量
	 */
	private static int drawableWidth = -1;
	/**
	 * A value of -1 means the reference drawable has not been measured yet. Because the field is
	 * static, the size is measured once and then reused by every instance of the activity.
	 */
	private static int drawableHeight = -1;

	/**
	 * Set in onCreate and cleared in onDestroy, so other components can reach the live activity;
	 * it is null whenever no instance exists.
	 */
	public static SettingGuideActivity instance;

	/**
	 * Message codes sent to the shared handler: SET_IME is posted after opening the settings
	 * screen and is re-posted by actionWithSettingFlag, and IME_GUIDE is posted by onResume when
	 * the active tip was requested.
	 */
	public static final int SET_IME = 103;
	public static final int IME_GUIDE = 102;

	public static final String ACTIVE_SOGOU_TIP_EXTRA = "active_sogou_tip_extra";
	// click the notification while sogou is not default ime
	public static final String CLICK_SOGOU_NO_DEFAULT_NOTIFICATION = "click_sogou_no_default_notification";

	private LinearLayout mainLayout;

	private long startTime;

	private long stayDuration;

	private List<View> pageViews = new ArrayList<View>();

	private RelativeLayout pageContainer;

	private LinearLayout firstPageLayout;

	private Button firstPageButton;

	public ImageView clipImage;

	private RelativeLayout option0Layout;

	private RelativeLayout option1Layout;

	private RelativeLayout option2Layout;

	private RelativeLayout option3Layout;

	private RelativeLayout option4Layout;

	private RelativeLayout option100Layout;

	private ImageView option0Check;

	private ImageView option1Check;

	private ImageView option2Check;

	private ImageView option3Check;

	private ImageView option4Check;

	private ImageView option100Check;

	private Button nextButton;

	private TextView statusText;

	private TextView titleText;

	public int currentPage = 0;

	/**
	 * Checked by onKeyDown: when true, Back goes through the normal activity handling; when false,
	 * a tip is shown instead.
	 */
	private boolean backAllowed = true;

	/**
	 * Base screen dimension from Environment, used to size the guide images in setKeyboardSize and
	 * changeToGuideImagePage.
	 */
	private int fractionBase = 0;

	private Toast toast;

	private LinearLayout page3_1Layout;

	private RelativeLayout progressLayout;

	public ImageView pickerImage;

	private ImageView checkImage;

	private boolean canProceed = true;

	private int lastFlag = -1;

	private String source = null;

	private Button pickerButton;

	/**
	 * Set by any handled click and cleared in onResume and on Back; onPause posts the reminder
	 * notification only while this is false.
	 */
	private boolean hasClicked = false;

	private boolean showActiveTip = false;

	private boolean fromNotification = false;

	/**
	 * Which page is showing, for statistics: 1 is the enable page, 2 is the choose-default page
	 * and 32 is the guide-image page; onUserLeaveHint also counts 31.
	 */
	private int pageType = -1;

	private ImageView setupImage;

	private ImageView stepImage;

	private ImageView stepImageTwo;

	private ImageView guideImage;

	private ImageView guideImageTwo;

	private Button guideButton;

	/**
	 * Counts how many times flag 4 re-posted SET_IME since the last onResume; at maxRetries the
	 * polling stops.
	 */
	private int retryCount = 0;

	private final int maxRetries = 300;

	/*
	 * 进度对话框
	 */
	public AlertDialog progressDialog;

	private AlertDialog alertDialog;

	/**
	 * Single handler for all delayed work; onDestroy clears all of its callbacks and messages and
	 * then sets it to null, so every use checks for null.
	 */
	public Handler handler = new SetupHandler(this);
	private Runnable clipRunnable = new ClipRunnable(this);
	private Runnable fadeRunnable = new FadeRunnable(this);

	/**
	 * Registered in onCreate and unregistered in onDestroy; dialogCloseReceiver is registered in
	 * each onResume and unregistered in each onStop.
	 */
	private BroadcastReceiver inputMethodReceiver = new InputMethodChangeReceiver(
			this);
	private BroadcastReceiver dialogCloseReceiver = new DialogCloseReceiver(
			this);

	/**
	 * Reads the launch extras, caches the views used by every page and registers the
	 * input-method-change receiver. Page content is not built here; onResume rebuilds it on each
	 * return.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLogger.log("SettingGuideActivity", "onCreate");
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title bar has to be turned off before setContentView, because requestWindowFeature
		// fails once content has been set.
		setContentView(2130903178);

		// stat Sogou IME has been actived pick up the source
		if(getIntent()!=null) {
			source = getIntent().getStringExtra("source");
		}
		startTime = System.currentTimeMillis();

		pageContainer = (RelativeLayout) findViewById(2131624729);
		titleText = (TextView) findViewById(2131624727);
		mainLayout = (LinearLayout) findViewById(2131624726);

		// register input method change receiver
		registerReceiver(inputMethodReceiver, new IntentFilter(
				Intent.ACTION_INPUT_METHOD_CHANGED));

		instance = this;
		fractionBase = Environment.getFractionBase(this);
		initProgressDialog();
		if(getIntent()!=null) {
			showActiveTip = getIntent().getBooleanExtra(
					ACTIVE_SOGOU_TIP_EXTRA, false);
		}
		if(getIntent()!=null) {
			fromNotification = getIntent().getBooleanExtra(
					CLICK_SOGOU_NO_DEFAULT_NOTIFICATION, false);
		}
		// Counts each time the guide is created.
		StatisticsData.getInstance(getApplicationContext())
				.setFlowShowTime++;
	}

	/**
	 * Acts on a flag from getInputMethodSettingFlag. Flags 0 to 2 stop the pending SET_IME
	 * polling. Flag 3 restarts this activity on top with CLEAR_TOP, which leads onResume to
	 * re-check the state. Flag 4 schedules another SET_IME check 100 ms later, up to 300 times
	 * (about 30 seconds of checks), and then stops.
	 */
	@SuppressWarnings("unused")
	public void actionWithSettingFlag(int settingFlag) {
		AppLogger.log("SettingGuideActivity", "actionWithDiffSettingFlag");
		switch (settingFlag) {
		case 0:
		case 1:
		case 2:
            cancelImeHandlerMessage();
            break;
		case 3:
			// display set sogou screen
			navigateActivity();
			break;
		case 4:
			if (retryCount < maxRetries) {
				if (handler != null) {
					handler.sendEmptyMessageDelayed(SET_IME, 100);
				}
				retryCount++;
			} else {
                cancelImeHandlerMessage();
			}
			break;
		}
	}

	/**
	 * Classifies the enabled input methods: 0 if the manager is unavailable, 1 if none are
	 * enabled, 3 if this app's package is among the enabled ones, 4 if it is not, and 2 if a query
	 * throws. The check is membership in the enabled list; it does not test which method is the
	 * current default.
	 */
	public int getInputMethodSettingFlag() {
		AppLogger.log("SettingGuideActivity", "getInputMethodSettingFlag");
		int hasDefault = 2;
		try {
			int DEFAULT = 0;
			int NONE_ENABLED_METHOD = 1;
			int SOGOU_DEFAULT = 3;
			int Other_DEFAULT = 4;

			String packageName = getPackageName();

			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm == null) {
				return DEFAULT;
			}
			List<InputMethodInfo> inputMethodProperties = imm
					.getEnabledInputMethodList();

			if (inputMethodProperties == null
					|| inputMethodProperties.size() == 0) {
				return NONE_ENABLED_METHOD;
			}

			for (Iterator<InputMethodInfo> it = inputMethodProperties
					.iterator(); it.hasNext();) {
				InputMethodInfo imi = it.next();
				String imeClassName = imi.getPackageName();
				if (imeClassName != null && imeClassName.equals(packageName)) {
					return SOGOU_DEFAULT;
				}
			}

			return Other_DEFAULT;

		} catch (Exception e) {
			return hasDefault;
		}
	};

	/**
	 * CLEAR_TOP with the same class brings the existing instance to the front instead of stacking
	 * a new one. That instance then runs onNewIntent and onResume, which re-check the state.
	 */
	public void navigateActivity() {
		AppLogger.log("SettingGuideActivity", "activityNavigation");
		Intent intent = new Intent(SettingGuideActivity.this,
				SettingGuideActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void cancelImeHandlerMessage() {
		AppLogger.log("SettingGuideActivity", "cancleSetSogouImeHandlerMsg");
		if (handler != null) {
			handler.removeMessages(SET_IME);
		}
	}

	/**
	 * Only stores the two extras; onResume acts on them once and then resets them to false.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		AppLogger.log("SettingGuideActivity", "onNewIntent");
		super.onNewIntent(intent);
		showActiveTip = intent.getBooleanExtra(ACTIVE_SOGOU_TIP_EXTRA, false);
		fromNotification = intent.getBooleanExtra(
				CLICK_SOGOU_NO_DEFAULT_NOTIFICATION, false);
		logEvent("SettingGuideActivity.....onNewIntent");
	}

	/**
	 * Rebuilds the page on every resume, because the user may have changed input-method settings
	 * while away. Resetting retryCount and cancelling SET_IME gives each visit a fresh polling
	 * budget.
	 */
	@Override
	protected void onResume() {
		AppLogger.log("SettingGuideActivity", "onResume");
		logEvent("SettingGuideActivity.....onResume");
		retryCount = 0;
        cancelImeHandlerMessage();
		super.onResume();

		// register close system dialogs receiver
		registerReceiver(dialogCloseReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		hasClicked = false;
		// Old page views are taken off the screen but stay in pageViews, so onDestroy can release
		// all of them.
		pageContainer.removeAllViews();

		boolean checkSelect = Environment.isOwnImeEnabled(this);
		boolean checkDefault = Environment.checkDefault(this);
		logEvent("checkSelected " + checkSelect);
		logEvent("checkDefault  " + checkDefault);
		// Not enabled: show the enable page. The clip animation starts 50 ms later, once the view
		// has been added.
		if (checkSelect == false) {
			pageType = 1;
			mainLayout.setVisibility(View.VISIBLE);

			LayoutInflater inflater = LayoutInflater.from(this);
			View secondPage = inflater.inflate(2130903180, null);
			pageViews.add(secondPage);
			pageContainer.addView(secondPage, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			clipImage = (ImageView) secondPage.findViewById(2131624736);

			handler.postDelayed(clipRunnable, 50);

			firstPageButton = (Button) secondPage
					.findViewById(2131624737);
			firstPageButton.setOnClickListener(this);
			firstPageLayout = (LinearLayout) secondPage
					.findViewById(2131624735);
			firstPageLayout.setOnClickListener(this);
			backAllowed = true;

		} else if (checkDefault == false) {
			pageType = 2;
			LayoutInflater inflater = LayoutInflater.from(this);
			View page3_1 = inflater.inflate(2130903181, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
			pageViews.add(page3_1);
			pageContainer.addView(page3_1, layoutParams);
			pickerImage = (ImageView) page3_1
					.findViewById(2131624740);
			handler.postDelayed(fadeRunnable,50);
			pickerButton = (Button) page3_1
					.findViewById(2131624741);
			pickerButton.setOnClickListener(this);
			page3_1Layout = (LinearLayout) page3_1
					.findViewById(2131624739);
			page3_1Layout.setOnClickListener(this);
			backAllowed = true;
			if (showActiveTip) {
				handler.removeMessages(IME_GUIDE);
				handler.sendEmptyMessageDelayed(IME_GUIDE, 200);
			}

		} else {
			// Already enabled and default, so the guide is not needed.
			finish();
		}
		if (fromNotification) {
			StatisticsData.getInstance(getApplicationContext())
					.clickSogouNoDefaultNotification++;
		}
		// One-shot flags: clearing them stops a later resume without a new intent from counting
		// again or showing the tip again.
		showActiveTip = false;
		fromNotification = false;
	}

	private void showTips(CharSequence tipContent) {
		showTips(tipContent, Toast.LENGTH_SHORT);
	}

	/**
	 * Reuses one Toast, so quick taps replace the text instead of queueing more toasts. Below
	 * Honeycomb the old toast is cancelled first, so the new text is shown at once.
	 */
	private void showTips(CharSequence tipContent, int duration) {
		AppLogger.log("SettingGuideActivity", "showTips");
		if (toast != null) {
			if(SystemPropertiesReflect.getSdkVersion()<VERSION_CODES.HONEYCOMB) {
				toast.cancel();
			}
			toast.setDuration(duration);
			toast.setText(tipContent);
			toast.show();
		} else {
			toast = Toast.makeText(getApplicationContext(), tipContent,
					duration);
			toast.show();
		}
	}

	/**
	 * Sets the view width to half of fractionBase after subtracting 50 dp, and sets the height so
	 * the reference drawable keeps its aspect ratio. For example, fractionBase 720 and density 2
	 * give width (720-100)/2+0.5, which rounds to 310. A 300x200 drawable then gives height
	 * 310/1.5+0.5 = 207.17, which becomes 207.
	 */
	private void setKeyboardSize(ImageView imageView){
		AppLogger.log("SettingGuideActivity", "setWidthAndHeightForKeyboards");
		if (imageView != null && imageView.getLayoutParams() != null) {
			if (drawableWidth == -1 || drawableHeight == -1) {
				Drawable d = getResources().getDrawable(2130837863);
				drawableWidth = d.getIntrinsicWidth();
				drawableHeight = d.getIntrinsicHeight();
			}

			imageView.getLayoutParams().width = (int) ((fractionBase - 50 * getResources()
					.getDisplayMetrics().density) / 2f + 0.5f);
			imageView.getLayoutParams().height = (int) (imageView
					.getLayoutParams().width
					/ (drawableWidth * 1f / drawableHeight) + 0.5f);
		}
	}

	/**
	 * Dispatches on the clicked view id. Each handled branch sets hasClicked, which stops onPause
	 * from posting the reminder notification.
	 */
	@Override
	public void onClick(View view) {
		AppLogger.log("SettingGuideActivity", "onClick");
		final int viewId = view.getId();
		switch (viewId) {
		// Done action, from 2131624731 or from the guide-image page's button. When isNewVersion is
		// true, a dialog is shown instead of navigating. Otherwise the activity_name_key extra
		// decides where to return: the theme screen, the theme preview, the expression preview, or
		// else the home tab.
		case 2131624731:
		case 2131624766: {
			hasClicked = true;
			StatisticsData.getInstance(getApplicationContext())
					.clickGuideDoneButton++;
			if (isNewVersion()) {
				showAlertDialog();
				break;
			}
			// return to the page that opened the guide, if any
			String activityName = getIntent().getStringExtra("activity_name_key");
			boolean wallpaperTheme = getIntent().getBooleanExtra(
					"com.evrovan.inputmethod.sogou.wallpaper.theme", false);
			if (activityName != null && activityName.equals("WallpaperThemePreview")) {
				Intent themeIntent = new Intent(this, MyCenterThemeActivity.class);
				themeIntent.putExtra("com.evrovan.inputmethod.sogou.wallpaper.theme", wallpaperTheme);
				themeIntent.putExtra("theme_path", getIntent().getStringExtra("theme_path"));
				startActivity(themeIntent);
				finish();
				break;
			}
			// For the two preview callers, the guide stays open unless the launch intent asked to
			// resume the install or open flow.
			if (activityName != null && activityName.equals("ThemePreviewActivity")) {
				if (getIntent().getBooleanExtra("intentToInstallTheme", false)) {
					Intent previewIntent = new Intent(this, ThemePreviewActivity.class);
					previewIntent.setAction(Intent.ACTION_VIEW);
					previewIntent.putExtra("themeID", getIntent().getStringExtra("themeID"));
					previewIntent.setDataAndType(getIntent().getData(), "");
					previewIntent.putExtra("intentToInstallTheme", true);
					startActivity(previewIntent);
					finish();
				}
				break;
			}
			if (activityName != null && activityName.equals("ExpressionPreviewActivity")) {
				if (getIntent().getIntExtra("startFrom", 0) == 1) {
					Intent expressionIntent = new Intent(this, ExpressionPreviewActivity.class);
					expressionIntent.setAction(Intent.ACTION_VIEW);
					expressionIntent.putExtra("exp_package_id", getIntent().getStringExtra("exp_package_id"));
					expressionIntent.setDataAndType(getIntent().getData(), "");
					expressionIntent.putExtra("startFrom", 1);
					startActivity(expressionIntent);
					finish();
				}
				break;
			}
			Intent homeIntent = new Intent(this, HomeTabActivity.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			finish();
			break;
		}
		// Enable page: opens the system input-method settings and queues the first SET_IME check
		// 300 ms later, which starts the flag-4 polling. If no activity can handle the settings
		// intent, an error tip is shown and the guide closes.
		case 2131624735:
		case 2131624737:
			hasClicked = true;
			StatisticsData.getInstance(getApplicationContext())
					.clickSetButton++;
			Intent intent = null;
			try {
				intent = new Intent();
				intent.setAction(Intent.ACTION_MAIN);
				// This second setAction replaces ACTION_MAIN, so only the settings action is used.
				intent.setAction(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
				startActivity(intent);
				handler.sendEmptyMessageDelayed(SET_IME, 300);
				showTips(getString(2131165835));
			} catch (Exception e) {
				showTips(getString(2131165833));
				finish();
			}
			break;
		// Picker page: shows the system input-method chooser; onResume re-checks the result once
		// the chooser closes.
		case 2131624741:
		case 2131624739:
			hasClicked = true;
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			StatisticsData.getInstance(getApplicationContext())
					.clickPickerButton++;
			imm.showInputMethodPicker();
			showTips(getString(2131165836));
			break;
		// Turns on the floating candidate feature if the IME is running and switches to the
		// guide-image page.
		case 2131624744:
			hasClicked = true;
			if (SogouIME.instance != null) {
				SogouIME.instance.floatCandCodeOpen();
			}
			StatisticsData.getInstance(getApplicationContext())
					.clickMGuide++;
			changeToGuideImagePage();
			break;
		// Option clicks: each records its choice in statistics, highlights itself through
		// setImages, reveals the next button and applies candidate-count and keyboard-type
		// settings to the running IME if it is there.
		case 2131624747:
			hasClicked = true;
			StatisticsData.getInstance(getApplicationContext()).default4Type = 0;
			setImages(viewId);
			nextButton.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.GONE);
			SettingManager.getInstance(SettingGuideActivity.this)
					.setDefaultCandidateNum(getString(2131167805));
			if (SogouIME.instance != null) {
				SogouIME.instance.setKeyboardType(2);
			}
			break;
		case 2131624750:
			hasClicked = true;
			StatisticsData.getInstance(getApplicationContext()).default4Type = 1;
			setImages(viewId);
			nextButton.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.GONE);
			SettingManager.getInstance(SettingGuideActivity.this)
					.setDefaultCandidateNum(getString(2131167806));
			if (SogouIME.instance != null) {
				SogouIME.instance.setKeyboardType(2);
			}
			break;
		case 2131624753:
			hasClicked = true;
			StatisticsData.getInstance(getApplicationContext()).default4Type = 100;
			setImages(viewId);
			nextButton.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.GONE);
			SettingManager.getInstance(SettingGuideActivity.this).DefaultIAme();
			if (SogouIME.instance != null) {
				SogouIME.instance.setKeyboardType(8);
			}
			break;
		// Unlike the other options, this one sets the alternate candidate count and also
		// increments setACount.
		case 2131624762:
			hasClicked = true;
			StatisticsData.getInstance(getApplicationContext()).default4Type = 4;
			StatisticsData.getInstance(getApplicationContext()).setACount++;
			setImages(viewId);
			nextButton.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.GONE);
			SettingManager.getInstance(SettingGuideActivity.this).
				setAlternateCandidateNum(getString(2131167806));
			if (SogouIME.instance != null) {
				SogouIME.instance.setKeyboardType(7);
			}
			break;
		case 2131624756:
			hasClicked = true;
			StatisticsData.getInstance(getApplicationContext()).default4Type = 2;
			setImages(viewId);
			nextButton.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.GONE);
			SettingManager.getInstance(SettingGuideActivity.this)
					.setDefaultCandidateNum(getString(2131167805));
			if (SogouIME.instance != null) {
				SogouIME.instance.setKeyboardType(5);
			}
			break;
		case 2131624759:
			hasClicked = true;
			StatisticsData.getInstance(getApplicationContext()).default4Type = 3;
			setImages(viewId);
			nextButton.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.GONE);
			SettingManager.getInstance(SettingGuideActivity.this)
					.setDefaultCandidateNum(getString(2131167805));
			if (SogouIME.instance != null) {
				SogouIME.instance.setKeyboardType(3);
			}
			break;
		}
	}

	/**
	 * Stops the clip and fade animations when the page is left or destroyed, so they do not keep
	 * posting themselves.
	 */
	private void stopClipAndFade() {
		AppLogger.log("SettingGuideActivity", "stopClipAndFade");
		if (handler != null) {
			handler.removeCallbacks(clipRunnable);
			handler.removeCallbacks(fadeRunnable);
		}
	}

	/**
	 * When the user leaves without clicking anything and setup is still incomplete, a reminder
	 * notification is posted. A fixed id (the string's hashCode) and FLAG_CANCEL_CURRENT make each
	 * post replace the previous notification and its PendingIntent. Only the not-default case adds
	 * the tip extra, so tapping the notification brings the IME_GUIDE tip back.
	 */
	@Override
	protected void onPause() {
		AppLogger.log("SettingGuideActivity", "onPause");
		super.onPause();
		if (!hasClicked) {
			if (!Environment.isOwnImeEnabled(this)) {
				Intent intentNotification = new Intent(
						SettingGuideActivity.this, SettingGuideActivity.class);
				intentNotification.putExtra(CLICK_SOGOU_NO_DEFAULT_NOTIFICATION,
						true);
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
						intentNotification, PendingIntent.FLAG_CANCEL_CURRENT);
				CustomNotification cusNoti = new CustomNotification(this, null);
				cusNoti.showNotification("SettingGuideActivity".hashCode(), getString(2131165613),
						getString(2131165613),
						getString(2131165612),
						null, 2130838316,
						2130838320, pendingIntent);
			} else if (!Environment.checkDefault(this)) {
				Intent intent = new Intent(SettingGuideActivity.this,
						SettingGuideActivity.class);
				intent.putExtra(ACTIVE_SOGOU_TIP_EXTRA, true);
				intent.putExtra(CLICK_SOGOU_NO_DEFAULT_NOTIFICATION, true);
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
						intent, PendingIntent.FLAG_CANCEL_CURRENT);
				CustomNotification cm = new CustomNotification(this, null);
				cm.showNotification("SettingGuideActivity".hashCode(), getString(2131165613),
						getString(2131165613),
						getString(2131165612),
						null, 2130838316,
						2130838320, pendingIntent);

			}
		}
	}

	/**
	 * Unregistering is wrapped in try because the framework throws if the receiver is not
	 * registered. When a source was given and the IME is enabled, a pingback is broadcast; for
	 * example, source "x" while not default sends "&type=x&switchfail=1".
	 */
	@Override
	protected void onStop() {
		AppLogger.log("SettingGuideActivity", "onStop");
		stopClipAndFade();
		try {
			unregisterReceiver(dialogCloseReceiver);
		} catch (Exception e) {

		}
		super.onStop();
		if (source != null && Environment.isOwnImeEnabled(this)) {
			StringBuilder pbData = new StringBuilder();
			pbData.append("&type=").append(source);

			if (Environment.checkDefault(this)) {
				pbData.append("&switchsuc=1");
			} else {
				pbData.append("&switchfail=1");
			}
			Intent intent = new Intent(this, AutoUpgradeReceiver.class);
			intent.setAction("sogou.action.send.pingback.after.sogou.active");
			intent.putExtra("pb_data", pbData.toString());
			sendBroadcast(intent);
			pbData.setLength(0);
		}

	}

	/**
	 * Counts a leave for the current page and records the time spent in the guide. The
	 * stayDuration==0 guard means only the first leave or destroy sets it.
	 */
	@Override
	public void onUserLeaveHint() {
		AppLogger.log("SettingGuideActivity", "onUserLeaveHint");
		if (pageType == 1) {
			StatisticsData.getInstance(getApplicationContext())
					.leavePage1++;
		} else if (pageType == 2) {
			StatisticsData.getInstance(getApplicationContext())
					.leavePage2++;
		} else if (pageType == 32) {
			StatisticsData.getInstance(getApplicationContext())
					.leavePage32++;
		} else if (pageType == 31) {
			StatisticsData.getInstance(getApplicationContext())
					.leavePage31++;
		}

		if (stayDuration == 0) {
			stayDuration = System.currentTimeMillis() - startTime;
			StatisticsData.getInstance(getApplicationContext()).stayDuration =
					String.valueOf(stayDuration);
		}
		stopClipAndFade();
		super.onUserLeaveHint();
	}

	/**
	 * Back always counts in statistics and clears hasClicked, so the next onPause may post the
	 * reminder. Home finishes the guide outright, then passes the event on to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		AppLogger.log("SettingGuideActivity", "onKeyDown");
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			StatisticsData.getInstance(getApplicationContext()).backAnnual++;
			if (pageType == 1) {
				StatisticsData.getInstance(getApplicationContext())
						.leavePage1BackTime++;
			}
			hasClicked = false;
			if (backAllowed) {
				handled = super.onKeyDown(keyCode, event);
			} else {
				if (statusText != null
						&& statusText.getVisibility() == View.VISIBLE) {
					showTips(getString(2131165625));
				} else {
					showTips(getString(2131165834));
				}
			}

		} else {
			if (KeyEvent.KEYCODE_HOME == keyCode) {
				finish();
			}
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Create the progress dialog.
	 */
	@TargetApi(VERSION_CODES.HONEYCOMB)
	public void initProgressDialog() {
		AppLogger.log("SettingGuideActivity", "initProgessDialog");
		if (progressDialog == null) {
			if(SystemPropertiesReflect.getSdkVersion()<VERSION_CODES.HONEYCOMB) {
				progressDialog = new AlertDialog.Builder(this).create();
				progressLayout = (RelativeLayout) LayoutInflater.from(this)
						.inflate(2130903388, null);
				TextView text = (TextView) progressLayout
						.findViewById(2131625656);
				text.setText(getString(2131166321));
				progressDialog.setView(progressLayout);
			} else {
				progressDialog = new AlertDialog.Builder(this, 2131427348).create();
				progressLayout = (RelativeLayout) LayoutInflater.from(this)
						.inflate(2130903389, null);
				progressDialog.setView(progressLayout);
			}
			progressDialog.setCancelable(false);
		}
	}

	/**
	 * Releases everything onCreate and onResume acquired: dialogs, the toast, the input-method
	 * receiver, the drawables in every inflated page, the handler's queued work and the static
	 * instance. stayDuration is recorded here too if no leave hint did it first.
	 */
	@Override
	protected void onDestroy() {
		AppLogger.log("SettingGuideActivity", "onDestroy");
		super.onDestroy();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
			alertDialog = null;
		}
		Environment.unbindDrawablesAndRecyle(progressLayout);
		// Unlike dialogCloseReceiver, this call is not wrapped in try; the receiver registered in
		// onCreate is expected to still be registered.
		unregisterReceiver(inputMethodReceiver);
		inputMethodReceiver = null;
		if (stayDuration == 0) {
			stayDuration = System.currentTimeMillis() - startTime;
			StatisticsData.getInstance(getApplicationContext()).stayDuration =
					String.valueOf(stayDuration);
		}
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
		progressDialog = null;
		alertDialog = null;
		progressLayout = null;
		Environment.unbindDrawablesAndRecyle(pageContainer);
		for (View view : pageViews) {
			Environment.unbindDrawablesAndRecyle(view);
		}
		if (clipImage != null) {
			clipImage.setImageDrawable(null);
			clipImage.setBackgroundDrawable(null);
			clipImage = null;
		}
		if (pickerImage != null) {
			pickerImage.setImageDrawable(null);
			pickerImage.setBackgroundDrawable(null);
			pickerImage = null;
		}

		if (handler != null) {
			stopClipAndFade();
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		instance = null;

		Environment.collectGarbage();
	}

	/**
	 * Resets all six options to the unselected background and check, then highlights only the one
	 * whose id matches, so exactly one option appears selected. An id that matches no option
	 * leaves them all unselected.
	 */
	private void setImages(int id){
		AppLogger.log("SettingGuideActivity", "setImages");
		option0Layout.setBackgroundResource(2130837859);
		option1Layout.setBackgroundResource(2130837859);
		option100Layout.setBackgroundResource(2130837859);
		option4Layout.setBackgroundResource(2130837859);
		option3Layout.setBackgroundResource(2130837859);
		option2Layout.setBackgroundResource(2130837859);

		option0Check.setImageResource(2130837880);
		option1Check.setImageResource(2130837880);
		option100Check.setImageResource(2130837880);
		option4Check.setImageResource(2130837880);
		option2Check.setImageResource(2130837880);
		option3Check.setImageResource(2130837880);

		// highlight the selected option
		if (id == 2131624747) {
			option0Layout.setBackgroundResource(2130837860);
			option0Check.setImageResource(2130837879);
		} else if (id == 2131624750) {
			option1Layout.setBackgroundResource(2130837860);
			option1Check.setImageResource(2130837879);
		} else if (id == 2131624753) {
			option100Layout.setBackgroundResource(2130837860);
			option100Check.setImageResource(2130837879);
		} else if (id == 2131624762) {
			option4Layout.setBackgroundResource(2130837860);
			option4Check.setImageResource(2130837879);
		} else if (id == 2131624756) {
			option2Layout.setBackgroundResource(2130837860);
			option2Check.setImageResource(2130837879);
		} else if (id == 2131624759) {
			option3Layout.setBackgroundResource(2130837860);
			option3Check.setImageResource(2130837879);
		}
	}

	/**
	 * Replaces the current page with the guide-image page; pageViews keeps the replaced page for
	 * onDestroy. The setup image is square, with a side of 42% of fractionBase; for example, 720
	 * gives 302 px. The local setupImage and stepImage shadow the fields of the same name.
	 */
	private void changeToGuideImagePage() {
		AppLogger.log("SettingGuideActivity", "changeToGuideImagePage");
		pageType = 32;
		mainLayout.setVisibility(View.INVISIBLE);
		pageContainer.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(this);
		View thirdPage = inflater.inflate(2130903183, null);
		ImageView setupImage = (ImageView) thirdPage.findViewById(2131624767);
		setupImage.getLayoutParams().width = (int) (fractionBase * 0.42f);
		setupImage.getLayoutParams().height = setupImage.getLayoutParams().width;
		ImageView stepImage =  (ImageView) thirdPage.findViewById(2131624768);
		guideButton = (Button) thirdPage.findViewById(2131624766);
		guideButton.setOnClickListener(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		pageViews.add(thirdPage);
		pageContainer.addView(thirdPage, layoutParams);
		StatisticsData.getInstance(getApplicationContext()).showPageThree++;
	}

	/**
	 * The dialog comes from SettingManager; onDestroy dismisses it if it is still showing.
	 */
	private void showAlertDialog() {
		AppLogger.log("SettingGuideActivity", "showAlertDialog");
		alertDialog = SettingManager.getInstance(this).createAlertDialog(
				this);
		alertDialog.setIcon(2130838309);
		alertDialog.setTitle(getString(2131166679));
		alertDialog.setMessage(getString(2131165840));
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
				getString(2131166425), new ShowDialogClickListener(this));
		alertDialog.show();
	}

	/**
	 * True when no version string has been stored yet, or when the stored one differs from the
	 * current resource string; the done action then shows the dialog instead of navigating.
	 */
	public boolean isNewVersion() {
		AppLogger.log("SettingGuideActivity", "isNewVersion");
		String oldVersion = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getString(
				getString(2131167294), null);
		return oldVersion == null
				|| !oldVersion.equals(getApplicationContext().getString(
						2131166928));
	}

	/**
	 * Intentionally empty; calls made in onNewIntent and onResume have no effect.
	 */
	private void logEvent(String content) {
	}

}
