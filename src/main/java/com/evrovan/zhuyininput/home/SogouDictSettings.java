/*
 * Dictionary and account settings page, shown as one of the home tabs. onCreate inflates the
 * layout and the preference XML, looks up five preferences and the login banner and prompt views,
 * and gives each click or change to a listener object built with this activity. The login, clear
 * and reset confirmations share one dialog field, and dialogMode records 1 for clear and 2 for
 * logout. onResume refreshes the login banner and the sync summary from SettingManager, so changes
 * made on other screens appear when the page returns.
 */
package com.evrovan.zhuyininput.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.inputmethod.account.AccountLoginActivity;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.settings.SogouPreferenceActivity;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.settings.warning.RequestPermissionWarningDialog;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.home.MyDictActivity;
import com.evrovan.zhuyininput.R;

import unnamed.AccountUtil;
import unnamed.ClearDictCancelListener;
import unnamed.ClearDictKeyListener;
import unnamed.ClearDictOkListener;
import unnamed.CloudConfigManager;
import unnamed.DictDatabase;
import unnamed.DictEntryClickListener;
import com.squareup.picasso.Picasso;
import unnamed.LoginBannerClickListener;
import unnamed.LoginDialogCancelListener;
import unnamed.LoginDialogKeyListener;
import unnamed.LoginDialogOkListener;
import unnamed.LoginEntryClickListener;
import unnamed.LoginPromptClickListener;
import unnamed.MyDictEntryClickListener;
import unnamed.ResetDictCancelListener;
import unnamed.ResetDictKeyListener;
import unnamed.ResetDictOkListener;
import unnamed.SettingsHandler;
import unnamed.StatisticsChangeListener;
import unnamed.SyncEntryClickListener;

public class SogouDictSettings extends SogouPreferenceActivity {
  private PreferenceScreen dictPref;
  private PreferenceScreen loginPref;
  private CheckBoxPreference dictSyncPref;
  private PreferenceScreen myDictPref;
  private PreferenceScreen extraPref;
  private SettingManager settingManager;
  private CloudConfigManager dictManager;
  /**
   * Set to 1 by showClearDialog and to 2 by the logged-in branch of showLoginDialog.
   * showResetDialog leaves it unchanged.
   */
  private int dialogMode;

  /**
   * Shared by all three confirmations. The login and reset dialogs are only rebuilt when none is
   * showing, while the clear dialog always replaces the reference.
   */
  private AlertDialog dialog;
  private Environment environment;
  private DictDatabase dictDatabase;

  private Handler handler = new SettingsHandler(this,this);

  private View loginBanner;
  private View loginPrompt;
  private TextView loginHint;
  private TextView userNameView;

  private ImageView avatarView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sogou_dict_settings);
    addPreferencesFromResource(R.xml.sogou_input_dict_preferences);
    loginBanner = findViewById(R.id.login_banner); //已经登入
    loginPrompt = findViewById(R.id.login_prompt); //未登入
    loginHint = (TextView) findViewById(R.id.login_hint);
    userNameView = (TextView) findViewById(R.id.user_name);
    avatarView = (ImageView) findViewById(R.id.avatar);

    environment = Environment.initInstance(this);
    settingManager = SettingManager.getInstance(this.getApplicationContext());
    dictDatabase = DictDatabase.getInstance(this.getApplicationContext());
    dictManager = CloudConfigManager.getInstance(this);
    // Preference keys come from string resources and must match the keys in the XML. A missing key
    // gives null, and the listener calls below then throw.
    dictPref = (PreferenceScreen) findPreference(this.getResources().getString(R.string.data_dic));
    loginPref = (PreferenceScreen) findPreference(this.getString(R.string.login_dic));
    dictSyncPref = (CheckBoxPreference) findPreference(this.getString(R.string.allow_dic_upload));
    myDictPref = (PreferenceScreen) findPreference(getString(R.string.sync_my_dic));
    extraPref = (PreferenceScreen) findPreference(getString(R.string.extra_dict));
    dictPref.setOnPreferenceClickListener(new DictEntryClickListener(this));
    loginPref.setOnPreferenceClickListener(new LoginEntryClickListener(this));
    dictSyncPref.setOnPreferenceChangeListener(new StatisticsChangeListener(this));
    myDictPref.setOnPreferenceClickListener(new SyncEntryClickListener(this));
    extraPref.setOnPreferenceClickListener(new MyDictEntryClickListener(this));
    loginBanner.setOnClickListener(new LoginBannerClickListener(this));
    loginPrompt.setOnClickListener(new LoginPromptClickListener(this));
    refreshLoginState();
  }

  public void refreshLoginState() {
    if (AccountUtil.isLoggedIn(this)) {
      loginBanner.setVisibility(View.VISIBLE); //登入过了
      loginPrompt.setVisibility(View.GONE); //隐藏登入部分
      String dispName = SettingManager.getDefaultInstance().getAccountDisplayName();
      if (!TextUtils.isEmpty(dispName)) {//如果有名字
        userNameView.setText(dispName);
      } else {
        userNameView.setText(R.string.account_default_display_name);
      }
      String avatarUrl = SettingManager.getDefaultInstance().getAccountAvatarUrl();
      if (!TextUtils.isEmpty(avatarUrl)) { //如果有头像 就设置 没有就默认
        // Picasso loads the image asynchronously and shows the default avatar until it arrives or
        // if loading fails.
        Picasso.with(this)
            .load(avatarUrl)
            .placeholder(R.drawable.vector_default_avatar)
            .into(avatarView);
      } else {
        avatarView.setImageResource(R.drawable.vector_default_avatar);
      }
    } else { //如果没有登入
      loginBanner.setVisibility(View.GONE); //隐藏入口
      loginPrompt.setVisibility(View.VISIBLE); //显示登入提示
      loginHint.setText(R.string.account_default_display_name);
    }
  }

  public void showLoginDialog() {
    if (AccountUtil.isLoggedIn(this)) { //已经登入了
      dialogMode = 2;
      // Checking isShowing keeps a second tap from stacking a logout dialog over one that is
      // already open.
      if (dialog == null || !dialog.isShowing()) {
        dialog = SettingManager.getInstance(this).createAlertDialog(this);
        dialog.setTitle(getResources().getString(R.string.info));
        dialog.setMessage(getResources().getString(R.string.logout_msg));
        DialogInterface.OnClickListener okListener = new LoginDialogOkListener(this);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), okListener);
        DialogInterface.OnClickListener cancelListener = new LoginDialogCancelListener(this);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), cancelListener);
        dialog.show();
        dialog.setOnKeyListener(new LoginDialogKeyListener(this));
      }
    } else { //登入
      Intent intent = new Intent();
      intent.setClass(this, AccountLoginActivity.class);
      // The startFrom value 3 is passed to the login screen. Request code 10000 is the one
      // onActivityResult checks.
      intent.putExtra("startFrom", 3);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivityForResult(intent, 10000);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    refreshLoginState();
    refreshSummary();
  }

  public void openMyDict() {
    if (AccountUtil.isLoggedIn(getApplicationContext())) {
      Intent intent = new Intent(this, MyDictActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // Asks MyDictActivity to open with tab index 1 selected. CLEAR_TOP reuses an existing
      // instance lower in the stack.
      intent.putExtra("selected_tab", 1);
      startActivity(intent);
    } else {
      // A logged-out user sees a toast and is sent to the login screen, not to the dictionary.
      Toast.makeText(getApplicationContext(), R.string.login_hint, Toast.LENGTH_LONG)
          .show();
      Intent intent = new Intent(this, AccountLoginActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    }
  }

  /**
   * newValue is the preference's proposed value and must be non-null. Only Boolean.TRUE enables
   * upload, and any other value takes the disable branch.
   */
  public void applyStatistics(Object newValue) {
    if (newValue.equals(Boolean.TRUE)) { //打开上传
      dictManager.setEnabled(true);
      dictSyncPref.setChecked(true);
      // Enabling turns on the dictionary manager and flags dictSettingChanged. Disabling instead
      // clears dictUploadAllowed and calls disableDictUpload, so the two branches touch different
      // statistics fields.
      StatisticsData.getInstance(this.getApplicationContext()).dictSettingChanged = true;
    } else { //撤销上传
      dictSyncPref.setChecked(false);
      StatisticsData.getInstance(this.getApplicationContext()).dictUploadAllowed = false;
      settingManager.disableDictUpload();
    }
  }

  public void showClearDialog() {
    dialogMode = 1;
    dialog = SettingManager.getInstance(this).createAlertDialog(this);
    String title = this.getResources().getString(R.string.dict_clear);
    dialog.setTitle(title);
    // The dialog title is passed in as the format argument of the warning text.
    dialog.setMessage(getResources().getString(R.string.dict_clear_warning,title));
    DialogInterface.OnClickListener okListener = new ClearDictOkListener(this);
    dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.confirm), okListener);
    DialogInterface.OnClickListener cancelListener = new ClearDictCancelListener(this);
    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), cancelListener);
    dialog.show();
    dialog.setOnKeyListener(new ClearDictKeyListener(this));
  }

  public void syncContacts() {
    // Below API 23 permissions are granted at install, so older devices go straight to syncing.
    if (Build.VERSION.SDK_INT >= 23
        && this.checkSelfPermission(Manifest.permission.READ_CONTACTS)
        != PackageManager.PERMISSION_GRANTED) {
      requestPermission(Manifest.permission.READ_CONTACTS);
    } else {
      dictManager.syncContacts(this);
      // Message 0 goes to the handler twice: once immediately and once after 2000 ms.
      handler.sendEmptyMessage(0);
      StatisticsData.getInstance(getApplicationContext()).dictSettingChanged = true;
      handler.sendEmptyMessageDelayed(0, 2000L);
    }
  }

  @Override protected void onDestroy() {
    // The dialog is dismissed before super.onDestroy so that no open window outlives the activity.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    super.onDestroy();
    if (dictDatabase != null) {
      // The shared database instance is released only if onCreate obtained one.
      DictDatabase.releaseInstance();
    }
  }

  private void requestPermission(String permission) {
    // Each permission gets its own request code: contacts 4000, storage 4001, phone state 4002.
    // Any other permission keeps -1.
    int requestCode = -1;
    if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
      requestCode = 4002;
    } else if (Manifest.permission.READ_CONTACTS.equals(permission)) {
      requestCode = 4000;
    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
      requestCode = 4001;
    }
    if (Build.VERSION.SDK_INT >= 23
        && this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
      if (this.shouldShowRequestPermissionRationale(permission)) {
        new RequestPermissionWarningDialog(this, permission, requestCode).showWarningDialog();
      } else {
        this.requestPermissions(new String[] { permission }, requestCode);
      }
    } else {
      // 权限已有，直接执行相应操作
      if (requestCode == 4000) {
        dictManager.syncContacts(this);
        StatisticsData.getInstance(this.getApplicationContext()).dictSettingChanged = true;
        handler.sendEmptyMessageDelayed(0, 2000L);
      }
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 10000) {
      if (resultCode == Activity.RESULT_OK) {
        Log.d("SogouDictSettings", "onActivityResult login OKKK!!!");
      } else {
        Log.d("SogouDictSettings", "onActivityResult login NO OKKK!!!");
      }
      // This sets a plain logged-in or logged-out label. onResume runs after this callback, and
      // refreshLoginState then rewrites the banner from the stored account.
      if (AccountUtil.isLoggedIn(this)) {
        userNameView.setText(R.string.account_logged_in);
      } else {
        userNameView.setText(R.string.login_to_account);
      }
    }
  }

  /**
   * The parameter supplies the context for building the dialog, while the button and key listeners
   * are built with this activity.
   */
  public void showResetDialog(SogouDictSettings sogouDictSettings) {
    if (dialog == null || !dialog.isShowing()) {
      dialog = SettingManager.getInstance(sogouDictSettings).createAlertDialog(sogouDictSettings);
      dialog.setTitle(getResources().getString(R.string.dict_reset));
      dialog.setMessage(getResources().getString(R.string.dict_reset_warning));
      DialogInterface.OnClickListener okListener = new ResetDictOkListener(this);
      dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.confirm), okListener);
      DialogInterface.OnClickListener cancelListener = new ResetDictCancelListener(this);
      dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), cancelListener);
      dialog.show();
      dialog.setOnKeyListener(new ResetDictKeyListener(this));
    }
  }

  /**
   * A positive count shows the account and the count. Example: with count 120 and a backup status,
   * the summary is the account, status1, 120 and the unit, then a newline, backup_status3, "：" and
   * the status text. A count of 0 or less shows the sync hint instead.
   */
  public void refreshSummary() {
    SettingManager instance = SettingManager.getInstance(this.getApplicationContext());
    int amount = instance.getDictSyncCount();
    if (amount > 0) {
      String result;
      String account = instance.getDictSyncAccount();
      String text = instance.getBackupStatusText();
      if (instance.hasBackupStatus()) {
        result =
            account + " " + this.getString(R.string.dict_sync_status1) + " " + amount + " " + this.getString(
                R.string.char_num_unit) + "\n" + this.getString(R.string.backup_status3) + "：" + text;
      } else {
        result = account + " " + this.getString(R.string.dict_sync_status1) + " " + amount + " " + this.getString(
            R.string.char_num_unit);
      }
      dictSyncPref.setSummary(result);
    } else {
      dictSyncPref.setSummary(this.getString(R.string.inputdata_sync_hint));
    }
  }
}
