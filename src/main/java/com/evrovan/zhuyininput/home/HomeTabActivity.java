/*
 * Hosts five screens (recommend, skin, expression, dictionary, settings) as child activities of an
 * ActivityGroup and shows their decor views in a pager under a five-button tab bar. onCreate reads
 * the wanted page index from the intent and starts the permission flow. The views are built only
 * when that flow ends in initViews, so the tab views and viewPager stay null until then. Tab
 * clicks, pager selections and new intents all go through selectPage, which updates the tab
 * highlighting, currentPage and the pager position together. startWithPage is the way in from
 * elsewhere, carrying the page index as an intent extra.
 */
package com.evrovan.zhuyininput.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.inputmethod.expression.ExpressionShop;
import com.evrovan.inputmethod.settings.guide.SettingGuideActivity;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.settings.warning.RequestPermissionWarningDialog;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.SogouIMEHomeActivity;
import com.evrovan.inputmethod.sogou.SogouIMESettings;
import com.evrovan.theme.SogouThemeActivity;
import com.evrovan.zhuyininput.R;

import java.util.ArrayList;

import unnamed.HomeHandler;
import unnamed.HomePagerAdapter;

public class HomeTabActivity extends ActivityGroup
    implements ViewPager.OnPageChangeListener, View.OnClickListener {
  /**
   * The array order sets the request order: phone state is asked for first, then storage, then
   * contacts.
   */
  private static final String[] PERMISSIONS = {
      Manifest.permission.READ_PHONE_STATE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_CONTACTS
  };

  private ImageView recommendTabIcon; //推荐页面按钮
  private ImageView skinTabIcon;  //皮肤页面按钮
  private ImageView expressTabIcon;  //搜狗表情页面按钮
  private ImageView dictTabIcon;  //搜狗词库页面按钮
  private ImageView settingsTabIcon; //搜狗输入法设置按钮
  private TextView recommendTabLabel;
  private TextView skinTabLabel;
  private TextView expressTabLabel;
  private TextView dictTabLabel;
  private TextView settingsTabLabel;
  private int normalTextColor;
  private int selectedTextColor;
  private SogouIMEHomeActivity recommendPage; //搜狗推荐页面界面
  private SogouThemeActivity skinPage; //皮肤页面
  private ExpressionShop expressionPage;//搜狗表情页面
  private SogouDictSettings dictPage; //搜狗词库页面
  private SogouIMESettings settingsPage; //搜狗设置页面
  private TabViewPager viewPager;
  private PagerAdapter pagerAdapter;
  /**
   * initViews fills this with the five child decor views in tab order, so list index, pager
   * position and selectPage case all share the numbering 0 to 4.
   */
  public ArrayList<View> pageViews = new ArrayList<>();
  private LocalActivityManager localActivityManager;
  /**
   * The tab to open once the views exist. It is 0 (recommend) when the intent has no extra.
   */
  private int wantedPage;
  /**
   * Set only by selectPage. onResume compares it by identity against the stored child activities.
   */
  private Activity currentPage;
  /**
   * Reset to 0 in onCreate and never decreased. Example: if phone state is missing, the first pass
   * adds 1. Once phone state is granted, the rerun adds 2 more (phone granted, storage missing),
   * which brings it to 3.
   */
  private int permissionRequestCount;

  private Handler handler = new HomeHandler(this);

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 设置为无标题
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // 指定视图文件
    setContentView(R.layout.sogou_home_tab_container);
    // 创建LocalActivityManager
    localActivityManager = getLocalActivityManager();
    // 读取传入数据，主要是想指定的页面index
    readPageExtra(getIntent());
    // The counter is reset before the first check, so each new instance starts with a full
    // allowance of requests.
    permissionRequestCount = 0;
    checkPermissions();
    // The setup guide comes before home while the keyboard is not enabled or not the default.
    if (!Environment.isOwnImeEnabled(this) || !Environment.checkDefault(this)) {
      // The guide is started on top, and onCreate still finishes, so this activity sits beneath
      // the guide in the back stack.
      startActivity(new Intent(this, SettingGuideActivity.class));
    }
  }

  /**
   * Permissions are checked in array order. The first missing one is the only one requested, and
   * the views are built when all three are granted or one is denied. Each pass adds 1 to the
   * counter for every permission examined, so three granted permissions add 3.
   */
  @TargetApi(Build.VERSION_CODES.M) private void checkPermissions() {
    Log.d("HomeTabActivity", "checkAppPermission2");
    try {
      boolean isAllPermissionGranted = true;
      for (String permission : PERMISSIONS) {
        permissionRequestCount++;
        if (this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
          isAllPermissionGranted = false;
          // A request is issued only while fewer than 20 permissions have been examined across all
          // passes. The loop still stops at the first missing permission.
          if (permissionRequestCount < 20) requestPermission(permission);
          break;
        }
      }
      if (isAllPermissionGranted) initViews();
    } catch (NoSuchMethodError ee) {
      initViews();
    }
  }

  @TargetApi(Build.VERSION_CODES.M) private void requestPermission(String permission) {
    Log.d("HomeTabActivity", "requestMPermission");
    if (shouldShowRequestPermissionRationale(permission)) {
      // The warning dialog is given request code 1, the same code as the direct request.
      // onRequestPermissionsResult does not look at the code.
      new RequestPermissionWarningDialog(this, permission, 1).showWarningDialog();
    } else {
      requestPermissions(new String[] { permission }, 1);
    }
  }

  @TargetApi(Build.VERSION_CODES.M) @Override public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    Log.d("HomeTabActivity", "onRequestPermissionsResult");
    // A denial builds the views without asking again. Otherwise the whole check runs again, which
    // either asks for the next missing permission or builds the views.
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        initViews();
        return;
      }
    }
    checkPermissions();
  }

  private void readPageExtra(Intent intent) {
    if (intent != null) {
      wantedPage = intent.getIntExtra(HomeTabActivity.INTENT_EXTRA_WANT_PAGE, 0);
    } else {
      wantedPage = 0;
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    Log.d("HomeTabActivity", "onNewIntent");
    // wantedPage and the stored intent are updated here. Once the views are built, the pager is
    // moved to wantedPage as well.
    readPageExtra(intent);
    setIntent(intent);
    if (viewPager != null) {
      // false switches to the page without a scroll animation. selectPage then repeats the move
      // and updates the tab bar.
      viewPager.setCurrentItem(wantedPage, false);
      selectPage(viewPager.getCurrentItem());
    }
  }

  /**
   * super is not called, so the framework writes nothing into outState for this activity.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    Log.d("HomeTabActivity", "onSaveInstanceState");
  }

  private void initViews() {
    Log.d("HomeTabActivity", "initView");
    recommendTabIcon = (ImageView) findViewById(R.id.sogou_home_recommend_tab_icon);
    skinTabIcon = (ImageView) findViewById(R.id.sogou_home_skin_tab_icon);
    expressTabIcon = (ImageView) findViewById(R.id.sogou_home_express_tab_icon);
    dictTabIcon = (ImageView) findViewById(R.id.sogou_home_dict_tab_icon);
    settingsTabIcon = (ImageView) findViewById(R.id.sogou_home_settings_tab_icon);
    recommendTabLabel = (TextView) findViewById(R.id.sogou_home_recommend_tab_txt);
    skinTabLabel = (TextView) findViewById(R.id.sogou_home_skin_tab_txt);
    expressTabLabel = (TextView) findViewById(R.id.sogou_home_express_tab_txt);
    dictTabLabel = (TextView) findViewById(R.id.sogou_home_dict_tab_txt);
    settingsTabLabel = (TextView) findViewById(R.id.sogou_home_settings_tab_txt);
    // Opaque ARGB colours: the first for unselected tab labels, the second for the selected one.
    normalTextColor = 0xff777777;
    selectedTextColor = 0xffff6e3e;
    viewPager = (TabViewPager) findViewById(R.id.sogou_home_viewpager);
    viewPager.addOnPageChangeListener(this);

    // startActivity creates and resumes each child under its string id and returns its Window. The
    // pager shows the decor view, the window's root. The same ids fetch the activity objects
    // below.
    View view1 = localActivityManager.startActivity(SOGOU_HOME_PAGE_RECOMMEND,
        new Intent(this, SogouIMEHomeActivity.class)).getDecorView();
    View view2 = localActivityManager.startActivity(SKIN_SHOP_PAGE_RECOMMEND,
        new Intent(this, SogouThemeActivity.class)).getDecorView();
    View view3 = localActivityManager.startActivity(EXPRESSION_SHOP_PAGE,
        new Intent(this, ExpressionShop.class)).getDecorView();
    View view4 = localActivityManager.startActivity(SOGOU_DICT_PAGE,
        new Intent(this, SogouDictSettings.class)).getDecorView();
    View view5 =
        localActivityManager.startActivity(
            SOGOU_INPUT_SETTING_PAGE,
            new Intent(this, SogouIMESettings.class)).getDecorView();

    // getActivity looks up children by the ids used above. Each cast must match the class started
    // under that id.
    recommendPage =
        (SogouIMEHomeActivity) localActivityManager.getActivity(SOGOU_HOME_PAGE_RECOMMEND);
    skinPage = (SogouThemeActivity) localActivityManager.getActivity(SKIN_SHOP_PAGE_RECOMMEND);
    expressionPage = (ExpressionShop) localActivityManager.getActivity(EXPRESSION_SHOP_PAGE);
    dictPage = (SogouDictSettings) localActivityManager.getActivity(SOGOU_DICT_PAGE);
    settingsPage =
        (SogouIMESettings) localActivityManager.getActivity(SOGOU_INPUT_SETTING_PAGE);

    // This insertion order must match the indices in onClick and selectPage, for example index 2
    // is the expression page and tab case 2.
    pageViews.add(view1);
    pageViews.add(view2);
    pageViews.add(view3);
    pageViews.add(view4);
    pageViews.add(view5);
    pagerAdapter = new HomePagerAdapter(this);
    viewPager.setAdapter(pagerAdapter);
    // A limit of 4 keeps the current page plus four neighbours, which is all five pages. No child
    // view is torn down when switching tabs.
    viewPager.setOffscreenPageLimit(4);
    // ViewPager clamps the index into 0..4, so a wantedPage of 7 opens page 4 and a negative value
    // opens page 0.
    viewPager.setCurrentItem(wantedPage);
    // Marks the tab and the child of the page shown (the clamped wantedPage) and no other.
    selectPage(viewPager.getCurrentItem());
    findViewById(R.id.sogou_home_recommend_tab).setOnClickListener(this);
    findViewById(R.id.sogou_home_skin_tab).setOnClickListener(this);
    findViewById(R.id.sogou_home_express_tab).setOnClickListener(this);
    findViewById(R.id.sogou_home_dict_tab).setOnClickListener(this);
    findViewById(R.id.sogou_home_settings_tab).setOnClickListener(this);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onResume() {
    super.onResume();
    // currentPage stays null until initViews has run. Only the page being shown gets its onResume
    // forwarded; the settings page, the group's current activity, was resumed by super.
    if (currentPage != null) {
      if (currentPage.equals(skinPage)) {
        skinPage.onResume();
      } else if (currentPage.equals(dictPage)) {
        dictPage.onResume();
      } else if (currentPage.equals(recommendPage)) {
        recommendPage.onResume();
      } else if (currentPage.equals(expressionPage)) {
        expressionPage.onResume();
      }
    }
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.sogou_home_recommend_tab:
        // Each tab click bumps its own counter in StatisticsData before the page switch.
        StatisticsData.getInstance(this).homeRecommendTabClicks++;
        selectPage(0);
        break;
      case R.id.sogou_home_skin_tab:
        StatisticsData.getInstance(this).homeSkinTabClicks++;
        selectPage(1);
        break;
      case R.id.sogou_home_express_tab:
        StatisticsData.getInstance(this).homeExpressionTabClicks++;
        selectPage(2);
        break;
      case R.id.sogou_home_dict_tab:
        StatisticsData.getInstance(this).homeDictTabClicks++;
        selectPage(3);
        break;
      case R.id.sogou_home_settings_tab:
        StatisticsData.getInstance(this).homeSettingsTabClicks++;
        selectPage(4);
        break;
    }
  }

  /**
   * Positions outside 0 to 4 match no case, so the tab state and currentPage stay as they were.
   * The pager is still asked to move.
   */
  private void selectPage(int position) {
    switch (position) {
      case 0:
        currentPage = recommendPage;
        recommendTabIcon.setSelected(true);
        skinTabIcon.setSelected(false);
        expressTabIcon.setSelected(false);
        dictTabIcon.setSelected(false);
        settingsTabIcon.setSelected(false);
        recommendTabLabel.setTextColor(selectedTextColor);
        skinTabLabel.setTextColor(normalTextColor);
        expressTabLabel.setTextColor(normalTextColor);
        dictTabLabel.setTextColor(normalTextColor);
        settingsTabLabel.setTextColor(normalTextColor);
        break;
      case 1:
        currentPage = skinPage;
        recommendTabIcon.setSelected(false);
        expressTabIcon.setSelected(false);
        dictTabIcon.setSelected(false);
        settingsTabIcon.setSelected(false);
        skinTabIcon.setSelected(true);
        recommendTabLabel.setTextColor(normalTextColor);
        skinTabLabel.setTextColor(selectedTextColor);
        expressTabLabel.setTextColor(normalTextColor);
        dictTabLabel.setTextColor(normalTextColor);
        settingsTabLabel.setTextColor(normalTextColor);
        break;
      case 2:
        currentPage = expressionPage;
        recommendTabIcon.setSelected(false);
        skinTabIcon.setSelected(false);
        dictTabIcon.setSelected(false);
        settingsTabIcon.setSelected(false);
        expressTabIcon.setSelected(true);
        recommendTabLabel.setTextColor(normalTextColor);
        skinTabLabel.setTextColor(normalTextColor);
        expressTabLabel.setTextColor(selectedTextColor);
        dictTabLabel.setTextColor(normalTextColor);
        settingsTabLabel.setTextColor(normalTextColor);
        break;
      case 3:
        currentPage = dictPage;
        recommendTabIcon.setSelected(false);
        skinTabIcon.setSelected(false);
        expressTabIcon.setSelected(false);
        settingsTabIcon.setSelected(false);
        dictTabIcon.setSelected(true);
        recommendTabLabel.setTextColor(normalTextColor);
        skinTabLabel.setTextColor(normalTextColor);
        expressTabLabel.setTextColor(normalTextColor);
        dictTabLabel.setTextColor(selectedTextColor);
        settingsTabLabel.setTextColor(normalTextColor);
        break;
      case 4:
        currentPage = settingsPage;
        recommendTabIcon.setSelected(false);
        skinTabIcon.setSelected(false);
        expressTabIcon.setSelected(false);
        dictTabIcon.setSelected(false);
        settingsTabIcon.setSelected(true);
        recommendTabLabel.setTextColor(normalTextColor);
        skinTabLabel.setTextColor(normalTextColor);
        expressTabLabel.setTextColor(normalTextColor);
        dictTabLabel.setTextColor(normalTextColor);
        settingsTabLabel.setTextColor(selectedTextColor);
        break;
    }
    // When the pager moves, onPageSelected calls back into selectPage with the same position. That
    // inner setCurrentItem finds the pager already on the page, so the callback does not repeat.
    viewPager.setCurrentItem(position, false);
  }

  @Override public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
  }

  @Override public void onPageSelected(int position) {
    selectPage(position);
  }

  @Override public void onPageScrollStateChanged(int state) {
  }

  public static void startWithPage(Context context, int index) {
    Intent intent = new Intent();
    intent.setClass(context, HomeTabActivity.class);
    // NEW_TASK lets a non-activity context start this screen. With CLEAR_TOP, activities above an
    // existing instance are cleared. The index then reaches the instance through onCreate or
    // onNewIntent, and both read it with readPageExtra.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(INTENT_EXTRA_WANT_PAGE, index);
    context.startActivity(intent);
  }

  /**
   * Ids for LocalActivityManager. Each child needs a distinct id, or a later startActivity with
   * the same id would reuse or replace that child.
   */
  private static final String SOGOU_HOME_PAGE_RECOMMEND = "Home_Page_Recomd";
  private static final String SKIN_SHOP_PAGE_RECOMMEND = "Home_Page_Skin";
  private static final String EXPRESSION_SHOP_PAGE = "Home_Page_Express";
  private static final String SOGOU_DICT_PAGE = "Home_Page_Dic";
  private static final String SOGOU_INPUT_SETTING_PAGE = "Home_Page_Setting";
  private static final String INTENT_EXTRA_WANT_PAGE = "INTENT_EXTRA_WANT_PAGE";
}
