/*
 * Builds and drives a pager of search result pages (results, video, music and map) inside a
 * keyboard-sized view. createView must run first: it inflates the root view, finds the keyboard
 * container and adds the pager to it. loadResults rebuilds the pages from a comma-separated list
 * of type names. It gives the first results to the page that matches their category and records in
 * loaded which pages have data. Other pages are fetched when first shown through requestPageData,
 * and their results return through onEvent and ResultHandler. release tears all of this down.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.inputmethod.flx.FanLingxiKeyboard;
import com.evrovan.inputmethod.internet.BackgroundService;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.SogouIME;
import com.evrovan.inputmethod.ui.AdvertisementViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPanel implements ShareListener {
    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    private AdvertisementViewGroup pager;
    private FanLingxiKeyboard keyboard;
    /**
     * ActionPanel passed to every page as the target for share actions; created on the first
     * createView.
     */
    private ActionPanel callback;
    /**
     * Screen width read once in createView and passed to each page in loadResults.
     */
    private int keyboardWidth;
    private int keyboardHeight;
    /**
     * Made on the first page request and reused after that; onEvent reads its results.
     */
    private RequestWindow requestWindow;
    /**
     * Page names in pager order, split from the types string of loadResults. Both arrays are null
     * before the first loadResults and after release.
     */
    String[] types = null;
    boolean[] loaded = null;
    /**
     * Page objects are kept and reused across searches; only their views are removed from and
     * added back to the pager.
     */
    SongListView musicPage;
    ResultListPanel mapPage;
    ResultListOwner videoPage;
    ResultPageView resultPage;
    /**
     * Scene of the first result from the last loadResults, sent with each page-request statistic.
     */
    private String sceneName;
    private boolean visible;

    public SearchResultPanel(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * keyboard is assigned in createView, so this must be called after it.
     */
    public void setKeyboardHeight(int height) {
        keyboardHeight = height;
        keyboard.setKeyboardHeight(height);
    }

    /**
     * Moving to a page here also fetches its data if it has none, the same as a swipe.
     */
    public void showPage(int index) {
        if (pager != null && index < pager.getChildCount()) {
            pager.setCurrentScreen(index);
            if (loaded != null && !loaded[index]) {
                requestPageData(index);
            }
        }
    }

    /**
     * types is a list such as "res,music,map"; query becomes each page's statistics tag.
     */
    public void loadResults(List<ResultEntry> results, String types, String query) {
        // Without results or type names nothing changes, and the previous pages stay in place.
        if (results == null || results.size() == 0 || types == null || types.length() == 0) {
            return;
        }
        // The first entry's category picks the page that receives these results: 11 res, 21 video,
        // 31 or 32 music, 41 map. Any other value leaves every page unloaded.
        int cate = results.get(0).type;
        sceneName = results.get(0).scene;
        String currShow = null;
        if (cate == 11) {
            currShow = "res";
        } else if (cate == 21) {
            currShow = "video";
        } else if (cate == 31 || cate == 32) {
            currShow = "music";
        } else if (cate == 41) {
            currShow = "map";
        }

        this.types = null;
        // loaded gets one slot per name in the list, and only the four known names add a page to
        // the pager.
        this.types = types.split(",");
        int count = this.types.length;
        loaded = null;
        loaded = new boolean[count];

        // Pages change only by user swipes, and swiping is allowed only when there is more than
        // one page.
        pager.setAllowAutoScroll(false);

        if (count > 1) {
            pager.setAllowScroll(true);
        } else {
            pager.setAllowScroll(false);
        }
        pager.setAllowLongPress(false);
        // The pages of an earlier search are replaced, not added to.
        pager.removeAllViews();

        for (int i = 0; i < count; i++) {
            if ("res".equals(this.types[i])) {
                if (resultPage == null) {
                    resultPage = new ResultPageView(context);
                }
                // The same page object is set up again for each search with the current width,
                // package name, anchor and query.
                resultPage.setKeyboardWidth(keyboardWidth);
                resultPage.setPackageName(SogouIME.instance.cloudWordAlt());
                resultPage.setAnchor(callback, rootView);
                resultPage.setStatTag(query);
                pager.addView(resultPage.getContentView());
                // Only the page named by the results' category gets them now; the others are
                // marked unloaded and fetched when first shown.
                if (currShow != null && currShow.equals(this.types[i])) {
                    this.resultPage.setResults(results);
                    loaded[i] = true;
                } else {
                    loaded[i] = false;
                }
            } else if ("video".equals(this.types[i])) {
                if (videoPage == null) {
                    videoPage = new ResultListOwner(context);
                }
                videoPage.setKeyboardWidth(keyboardWidth);
                videoPage.setPackageName(SogouIME.instance.cloudWordAlt());
                videoPage.setAnchor(callback, rootView);
                videoPage.setStatTag(query);
                pager.addView(videoPage.getContentView());
                if (currShow != null && currShow.equals(this.types[i])) {
                    this.videoPage.setResults(results);
                    loaded[i] = true;
                } else {
                    loaded[i] = false;
                }
            } else if ("music".equals(this.types[i])) {
                if (musicPage == null) {
                    musicPage = new SongListView(context);
                }
                musicPage.setContainerWidth(keyboardWidth);
                musicPage.setPackageName(SogouIME.instance.cloudWordAlt());
                musicPage.setShareController(callback, rootView);
                musicPage.setSource(query);
                pager.addView(musicPage.getView());
                if (currShow != null && currShow.equals(this.types[i])) {
                    this.musicPage.setSongs(results);
                    loaded[i] = true;
                } else {
                    loaded[i] = false;
                }
            } else if ("map".equals(this.types[i])) {
                if (mapPage == null) {
                    mapPage = new ResultListPanel(context);
                }
                mapPage.setSourcePackage(SogouIME.instance.cloudWordAlt());
                mapPage.setActionAndAnchor(callback, rootView);
                mapPage.setStatTag(query);
                pager.addView(mapPage.getContentView());
                if (currShow != null && currShow.equals(this.types[i])) {
                    this.mapPage.setResults(results);
                    loaded[i] = true;
                } else {
                    loaded[i] = false;
                }
            }
        }
        // Set again on each search; the listener reads types and loaded from this panel, so it
        // sees the arrays just built.
        pager.setGuidePageChangeListener(new ResultPageChangeListener(this));

        if (keyboard.getChildCount() > 1) {
            // the line is already there from an earlier search
            return;
        }
        // The line is added after the pager, so RelativeLayout draws it on top of the pages.
        TextView line = new TextView(context);
        // A 2dp line at the top of the keyboard; at density 3.0 that is 6 px.
        float density = context.getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int) (2 * density));
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        line.setLayoutParams(lineParams);
        line.setBackgroundResource(R.drawable.l_fanlingxi_keyboard_line);
        keyboard.addView(line);
    }

    /**
     * Logs the request with the current scene and the page's type name, then submits a new request
     * through the shared RequestWindow. That window is given this panel as its foreground window,
     * and onEvent later reads the results from it. Only the statistic uses currPage.
     */
    final void requestPageData(int currPage) {
        if (SogouIME.instance != null) {
            SogouIME.instance.uploadSearchStat(sceneName, types[currPage]);
        }
        if (requestWindow == null) {
            requestWindow = new RequestWindow(context);
            requestWindow.setForegroundWindow(this);
        }
        InternetRequest request = RequestFactory.createRequest(356, null, null, null,
                requestWindow, null, null, false);
        request.setCacheable(false);
        request.setCallback(new ResponseCallback());
        requestWindow.bindRequest(request);
        BackgroundService.getInstance(context).submit(request, 12);
        BackgroundService.getInstance(context).enqueue(request);
    }

    /**
     * Must run before loadResults or setKeyboardHeight, because both use keyboard and pager. The
     * layout is built only while keyboard is null: later calls return the same root view, and
     * after release a new one is built.
     */
    public View createView() {
        if (callback == null) {
            callback = new ActionPanel(context);
        }
        if (keyboard == null) {
            keyboardWidth = Environment.getCurrentScreenWidth(context);
            if (rootView != null) {
                rootView = null;
            }
            rootView = inflater.inflate(R.layout.l_fanlingxi_result_view, null);
            keyboard = (FanLingxiKeyboard) rootView.findViewById(R.id.l_fanlingxi_landscape_view);
            keyboard.setWidth(keyboardWidth);
            pager = new AdvertisementViewGroup(context);
            // The pager fills the keyboard container and is its first child; loadResults relies on
            // that child count when it adds the top line.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            pager.setLayoutParams(lp);
            keyboard.addView(pager);
        }
        return rootView;
    }

    /**
     * The default Handler constructor binds it to the Looper of the thread that builds this panel,
     * so results posted by onEvent are handled on that thread.
     */
    private Handler handler = new ResultHandler(this);

    @Override
    public void onEvent(int messageType) {
        ArrayList<ResultEntry> results = requestWindow.getResults();
        // Only message type 35 with a non-empty list is forwarded; the list goes into a Bundle as
        // a Serializable.
        if (messageType == 35 && results != null && results.size() > 0) {
            Message msg = handler.obtainMessage(ResultHandler.RESULTS);
            Bundle data = new Bundle();
            data.putSerializable(ResultHandler.RESULTS_LIST, results);
            msg.setData(data);
            handler.sendMessageDelayed(msg, 0);
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    /**
     * Frees the views first, then each page's own resources, then clears the page state.
     * createView and loadResults must run again before the panel is used.
     */
    public void release() {
        if (pager != null) {
            Environment.unbindDrawablesAndRecyle(pager);
            pager = null;
        }
        if (keyboard != null) {
            Environment.unbindDrawablesAndRecyle(keyboard);
            keyboard = null;
        }
        if (rootView != null) {
            Environment.unbindDrawablesAndRecyle(rootView);
            rootView = null;
        }
        if (callback != null) {
            callback.release();
            callback = null;
        }
        if (musicPage != null) {
            musicPage.release();
            musicPage = null;
        }
        if (mapPage != null) {
            mapPage.release();
            mapPage = null;
        }
        if (videoPage != null) {
            videoPage.release();
            videoPage = null;
        }
        if (resultPage != null) {
            resultPage.release();
            resultPage = null;
        }
        // A later requestPageData creates a new window.
        requestWindow = null;
        types = null;
        loaded = null;
    }
}
