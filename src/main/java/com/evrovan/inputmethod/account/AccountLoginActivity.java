/*
 * Shows an account login page and starts third-party logins from it. onCreate initializes the Line
 * and Facebook SDKs, sets the layout, creates AccountLoginHelper with a LoginHandler, then asks
 * for READ_PHONE_STATE. The page itself (initData, initViews, reading the "startFrom" extra,
 * bumping a shown counter) is built only once that permission holds: at once, in
 * onRequestPermissionsResult, or on return from the write-settings screen in onActivityResult.
 * initViews wires the buttons to separate listener classes and may start a login at once from the
 * "autoLogin" extra, and those classes and the handler reach the private methods through the
 * static invoke methods.
 */
package com.evrovan.inputmethod.account;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.settings.warning.RequestPermissionWarningDialog;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.R;
import com.evrovan.inputmethod.ui.AdvertisementViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.elvivan.android.sdk.LineSdkContextManager;

import unnamed.AccountLoginHelper;
import unnamed.AccountUtil;
import unnamed.FifthLoginClickListener;
import unnamed.FirstLoginClickListener;
import unnamed.FourthLoginClickListener;
import unnamed.GuidePageChangeAdapter;
import unnamed.GuidePageChangeListener;
import unnamed.LoginHandler;
import unnamed.SecondLoginClickListener;
import unnamed.SeventhLoginClickListener;
import unnamed.SixthLoginClickListener;
import unnamed.ThirdLoginClickListener;

public class AccountLoginActivity extends Activity {

    private final String logTag = AccountLoginActivity.class.getSimpleName();
    private final boolean loggable = false;
    private Context appContext;
    // Flag indicates whether auto login
    private int autoLoginType = 0;
    private static final int margin = (int) (6 * Environment.FRACTION_BASE_DENSITY);
    private static final int padding = (int) (6 * Environment.FRACTION_BASE_DENSITY);
    /**
     * Drawable ids for the guide pages; initData refills it with one entry and initViews turns
     * each id into one ImageView page.
     */
    private ArrayList<Integer> guideImageIds;

    /**
     * The login views are looked up in initViews; the third to fifth are the ones releaseResources
     * unbinds and sets to null.
     */
    private ImageView firstLoginButton;
    private ImageView secondLoginButton;
    private ImageView thirdLoginButton;
    private ImageView fourthLoginButton;
    private ImageView fifthLoginButton;
    private ImageView sixthLoginButton;
    private ImageView seventhLoginButton;
    private LinearLayout loginLayout;
    private LinearLayout huaweiLayout;
    private AdvertisementViewGroup guideViewGroup;

    /**
     * Created in onCreate before the page exists; it runs the Line and Facebook logins for
     * startLineLogin and startFacebookLogin.
     */
    private AccountLoginHelper loginHelper;

    /**
     * Static, so one reference is shared by every instance; each showProgressDialog replaces it
     * and releaseResources sets it to null.
     */
    static private ProgressDialog progressDialog;

    /**
     * Built in the field initializer, so it already exists when onCreate hands it to
     * AccountLoginHelper.
     */
    private Handler loginHandler = new LoginHandler(this, this);

    // Facebook callback manager
    private CallbackManager callbackManager;
    /**
     * Set from the "startFrom" extra, default 0, each time the page is built.
     */
    private int startFromValue = 0;
    private boolean dataLoaded = false;

    /**
     * These static invoke methods only forward to the private methods, so the listener, adapter
     * and handler classes in another package can call them.
     */
    public static void invokeStartFacebookLogin(AccountLoginActivity activity) {
        activity.startFacebookLogin();
    }

    public static void invokeOnLoginFailed(AccountLoginActivity activity, String msg) {
        activity.onLoginFailed(msg);
    }

    public static void invokeStartLineLogin(AccountLoginActivity activity) {
        activity.startLineLogin();
    }

    public static void invokeShowProgress(AccountLoginActivity activity) {
        activity.showProgress();
    }

    public static void invokeHandleModeTwo(AccountLoginActivity activity) {
        activity.handleModeTwo();
    }

    public static void invokeHandleModeThree(AccountLoginActivity activity) {
        activity.handleModeThree();
    }

    public static void invokeHandleModeFive(AccountLoginActivity activity) {
        activity.handleModeFive();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both SDKs are initialized before the layout and the helper, so a login started later
        // finds them ready.
        LineSdkContextManager.initialize(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        // The platform requires requestWindowFeature before setContentView; called after content
        // is set it throws.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.goto_account_login);
        // Made before the page is built, which may start a login at once ("autoLogin").
        loginHelper = new AccountLoginHelper(this, loginHandler);
        // The page is not built here; requestPhoneStatePermission builds it or leaves it to the
        // permission callback.
        requestPhoneStatePermission(Manifest.permission.READ_PHONE_STATE);

    }

    /**
     * If the permission is missing, this shows the rationale dialog or asks the system directly,
     * and the answer arrives in onRequestPermissionsResult. If it is already granted, or the SDK
     * is older, the page is built here. An exception whose message mentions WRITE_SETTINGS sends
     * the user to the write-settings screen. Any other exception is logged and leaves the page
     * unbuilt.
     */
    private void requestPhoneStatePermission(String permission) {
        // The version comes from SettingManager rather than Build.VERSION; below 23 there are no
        // runtime permissions, so the else branch builds the page directly.
        if (SettingManager.getInstance(this.getApplicationContext()).getSdkVersion() >= 23) {

            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // Only READ_PHONE_STATE maps to 1000, the one code onRequestPermissionsResult
                // handles; any other permission would be requested with -1.
                int requestCode = -1;
                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    requestCode = 1000;
                }
                // When the system says a rationale is due, RequestPermissionWarningDialog is shown
                // with the same request code instead of asking directly.
                if (shouldShowRequestPermissionRationale(permission)) {
                    RequestPermissionWarningDialog dialog = new RequestPermissionWarningDialog(AccountLoginActivity.this,
                            permission, requestCode);
                    dialog.showWarningDialog();
                } else {
                    requestPermissions(new String[]{permission}, requestCode);
                }
            } else {
                try {
                    // initData must run before initViews, which reads guideImageIds and
                    // autoLoginType from it; these five steps recur in the else branch,
                    // onRequestPermissionsResult and onActivityResult.
                    initData();
                    initViews();
                    Intent intent = getIntent();
                    if (intent != null) {
                        startFromValue = intent.getIntExtra("startFrom", 0);
                    }
                    StatisticsData sd = StatisticsData.getInstance(this);
                    sd.accountLoginPageShownTimes++;
                } catch (Exception e) {
                    String str = e.getMessage();
                    if (!TextUtils.isEmpty(str) && str.contains("WRITE_SETTINGS")) {
                        openWriteSettings();
                    } else {
                        Log.e(logTag, "Failed to build login page", e);
                    }
                }

            }
        } else {
            try {
                initData();
                initViews();
                Intent intent = getIntent();
                if (intent != null) {
                    startFromValue = intent.getIntExtra("startFrom", 0);
                }
                StatisticsData sd = StatisticsData.getInstance(this);
                sd.accountLoginPageShownTimes++;
            } catch (Exception e) {
                String str = e.getMessage();
                if (!TextUtils.isEmpty(str) && str.contains("WRITE_SETTINGS")) {
                    openWriteSettings();
                } else {
                    Log.e(logTag, "Failed to build login page", e);
                }
            }
        }
    }

    private void openWriteSettings() {
        // The package URI uses a fixed name rather than getPackageName(), so the screen opens for
        // that package.
        Uri packageURI = Uri.parse("package:" + "com.evrovan.zhuyininput");
        String action = "android.settings.action.MANAGE_WRITE_SETTINGS";
        Intent writeSettingsIntent = new Intent(action, packageURI);
        // Request code 0 is the value onActivityResult checks before rebuilding the page.
        startActivityForResult(writeSettingsIntent, 0);
    }

    @Override
    protected void onResume() {
        // dismissProgressDialog checks for null and for showing, so a resume with no dialog does
        // nothing.
        super.onResume();
        // Dismiss progress dialog on resume
        dismissProgressDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1000: {
                if (grantResults != null && grantResults.length == 0) {
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        requestPhoneStatePermission(Manifest.permission.READ_PHONE_STATE);
                    }
                } else if (grantResults != null && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initData();
                    initViews();
                    Intent intent = getIntent();
                    if (intent != null) {
                        startFromValue = intent.getIntExtra("startFrom", 0);
                    }
                    StatisticsData sd = StatisticsData.getInstance(this);
                    sd.accountLoginPageShownTimes++;
                } else {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                        RequestPermissionWarningDialog dialog = new RequestPermissionWarningDialog(AccountLoginActivity.this,
                                Manifest.permission.READ_PHONE_STATE);
                        dialog.showWarningDialog();
                    } else {
                        AccountLoginActivity.this.finish();
                    }
                }
                break;
            }
        }
    }


    @Override
    public void finish() {
        super.finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (AccountUtil.isLoggedIn(this) && AccountUtil.getLoginType(this) == 5 && AccountUtil.isLoggedIn(this)) {
        }
        // dismissProgressDialog runs before releaseResources, because releaseResources drops the
        // static reference the dismiss needs.
        super.onDestroy();
        dismissProgressDialog();
        releaseResources();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // callbackManager exists only after startFacebookLogin; every result is forwarded to it,
        // whatever the request code, so the Facebook SDK can finish its login.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // Only the write-settings screen's result (request code 0) rebuilds the page, once that
        // access holds.
        if (requestCode == 0 && Build.VERSION.SDK_INT >= 23) {
            // If write access now holds, the page is built with the same steps as in
            // requestPhoneStatePermission; if not, nothing happens and the page stays unbuilt.
            if (Settings.System.canWrite(appContext)) {
                initData();
                initViews();
                Intent intent = getIntent();
                if (intent != null) {
                    startFromValue = intent.getIntExtra("startFrom", 0);
                }
                StatisticsData sd = StatisticsData.getInstance(this);
                sd.accountLoginPageShownTimes++;
            }
        }
    }

    /**
     * Reads the "autoLogin" extra (default 0, left unchanged when the intent is null) and rebuilds
     * the image list with its single drawable.
     */
    private void initData() {
        appContext = getApplicationContext();

        Intent data = getIntent();
        if (data != null) {
            autoLoginType = data.getIntExtra("autoLogin", 0);
        }

        guideImageIds = new ArrayList<>();
        guideImageIds.add(R.drawable.sapi_login_page);

        dataLoaded = false;
    }

    /**
     * Adds one page per image id to the guide group with scrolling disabled, looks up the buttons,
     * hides one layout when a certain package is missing, attaches listeners, then may start a
     * login.
     */
    private void initViews() {
        guideViewGroup = (AdvertisementViewGroup) findViewById(R.id.viewpager);
        guideViewGroup.setGuidePageChangeListener(guidePageListener);
        guideViewGroup.setAllowScroll(false);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        for (int i = 0, iz = guideImageIds.size(); i < iz; i++) {
            ImageView imageView = new ImageView(appContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(0, 0, 0, 0);
            imageView.setImageResource(guideImageIds.get(i));
            imageView.setTag(true);
            imageView.setDrawingCacheEnabled(true);
            imageView.setLayoutParams(lp);
            imageView.setId(i);
            guideViewGroup.addView(imageView);
        }

        loginLayout = (LinearLayout) findViewById(R.id.buttons);
        firstLoginButton = (ImageView) findViewById(R.id.first_login);
        secondLoginButton = (ImageView) findViewById(R.id.second_login);
        thirdLoginButton = (ImageView) findViewById(R.id.third_login);
        fourthLoginButton = (ImageView) findViewById(R.id.fourth_login);
        fifthLoginButton = (ImageView) findViewById(R.id.fifth_login);
        sixthLoginButton = (ImageView) findViewById(R.id.sixth_login);
        huaweiLayout = (LinearLayout) findViewById(R.id.huawei_layout);
        if (!isHuaweiInstalled(getApplicationContext())) {
            huaweiLayout.setVisibility(View.GONE);
        }
        seventhLoginButton = (ImageView) findViewById(R.id.seventh_login);
        // Each listener class is numbered one ahead of its view: the button layout gets First,
        // firstLoginButton Second, through fifthLoginButton Sixth; seventhLoginButton gets Seventh
        // and sixthLoginButton gets none here.
        loginLayout.setOnClickListener(new FirstLoginClickListener(this));
        firstLoginButton.setOnClickListener(new SecondLoginClickListener(this));
        secondLoginButton.setOnClickListener(new ThirdLoginClickListener(this));
        thirdLoginButton.setOnClickListener(new FourthLoginClickListener(this));
        fourthLoginButton.setOnClickListener(new FifthLoginClickListener(this));
        fifthLoginButton.setOnClickListener(new SixthLoginClickListener(this));
        seventhLoginButton.setOnClickListener(new SeventhLoginClickListener(this));
        // handle auto login
        switch (autoLoginType) {
            // autoLogin values: 1 only shows the spinner, 2, 3 and 5 go to the handleMode methods,
            // 6 starts Facebook and 7 Line login; 0, 4 and any other value do nothing. loginHelper
            // already exists because onCreate made it first.
            case 1:
                showProgress();
                break;
            case 2:
                handleModeTwo();
                break;
            case 3:
                handleModeThree();
                break;
            case 5:
                handleModeFive();
                break;
            case 6:
                startFacebookLogin();
                break;

            case 7:
                startLineLogin();
                break;

            default:
                break;
        }

    }

    private void handleModeTwo() {
    }

    /**
     * Created with the activity, before onCreate, and handed to the guide group in initViews.
     */
    GuidePageChangeListener guidePageListener = new GuidePageChangeAdapter(this);

    /**
     * Counts the attempt in StatisticsData before delegating to the helper, so attempts that later
     * fail are counted too.
     */
    private void startLineLogin() {
        StatisticsData sd = StatisticsData.getInstance(this);
        sd.lineLoginTimes++;
        loginHelper.loginWithLine();
    }

    private void startFacebookLogin() {
        StatisticsData sd = StatisticsData.getInstance(this);
        sd.facebookLoginTimes++;
        // Created once and reused, so onActivityResult forwards to the same manager that was
        // passed to the helper.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        loginHelper.loginWithFacebook(callbackManager);
    }

    private void showProgress() {
        showProgressDialog();
    }

    private void handleModeThree() {
    }

    private void handleModeFive() {
    }

    private void showProgressDialog() {
        // Each call builds a new dialog and overwrites the static reference; back can cancel it
        // but a touch outside cannot.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.account_logining));
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Drops the static dialog reference and unbinds the drawables of three buttons; the null
     * checks cover a page that was never built.
     */
    private void releaseResources() {
        progressDialog = null;
        if (thirdLoginButton != null) {
            Environment.unbindDrawablesAndRecyle(thirdLoginButton);
            thirdLoginButton = null;
        }
        if (fourthLoginButton != null) {
            Environment.unbindDrawablesAndRecyle(fourthLoginButton);
            fourthLoginButton = null;
        }
        if (fifthLoginButton != null) {
            Environment.unbindDrawablesAndRecyle(fifthLoginButton);
            fifthLoginButton = null;
        }
    }

    private void onLoginFailed(String msg) {
    }

    /**
     * Walks getInstalledPackages(0) and compares names case-insensitively, stopping at the first
     * match; an empty list gives false.
     */
    private boolean isHuaweiInstalled(Context ctx) {
        boolean isHuawei = false;
        PackageManager packageManager = ctx.getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).packageName.equalsIgnoreCase("com.huawei.hwid")) {
                isHuawei = true;
                break;
            }
        }
        return isHuawei;
    }
}
