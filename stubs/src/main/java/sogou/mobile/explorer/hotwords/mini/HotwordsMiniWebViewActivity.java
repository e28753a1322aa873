/*
 * Stand-in for the browser SDK's mini browser (not served): a WebView for the given URL with a
 * toolbar below it. Opened from the home floating icon, it shows the home-floating setting tip on
 * its toolbar once, and frees the icon for the next open when it closes.
 */
package sogou.mobile.explorer.hotwords.mini;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import unnamed.HomeFloatingManager;
import unnamed.MiniBrowserExtras;
import unnamed.MiniModeUtils;

public class HotwordsMiniWebViewActivity extends Activity {
    private WebView webView;
    private HotwordsMiniToolbar.ToolbarView toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        webView = new WebView(this);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        toolbar = new HotwordsMiniToolbar.ToolbarView(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        HotwordsMiniToolbar.getInstance().attach(toolbar);
        MiniModeUtils.setMiniMode(true);
        load(getIntent());
        Intent intent = getIntent();
        if (intent.getBooleanExtra("issue_mini_browser_show_home_floating_tip", false)
                && HomeFloatingManager.isShowSettingTipSign(this)) {
            HomeFloatingManager.getInstance().showSettingTip(this, toolbar,
                    getString(unnamed.R.string.hotwords_home_floating_tip_title));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        HomeFloatingManager.getInstance().refreshMiniToolbar(intent.getStringExtra(MiniBrowserExtras.EXTRA_SOURCE));
        load(intent);
    }

    private void load(Intent intent) {
        if (intent.getData() != null) {
            webView.loadUrl(intent.getData().toString());
        }
    }

    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    protected void onDestroy() {
        HotwordsMiniToolbar.getInstance().detach(toolbar);
        MiniModeUtils.setMiniMode(false);
        HomeFloatingManager.getInstance().setMiniOpening(false);
        super.onDestroy();
    }
}
