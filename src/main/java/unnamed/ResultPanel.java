/*
 * Shows hotwords results in a ListView under a title header and loads their images with a pooled,
 * disk-cached loader. buildView inflates the list once and refills the shared items list on later
 * calls; the adapter, image listener and click listeners read items, listView, context, density,
 * packageName and source straight from this object. setShareMenu supplies the menu and anchor that
 * share listeners use. release frees views, the loader and items and nulls the references.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.inputmethod.sogou.Environment;

import java.util.ArrayList;

public class ResultPanel {
    LayoutInflater inflater;
    ArrayList<HotwordsItem> items;
    BitmapLoadListener imageListener;
    ListImageLoader imageLoader;
    /**
     * Screen density, used to turn dp sizes into pixels.
     */
    float density;
    ListView listView;
    private ResultAdapter adapter;
    private View contentView;
    private TextView titleView;
    Context context;
    /**
     * Share menu and the view its popup is anchored to; both null until setShareMenu is called.
     */
    ActionPanel shareMenu;
    View anchorView;
    /** The app the results are shown for, and the input that asked for them ("input", "input3"). */
    String packageName;
    String source;
    /**
     * Id of the first entry of the last non-empty build; empty or null entries leave the old
     * value.
     */
    private int firstId;
    /**
     * Layout type stored by buildView.
     */
    int type;

    public ResultPanel(Context ctx) {
        context = ctx;
        inflater = LayoutInflater.from(context);
        imageListener = new ResultPanelImageListener(this);
        items = new ArrayList<HotwordsItem>();
        density = context.getResources().getDisplayMetrics().density;

        // Images are requested at 200 dp: 400 pixels at density 2.0.
        int imageSize = (int) (200.0f * density);
        imageLoader = new ListImageLoader();
        imageLoader.setCacheEnabled(true);
        imageLoader.setImageSize(imageSize);
		imageLoader.setThreadCount(4);

		// Environment is initialized first so FLX_IMAGE_PATH can be read as the disk cache
		// directory; share listeners build image paths under the same directory.
		Environment.initInstance(context);
        imageLoader.setDiskCacheDir(Environment.FLX_IMAGE_PATH);
    }

    public void setShareMenu(ActionPanel menu, View view) {
        shareMenu = menu;
        anchorView = view;
    }

    /**
     * t is stored as type before the reuse check, so it updates even when the old view is
     * returned. With reuse and an existing view, the view and items are returned unchanged. Input
     * 2 selects the suggestion title.
     */
    public View buildView(ArrayList<ResultEntry> entries, boolean reuse, int t, int input) {
        type = t;
        if (contentView != null && reuse) {
            return contentView;
        }

        // List, adapter and header are created only once; later calls just set the title and
        // refill items.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.hotwords_content, null);
            listView = (ListView)contentView.findViewById(R.id.hotwords_items);
            adapter = new ResultAdapter(this);
            listView.setAdapter(adapter);
            listView.setDivider(null);
            // 8 dp between rows, which is 16 pixels at density 2.0.
            listView.setDividerHeight((int)(8.0f * density));

            View header = inflater.inflate(R.layout.hotwords_header, null);
            titleView = (TextView)header.findViewById(R.id.hotwords_title);
            listView.addHeaderView(header);
            listView.setHeaderDividersEnabled(false);
        }

        if (input == 2) {
        	titleView.setText(R.string.hotwords_result_suggest);
        } else {
        	titleView.setText(R.string.hotwords_result);
        }

        items.clear();
        if (entries != null) {
            for (int i = 0; i < entries.size(); i++) {
                // Each entry is cast to HotwordsItem, so an entry of another type throws
                // ClassCastException.
                HotwordsItem item = (HotwordsItem) entries.get(i);
                items.add(item);
                if (i == 0) {
                    firstId = item.id;
                }
            }
        }

        // The adapter reads items, so it is notified after the list has been rebuilt.
        adapter.notifyDataSetChanged();
        return contentView;
    }

    final String toFileName(String url) {
        return url == null ? null : url.replace('.', '_').replace('/', '_').replace(':', '_');
    }

    /**
     * Recycles the holder of each attached row and unbinds its drawables, detaches the adapter,
     * stops the image loader and clears its cache, releases every item, then drops the references.
     */
    public void release() {
        if (listView != null) {
            for (int i = 0; i < listView.getChildCount(); i++) {
                View v = listView.getChildAt(i);
                if (v.getTag() != null) {
                    // Every tagged child is cast to ResultPanelHolder.
                    ResultPanelHolder holder = (ResultPanelHolder)v.getTag();
                    holder.recycle();
                }
                Environment.unbindDrawablesAndRecyle(v);
            }

            listView.setAdapter(null);
            listView = null;
        }

        if (contentView != null) {
            Environment.unbindDrawablesAndRecyle(contentView);
            contentView = null;
        }

        if (imageLoader != null) {
            imageLoader.shutdown();
            imageLoader.clearCache();
        }

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                HotwordsItem item = items.get(i);
                item.release();
            }

            items = null;
        }

        inflater = null;
        shareMenu = null;
        anchorView = null;
    }
}
