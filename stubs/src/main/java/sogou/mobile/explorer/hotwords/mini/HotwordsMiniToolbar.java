/*
 * Stand-in for the browser SDK's mini-browser toolbar (not served): the toolbar view of the open
 * mini browser, if any.
 */
package sogou.mobile.explorer.hotwords.mini;

import android.view.View;
import android.widget.FrameLayout;

public class HotwordsMiniToolbar {
    private static final HotwordsMiniToolbar INSTANCE = new HotwordsMiniToolbar();
    private ToolbarView toolbarView;

    /** The toolbar's view: a group that can be hidden. */
    public static class ToolbarView extends FrameLayout {
        public ToolbarView(android.content.Context context) {
            super(context);
        }

        public void hide() {
            setVisibility(View.GONE);
        }
    }

    public static HotwordsMiniToolbar getInstance() {
        return INSTANCE;
    }

    void attach(ToolbarView view) {
        toolbarView = view;
    }

    void detach(ToolbarView view) {
        if (toolbarView == view) {
            toolbarView = null;
        }
    }

    public boolean isShowing() {
        return toolbarView != null && toolbarView.getVisibility() == View.VISIBLE;
    }

    public ToolbarView getToolbarView() {
        return toolbarView;
    }
}
