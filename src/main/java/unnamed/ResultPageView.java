package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager's "res" page: the hotwords results of a search, shown by a ResultPanel.
 */
public class ResultPageView {
    private final ResultPanel panel;
    private int keyboardWidth;

    public ResultPageView(Context context) {
        panel = new ResultPanel(context);
    }

    public void setKeyboardWidth(int width) {
        keyboardWidth = width;
    }

    public void setPackageName(String packageName) {
        panel.packageName = packageName;
    }

    public void setAnchor(ActionPanel menu, View anchor) {
        panel.setShareMenu(menu, anchor);
    }

    public void setStatTag(String tag) {
        panel.source = tag;
    }

    public View getContentView() {
        return panel.buildView(null, true, 0, 1);
    }

    public void setResults(List<ResultEntry> results) {
        panel.buildView(new ArrayList<ResultEntry>(results), false, 0, 1);
    }

    ResultPanel getPanel() {
        return panel;
    }

    public void release() {
        panel.release();
    }
}
