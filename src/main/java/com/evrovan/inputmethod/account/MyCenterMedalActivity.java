/*
 * An Android screen that shows the signed-in user's medals and, when a server switch allows it, a
 * second "my honors" page, in a two-tab pager. onCreate either starts or reattaches a background
 * request, or goes straight to setupPager through showOffline; setupPager builds the medal page
 * first, because the honor page reads the medalStore that loading the medal page fills. Static
 * accessors give other classes (the handler and the click, touch, page-change and image listeners,
 * each built with this activity) access to private views and steps. currentMedalName, taken from
 * the honor data, is compared with the stored medal to decide whether the red-dot bubble is shown.
 */
package com.evrovan.inputmethod.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.PathShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.inputmethod.internet.BackgroundService;
import com.evrovan.inputmethod.settings.hotdict.AutoLineBreakView;
import com.evrovan.inputmethod.settings.hotdict.HotdictImageView;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.R;
import com.evrovan.inputmethod.sogou.SogouTabSelectLine;
import com.evrovan.inputmethod.sogou.SogouTabViewPager;
import com.evrovan.util.CommonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AccountPreferences;
import unnamed.AccountUtil;
import unnamed.CategoryItem;
import unnamed.DictItem;
import unnamed.HeaderTouchListener;
import unnamed.BackClickListener;
import unnamed.ShowMoreClickListener;
import unnamed.MedalClickListener;
import unnamed.MedalHandler;
import unnamed.ImageCallback;
import unnamed.PageChangeListener;
import unnamed.MedalPagerAdapter;
import unnamed.MedalStore;
import unnamed.HonorManager;
import unnamed.ImageLoader;
import unnamed.InternetRequest;
import unnamed.PersonCenterData;
import unnamed.RankInfo;
import unnamed.RequestFactory;
import unnamed.ShareListener;
import unnamed.TitleEntry;

public class MyCenterMedalActivity extends Activity implements View.OnClickListener, ShareListener {
    private LinearLayout contentLayout;
    private LinearLayout errorLayout;
    private View loadingView;
    private SogouTabSelectLine tabLine;
    private SogouTabViewPager viewPager;
    private HotdictImageView headerImage;
    private TextView tabFirst;
    private TextView tabSecond;

    /**
     * The views shown by the pager, rebuilt by setupPager each time it runs; the medal page is
     * always at index 0 and the honor page, when present, at index 1.
     */
    private ArrayList<View> pages;

    private MedalPagerAdapter pagerAdapter = null;

    /**
     * Tab indexes match pager positions, so selectTab and onClick can compare them directly with
     * viewPager.getCurrentTab().
     */
    private final int FIRST_TAB = 0;
    private final int SECOND_TAB = 1;
    private final int TAB_SWITCH_ON = 1;

    // 「勋章」页面
    private View medalPage;

    // 「我的荣誉」区域
    private View honorPage;

    private final int MODE_EMPTY = 2;
    private final int MODE_LOADING = 3;
    private final int MODE_ERROR = 4;

    /**
     * The current background request and its PersonCenterData handler, either created or taken
     * from BackgroundService by requestMedals; onPause and onRequestError read them later.
     */
    private InternetRequest request;
    private PersonCenterData requestCallback;
    private TextView retryButton;
    private TextView settingsButton;

    private final String imageKey = "KEY_SET_IMG";
    private ImageLoader imageLoader = new ImageLoader(Environment.IMAGE_STORE_PATH);

    /**
     * Set when the honor page is built; compared with the medal stored in AccountPreferences to
     * decide whether the red dot is shown, and written back to AccountPreferences when the second
     * tab is selected.
     */
    private String currentMedalName = null;   // 当前佩戴的勋章

    private TextView offlineText;

    private View offlineView;
    private View redDot;
    private View arrow;
    private TextView bubbleText;
    /**
     * Created afresh by loadMedalPage; it stays null until then, and ensureHonorPage checks for
     * null before looking up category icons.
     */
    private MedalStore medalStore;

    /**
     * Recommended medal rows past the fourth, which are hidden when the page loads; the list is
     * cleared and refilled on each loadMedalPage call, and other classes reach it through
     * getHiddenViews.
     */
    private ArrayList<View> hiddenViews = new ArrayList<View>();

    private Handler handler = new MedalHandler(this);

    /**
     * The static accessors below expose private fields and methods to classes that are given only
     * the activity, such as the handler and the listeners built with this.
     */
    public static Handler getHandler(MyCenterMedalActivity activity) {
        return activity.handler;
    }

    public static View getMedalPage(MyCenterMedalActivity activity) {
        return activity.medalPage;
    }

    public static TextView getTabSecond(MyCenterMedalActivity activity) {
        return activity.tabSecond;
    }

    public static HotdictImageView getHeaderImage(MyCenterMedalActivity activity) {
        return activity.headerImage;
    }

    public static SogouTabSelectLine getTabLine(MyCenterMedalActivity activity) {
        return activity.tabLine;
    }

    public static SogouTabViewPager getViewPager(MyCenterMedalActivity activity) {
        return activity.viewPager;
    }

    public static ArrayList getHiddenViews(MyCenterMedalActivity activity) {
        return activity.hiddenViews;
    }

    public static void showOfflineOf(MyCenterMedalActivity activity) {
        activity.showOffline();
    }

    public static void selectTabOf(MyCenterMedalActivity activity, int index) {
        activity.selectTab(index);
    }

    public static void showNetworkErrorOf(MyCenterMedalActivity activity) {
        activity.showNetworkError();
    }

    /**
     * loadMedalPage reads medalPage without a null check, so this is only usable after
     * ensureMedalPage has inflated the page.
     */
    public static void loadMedalPageOf(MyCenterMedalActivity activity) {
        activity.loadMedalPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_mycenter_medal);

        initHeader();
        loadingView = findViewById(R.id.mycenter_page_loading);
        contentLayout = (LinearLayout) findViewById(R.id.mycenter_page_content);
        errorLayout = (LinearLayout) findViewById(R.id.error_view_layout);
        retryButton = (TextView) findViewById(R.id.error_view_retry);
        retryButton.setOnClickListener(this);
        settingsButton = (TextView) findViewById(R.id.error_view_settings);
        settingsButton.setOnClickListener(this);
        offlineText = (TextView) findViewById(R.id.error_view_info);
        offlineText.setText(R.string.mycenter_title_medal_offline_info);

        offlineView = findViewById(R.id.offline_ll);

        viewPager = (SogouTabViewPager) findViewById(R.id.viewpager);

        tabLine = (SogouTabSelectLine) findViewById(R.id.tab_choose_line);
        tabLine.setSelectedUnderlineColor(getResources().getColor(R.color.color_register_choose_agree));
        tabFirst = (TextView) findViewById(R.id.tab_choose_first);
        tabSecond = (TextView) findViewById(R.id.tab_choose_second);
        tabFirst.setOnClickListener(this);
        tabSecond.setOnClickListener(this);

        redDot = findViewById(R.id.tips_reddot);  // 小红点
        arrow = findViewById(R.id.tips_arrow);
        bubbleText = (TextView) findViewById(R.id.tips_bubble);
        findViewById(R.id.mycenter_header_title).setOnClickListener(this);
        findViewById(R.id.mycenter_header_title).setOnTouchListener(new HeaderTouchListener(this));

        Intent intent = getIntent();
        if (intent != null) {
            // The extra defaults to true, so an intent without it takes the request path. That
            // path leaves the loading view visible and does not build the pager here; setupPager
            // runs from this method only through showOffline.
            if (intent.getBooleanExtra("EXTRA_IS_NEED_REREQUEST", true)) {
                loadingView.setVisibility(View.VISIBLE);
                offlineView.setVisibility(View.GONE);
                requestMedals();
            } else {  // 需要展示离线页面
                showOffline();
            }
        } else {  // 需要进行网络请求
            loadingView.setVisibility(View.VISIBLE);
            offlineView.setVisibility(View.GONE);
            requestMedals();
        }
    }

    private void initHeader() {
        findViewById(R.id.mycenter_header_back).setOnClickListener(new BackClickListener(this));
        ((TextView) findViewById(R.id.mycenter_header_title_text)).setText(R.string.mycenter_title_medal);
    }

    /**
     * Hides the spinner and shows the offline container before the pager is built from local data.
     */
    private void showOffline() {
        loadingView.setVisibility(View.GONE);
        offlineView.setVisibility(View.VISIBLE);
        setupPager();
    }

    /**
     * Request type 67 is looked up in the shared BackgroundService. If findRequest returns -1, a
     * new PersonCenterData handler bound to this window is created, linked to a new request and
     * queued. Otherwise the queued request is reused: its handler is recovered with a cast, this
     * activity becomes its listener and the request is started again. If getRequest returns null,
     * nothing is started.
     */
    private void requestMedals() {
        BackgroundService service = BackgroundService.getInstance(this);
        if (service.findRequest(67) == -1) {
            requestCallback = new PersonCenterData(this, 2);
            requestCallback.setForegroundWindow(this);
            request = RequestFactory.createRequest(
                    67,
                    null,
                    null,
                    null,
                    requestCallback,
                    false);
            requestCallback.bindRequest(request);
            service.addRequest(request);
        } else {
            request = service.getRequest(67);
            if (request != null) {
                requestCallback = (PersonCenterData) request.getRequestHandler();
                request.setListener(this);
                request.start();
            }
        }
    }

    // Public: ShareListener names onResume, onPause and onDestroy too (the search panel's window life).
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This runs only while an account is logged in. requestMedals first makes sure the request
        // field holds the service's type-67 request; that request then has its listener cleared,
        // so it no longer calls back into this activity, and is cancelled with true.
        if (AccountPreferences.getInstance(getApplicationContext()).getLoginAccount() != null) {
            requestMedals();
            if (request != null) {
                request.setListener((ShareListener) null);
                request.cancel(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logEvent("onDestroy()");
        // Releases the loader's resources before the legacy garbage collection helper runs.
        if (imageLoader != null) {
            imageLoader.release();
        }
        Environment.collectGarbageLegacy();
    }

    /**
     * Updates both tab labels' selected state and the counters in StatisticsData. Selecting the
     * second tab also stores currentMedalName as the seen medal, so the next updateBadge call with
     * the same name hides the dot instead of showing it.
     */
    private void selectTab(int index) {
        if (index == FIRST_TAB) {
            StatisticsData.getInstance(getApplicationContext()).medalTabSelectCount++;
            tabFirst.setSelected(true);
            tabSecond.setSelected(false);

        } else if (index == SECOND_TAB) {
            // 更新已查看状态
            StatisticsData.getInstance(getApplicationContext()).honorTabSelectCount++;
            setRedDotVisibility(View.INVISIBLE);
            AccountPreferences.getInstance(this).setCurrentMedal(currentMedalName);

            tabFirst.setSelected(false);
            tabSecond.setSelected(true);

        }
    }

    /**
     * 显示/隐藏小红点及气泡
     */
    public void setRedDotVisibility(int visibility) {
        // The dot and the whole tips layout (arrow plus bubble) always share one visibility value.
        redDot.setVisibility(visibility);
        findViewById(R.id.tips_layout).setVisibility(visibility);
    }

    private void updateBadge() {
        // The badge is shown only when a medal name is present and differs from the stored one.
        // For example, stored "A" and current "B" shows the bubble with text "B"; an empty or null
        // current name always hides it.
        if (!TextUtils.isEmpty(currentMedalName) &&
                !currentMedalName.equals(AccountPreferences.getInstance(this).getCurrentMedal())) {  // 通知
            setRedDotVisibility(View.VISIBLE);

            // 设置气泡
            // -- 红点
            ShapeDrawable drawable = new ShapeDrawable();
            drawable.setShape(new OvalShape());
            drawable.getPaint().setColor(Color.parseColor("#f25858"));
            redDot.setBackgroundDrawable(drawable);

            // -- 三角形
            int arrowColor = Color.parseColor("#b4000000");
            // The arrow is sized in dp: with a density of 2.0, w = 6 and h = 8 pixels. The path
            // runs from the apex (6, 0) to (0, 8) and (12, 8), which gives an upward-pointing
            // triangle 12 by 8 pixels, matching the intrinsic size set below.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            final int w = (int) (3.0f * dm.density);
            final int h = (int) (4.0f * dm.density);
            Path path = new Path();
            path.moveTo(w, 0);
            path.lineTo(0, h);
            path.lineTo(w * 2, h);
            path.close();

            PathShape shape = new PathShape(path, w * 2, h);
            ShapeDrawable arrow = new ShapeDrawable(shape);
            arrow.getPaint().setColor(arrowColor);
            arrow.setIntrinsicWidth(w * 2);
            arrow.setIntrinsicHeight(h);
            this.arrow.setBackgroundDrawable(arrow);

            // -- 气泡
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // The bubble uses the same translucent color as the arrow, so the two read as one
            // shape; the corner radius is 5 dp scaled by density.
            gradientDrawable.setCornerRadius(5.0f * dm.density);
            gradientDrawable.setColor(arrowColor);
            bubbleText.setBackgroundDrawable(gradientDrawable);
            bubbleText.setText(currentMedalName);
        } else {  // 无更新
            setRedDotVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inflates the medal page lazily and fills it once; later calls return the same view without
     * reloading it.
     */
    private View ensureMedalPage() {
        if (medalPage != null) {
            return medalPage;
        }
        medalPage = getLayoutInflater().inflate(R.layout.view_myenter_medal, null);

        loadMedalPage();
        return medalPage;
    }

    private void loadMedalPage() {
        // A new store is created on each call. If it reports that it is unavailable, the method
        // returns before any list is cleared, so views filled by an earlier load stay as they
        // were.
        medalStore = new MedalStore(getApplicationContext());

        // 填充medalStore
        if (!medalStore.isAvailable()) {
            return;
        }
        medalStore.load(getApplicationContext());

        List<CategoryItem> holder = medalStore.getRecommendList();
        Map<String, DictItem> recommendMap = medalStore.getDictMap();
        // *** 1 -- 推荐的勋章列表
        TextView medalCountText = (TextView) medalPage.findViewById(R.id.mycenter_medal_list_recommend_slogan);
        LinearLayout recommList = (LinearLayout) medalPage.findViewById(R.id.mycenter_medal_list_recommend);
        recommList.removeAllViews();
        hiddenViews.clear();
        medalPage.findViewById(R.id.medal_page_swtich).setOnClickListener(new ShowMoreClickListener(this));
        // The slogan shows the number of recommended entries, and the show-more switch is visible
        // only when there are more than four. With six entries the slogan shows 6, rows 0 to 3 are
        // visible, and rows 4 and 5 are hidden and put into hiddenViews.
        if (holder == null || holder.size() == 0) {
            medalCountText.setText(getString(R.string.mycenter_title_medal_list_slogan, 0));
            medalPage.findViewById(R.id.medal_page_swtich).setVisibility(View.GONE);
        } else {
            int holderSize = holder.size();
            medalCountText.setText(getString(R.string.mycenter_title_medal_list_slogan, holderSize));
            if (holderSize > 4) {
                medalPage.findViewById(R.id.medal_page_swtich).setVisibility(View.VISIBLE);
            } else {
                medalPage.findViewById(R.id.medal_page_swtich).setVisibility(View.GONE);
            }

            for (int i = 0; i < holderSize; i++) {
                CategoryItem item = holder.get(i);
                // Entries whose category has no DictItem in the dictionary map are skipped. Their
                // index still counts, so the four-row cut-off is by position in the list, not by
                // the number of rows actually drawn.
                DictItem dictItem = recommendMap.get(item.getCategory());
                if (item == null || dictItem == null) {
                    continue;
                }

                View view = LayoutInflater.from(this).inflate(R.layout.view_mycenter_medal_item, null);
                TextView category = (TextView) view.findViewById(R.id.category_list_item_name);
                TextView categoryDesc = (TextView) view.findViewById(R.id.category_list_item_desc);
                TextView levelText = (TextView) view.findViewById(R.id.category_list_item_num);

                category.setText(dictItem.getName());
                categoryDesc.setText(item.getDesc());

                if (dictItem.hasLevel()) {  // 等级
                    View leftLevelView = view.findViewById(R.id.left_level_view);
                    View rightLevelView = view.findViewById(R.id.right_level_view);
                    LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) leftLevelView.getLayoutParams();
                    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) rightLevelView.getLayoutParams();

                    // The two level views split their row by layout weight. With max "10.0" and
                    // level "4" the weights are 4 and 6; a level ending in "+" such as "10+" uses
                    // the max, giving 10 and 0. A level above the max also leaves the right weight
                    // at 0. Values that do not parse become 0.
                    String levelMax = dictItem.getMaxLevel();
                    float levelMaxNum = CommonUtil.parseFloat(levelMax, 0.0f);

                    String itemLevelStr = item.getLevel();
                    float levelNum = itemLevelStr != null && itemLevelStr.endsWith("+") ? levelMaxNum : CommonUtil.parseFloat(itemLevelStr, 0.0f);

                    lp1.weight = levelNum;
                    lp2.weight = levelMaxNum > levelNum ? levelMaxNum - levelNum : 0.0f;

                    String unit = TextUtils.isEmpty(dictItem.getUnit()) ? "" : dictItem.getUnit();
                    // A trailing ".0" is removed only when present, so "4.0" and "10.0" print as
                    // "4/10" followed by the unit, while "10+" prints unchanged.
                    String printedLevelStr = itemLevelStr != null && itemLevelStr.endsWith(".0") ? itemLevelStr.replace(".0", "") : itemLevelStr;
                    levelMax = levelMax != null && levelMax.endsWith(".0") ? levelMax.replace(".0", "") : levelMax;
                    levelText.setText(printedLevelStr + "/" + levelMax + unit);
                } else {  // 勋章分类
                    View progressContainer = view.findViewById(R.id.layout_mycenter_medal_list_item_progress_container);

                    progressContainer.setVisibility(View.GONE);
                }
                // 设置Icon
                HotdictImageView icon = (HotdictImageView) view.findViewById(R.id.category_list_item_icon);
                icon.setRoundCornered(false);  // Medal中的Icon是直角

                // The icon URL goes into the view's tag before the loader call, because the loader
                // is given only the view and a callback. A non-null return is applied at once.
                icon.setTag(dictItem.getIconUrl());
                Bitmap image = imageLoader.loadImage(icon, new ImageCallback(this));
                if (image != null) {
                    icon.setImageDrawable(new BitmapDrawable(image));
                }

                recommList.addView(view);

                // 超出最大同时展示数目的view设置为不可见
                if (i >= 4) {
                    view.setVisibility(View.GONE);
                    hiddenViews.add(view);
                }
            }
        }

        // *** 2 -- 「我的勋章」区域
        List<CategoryItem> unlockHolder = medalStore.getUnlockList();
        List<CategoryItem> lockHolder = medalStore.getLockList();
        int unlockSize = unlockHolder.size();
        int lockSize = lockHolder.size();
        TextView medalGridTitle = (TextView) medalPage.findViewById(R.id.medal_grid_title);
        medalGridTitle.setText(getString(R.string.mycenter_medal_grid_title, "" + (unlockSize + lockSize)));
        LinearLayout medalGrid = (LinearLayout) medalPage.findViewById(R.id.medal_grid);
        medalGrid.removeAllViews();

        CategoryItem item = null;
        String category = null;
        Iterator<CategoryItem> unlockIterator = unlockHolder.iterator();
        Iterator<CategoryItem> lockIterator = lockHolder.iterator();

        // One loop walks both lists in turn: indexes below unlockSize draw from the unlock
        // iterator and the rest from the lock iterator. category is reset each pass, so a pass
        // whose iterator has run out finds no DictItem and is skipped.
        for (int i = 0; i < unlockSize + lockSize; ++i) {
            category = null;
            if (i < unlockSize) {
                if (unlockIterator.hasNext()) {
                    item = unlockIterator.next();
                    category = item.getCategory();
                }
            } else {
                if (lockIterator.hasNext()) {
                    item = lockIterator.next();
                    category = item.getCategory();
                }
            }

            DictItem dictItem = recommendMap.get(category);
            if (item == null || dictItem == null) {
                continue;
            }

            View view = LayoutInflater.from(this).inflate(R.layout.view_mycenter_medal_grid_item, null);
            View covertLayer = view.findViewById(R.id.medal_grid_item_cover);
            TextView category_ = (TextView) view.findViewById(R.id.category_list_item_name);
            TextView categoryDesc = (TextView) view.findViewById(R.id.category_list_item_desc);
            category_.setText(dictItem.getName());
            categoryDesc.setText(item.getDesc());
            Button putOn = (Button) view.findViewById(R.id.medal_grid_item_put_on);

            // Indexes from unlockSize onward hide the put-on button and leave the cover invisible.
            // Earlier indexes get a translucent white cover, a MedalClickListener holding the
            // category and that cover, and the message from mycenter_medal_not_unlock_message as
            // their description.
            if (i >= unlockSize) {
                putOn.setVisibility(View.GONE);
                covertLayer.setVisibility(View.INVISIBLE);
            } else {  // 需要遮盖并设置佩戴按钮
                ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#aaffffff"));
                ClipDrawable clipDrawable = new ClipDrawable(colorDrawable, Gravity.TOP, ClipDrawable.VERTICAL);
                // 10000 is the top ClipDrawable level, so the cover starts fully drawn; a lower
                // level clips it vertically from the top edge.
                clipDrawable.setLevel(10000);
                covertLayer.setBackgroundDrawable(clipDrawable);
                category = item.getCategory();
                putOn.setOnClickListener(new MedalClickListener(this, category, covertLayer));
                categoryDesc.setText(getString(R.string.mycenter_medal_not_unlock_message, dictItem.getName()));
            }

            HotdictImageView icon = (HotdictImageView) view.findViewById(R.id.category_list_item_icon);
            icon.setTag(dictItem.getIconUrl());
            Bitmap image = imageLoader.loadImage(icon, new ImageCallback(this));
            if (image != null) {
                icon.setImageDrawable(new BitmapDrawable(image));
            }

            medalGrid.addView(view);
        }
    }

    /**
     * Built once and cached like the medal page. It runs after ensureMedalPage in setupPager, so
     * medalStore is already set when the title icons are looked up. It always finishes by setting
     * currentMedalName and refreshing the badge, whichever honor state was found.
     */
    private View ensureHonorPage() {
        if (honorPage != null) {
            return honorPage;
        }
        honorPage = getLayoutInflater().inflate(R.layout.view_myenter_honor, null);
        final View noHonorView = honorPage.findViewById(R.id.no_honor_view_layout);
        final View honorHaveView = honorPage.findViewById(R.id.honor_have_view_layout);

        TextView noHonorMessageView = (TextView) honorPage.findViewById(R.id.no_honor_message);

        HonorManager honorManager = new HonorManager(getApplicationContext());
        int medalState = honorManager.getState();
        RankInfo honorInfo = honorManager.getRankInfo();
        // Three outcomes: STATE_NORMAL fills the rank block and title list, STATE_ERROR shows the
        // offline message, and any other state shows the no-medal message.
        if (medalState == HonorManager.STATE_NORMAL) {   // 有荣誉
            noHonorView.setVisibility(View.GONE);
            honorHaveView.setVisibility(View.VISIBLE);

            TextView rankText = (TextView) honorPage.findViewById(R.id.honor_medal_title);
            String honorName = honorInfo.getHonorName();
            String message = getString(R.string.mycenter_title_medal_opening, honorName);
            SpannableStringBuilder builder = new SpannableStringBuilder(message);
            // The honor name is found inside the formatted message, and that range gets the accent
            // color and 1.2 times the text size. For a message "Congrats, Gold" with name "Gold",
            // the spans cover index 10 to 14.
            int index = message.indexOf(honorName);
            int length = honorName.length();
            final ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#cd3702"));
            final RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
            builder.setSpan(span, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(sizeSpan, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            rankText.setText(builder);

            TextView rankNumber = (TextView) honorPage.findViewById(R.id.honor_medal_number);
            rankNumber.setText(honorInfo.getRankNumber());

            View rankIcon = honorPage.findViewById(R.id.honor_medal_icon);
            BitmapDrawable rankDrawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.mycenter_medal));
            // Repeats the bitmap horizontally across the icon view's width instead of stretching
            // it.
            rankDrawable.setTileModeX(Shader.TileMode.REPEAT);
            rankIcon.setBackgroundDrawable(rankDrawable);

            LinearLayout titleList = (LinearLayout) honorPage.findViewById(R.id.honor_title_list);
            titleList.removeAllViews();

            for (TitleEntry title : honorInfo.getTitles()) {
                View itemView = getLayoutInflater().inflate(R.layout.view_myenter_honor_item, null);

                TextView titleNameView = (TextView) itemView.findViewById(R.id.honor_item_name);
                titleNameView.setText(title.getName());

                TextView userNameView = (TextView) itemView.findViewById(R.id.username);
                userNameView.setText(title.isSelf() ? AccountUtil.getUserName(this) : title.getUserName());

                // For the user's own title, the row's header view is stored in headerImage, where
                // getHeaderImage can reach it, and AccountUtil loads it through this activity's
                // handler. Other users' headers load from their URLs like the medal icons do.
                if (title.isSelf()) {  // 当前用户头像
                    headerImage = (HotdictImageView) itemView.findViewById(R.id.header);
                    AccountUtil.loadHeaderImage(this, handler, 1);
                } else {
                    HotdictImageView header = (HotdictImageView) itemView.findViewById(R.id.header);

                    header.setTag(title.getHeaderUrl());
                    Bitmap image = imageLoader.loadImage(header, new ImageCallback(this));
                    if (image != null) {
                        header.setImageDrawable(new BitmapDrawable(image));
                    }
                }

                AutoLineBreakView iconView = (AutoLineBreakView) itemView.findViewById(R.id.honor_item_icon_list_container);
                // Each category icon is 35 dp square; with a density of 3.0 that is 105 pixels.
                int iconSize = (int) (35.0f * getResources().getDisplayMetrics().density);
                String[] category_list = title.getCategories();
                if (category_list != null) {
                    for (String category : category_list) {
                        HotdictImageView img = (HotdictImageView) LayoutInflater.from(this).inflate(R.layout.view_mycenter_honor_item_icon, null);
                        img.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));

                        // Without a medal store no icons can be resolved, so the loop stops for
                        // this title; categories missing from the dictionary map are simply left
                        // out.
                        if (medalStore == null) {
                            break;
                        }

                        Map<String, DictItem> dictItemMap = medalStore.getDictMap();
                        DictItem dictItem = dictItemMap != null ? dictItemMap.get(category) : null;
                        if (dictItem != null) {
                            img.setTag(dictItem.getIconUrl());
                            Bitmap bm = imageLoader.loadImage(img, new ImageCallback(this));
                            if (bm != null) {
                                img.setImageDrawable(new BitmapDrawable(bm));
                            }
                            iconView.addView(img);
                        }
                    }
                }

                titleList.addView(itemView);
            }
        } else if (medalState == HonorManager.STATE_ERROR) {
            noHonorView.setVisibility(View.VISIBLE);
            honorHaveView.setVisibility(View.GONE);
            noHonorMessageView.setText(R.string.mycenter_medal_offline);
        } else {  // 没荣誉
            noHonorView.setVisibility(View.VISIBLE);
            honorHaveView.setVisibility(View.GONE);
            noHonorMessageView.setText(R.string.mycenter_medal_no_medal_message);
        }
        // Read even when honorInfo exists but the state is not normal; a null honorInfo clears the
        // name, which updateBadge then treats as no update.
        currentMedalName = honorInfo != null ? honorInfo.getCurrentMedal() : null;
        updateBadge();

        return honorPage;

    }

    /**
     * Clears the pager and rebuilds the page list each call; the cached medal and honor views are
     * reused through the ensure methods. When the honor switch is not 1, only the medal page is
     * added and the tab strip, underline and tips are hidden.
     */
    private void setupPager() {
        viewPager.removeAllViews();

        if (pages == null) {
            pages = new ArrayList<View>();
        }
        pages.clear();

        pages.add(ensureMedalPage());
        if (AccountUtil.getHonorSwitch(this) == 1) {
            pages.add(ensureHonorPage());
        } else {  // 如果不显示「我的荣誉」，需要隐藏tab
            (findViewById(R.id.tab_choose_layout)).setVisibility(View.GONE);
            tabLine.setVisibility(View.GONE);
            findViewById(R.id.tips_layout).setVisibility(View.GONE);
        }

        pagerAdapter = new MedalPagerAdapter(pages, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // Jumps to the first page without animation and syncs the tab labels to match.
        viewPager.setCurrentItem(0, false);
        selectTab(FIRST_TAB);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (tabLine != null) {
            // The underline width is half the screen: on a 1080-pixel-wide display, each tab is
            // 540 pixels.
            tabLine.setTabWidth(dm.widthPixels / 2);
        }
    }

    private void logEvent(String string) {
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestStop() {
    }

    @Override
    public void onPostData() {
    }

    @Override
    public void onPreData() {
    }

    @Override
    public void onRequestError(int status) {
        // The error is handed to the handler with what = 3 and the status in arg1; when the
        // callback's request source is 1, arg1 is replaced with 79 before sending.
        Message msg = handler.obtainMessage();
        msg.what = 3;
        msg.arg1 = status;
        if (requestCallback.getRequestSource() == 1) {
            msg.arg1 = 79;
        }
        handler.sendMessage(msg);
    }

    @Override
    public void onWebError() {
    }

    /**
     * Swaps the content for the error layout with retry. The settings shortcut is shown only when
     * Environment reports no network.
     */
    private void showNetworkError() {
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        if (Environment.isNetworkAvailable(this)) {
            settingsButton.setVisibility(View.GONE);
        } else {
            settingsButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Tab clicks change pages only when the target differs from the current one; the header
        // title acts like the second tab. Retry restores the content layout and calls
        // requestMedals again, and settings opens the system settings screen in a new task.
        switch (view.getId()) {
            case R.id.tab_choose_first:
                if (viewPager != null) {
                    if (FIRST_TAB != viewPager.getCurrentTab()) {
                        viewPager.setCurrentItem(0);
                    }
                }
                break;
            case R.id.tab_choose_second:
            case R.id.mycenter_header_title:
                if (viewPager != null) {
                    if (SECOND_TAB != viewPager.getCurrentTab()) {
                        viewPager.setCurrentItem(1);
                    }

                }
                break;
            case R.id.error_view_retry:
                contentLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                requestMedals();
                break;
            case R.id.error_view_settings:
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
