package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovan.inputmethod.flx.FanLingxiImageTextButton;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.SogouIME;

import java.util.ArrayList;
import java.util.List;

import sogou.mobile.explorer.hotwords.entrance.HotwordsController;

/**
 * The pager's "video" page: one video a row in portrait (type 1), two in landscape, each with its
 * picture, name, summary and score, a play button that opens its page and a share button.
 */
public class ResultListOwner {
    final Context context;
    final LayoutInflater inflater;
    final ListImageLoader imageLoader;
    final BitmapLoadListener imageListener = new ResultImageListener(this);
    ArrayList<HotwordsItem> items = new ArrayList<HotwordsItem>();
    ListView listView;
    int type = Configuration.ORIENTATION_PORTRAIT;
    private View contentView;
    private VideoAdapter adapter;
    private int keyboardWidth;
    private String packageName;
    private ActionPanel shareMenu;
    private View anchorView;
    private String statTag;

    public ResultListOwner(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = new ListImageLoader();
        imageLoader.setCacheEnabled(true);
        imageLoader.setImageSize((int) (200 * context.getResources().getDisplayMetrics().density));
        Environment.initInstance(context);
        imageLoader.setDiskCacheDir(Environment.FLX_IMAGE_PATH);
    }

    public void setKeyboardWidth(int width) {
        keyboardWidth = width;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAnchor(ActionPanel menu, View anchor) {
        shareMenu = menu;
        anchorView = anchor;
    }

    public void setStatTag(String tag) {
        statTag = tag;
    }

    public View getContentView() {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.result_list_container, null);
            listView = (ListView) contentView.findViewById(R.id.result_list_view);
            adapter = new VideoAdapter();
            listView.setAdapter(adapter);
            listView.setDivider(null);
        }
        contentView.setBackgroundColor(SkinColorUtils.applyToColor(0xfffafafa));
        return contentView;
    }

    public void setResults(List<ResultEntry> results) {
        type = context.getResources().getConfiguration().orientation;
        items.clear();
        for (ResultEntry entry : results) {
            items.add((HotwordsItem) entry);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private boolean oneARow() {
        return type == Configuration.ORIENTATION_PORTRAIT || items.size() == 1;
    }

    private void bind(final VideoItemViewHolder holder, final HotwordsItem item, int index) {
        holder.title.setText(item.name);
        holder.subtitle.setText(item.summary);
        holder.score.setText(item.score);
        String key = item.imageUrl == null ? null : item.imageUrl.replaceAll("[./:]", "_");
        Bitmap bitmap = imageLoader.getCachedBitmap(key);
        if (bitmap != null) {
            holder.image.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
        } else {
            holder.image.setImageResource(R.drawable.l_fanlingxi_image_placeholder);
            imageLoader.loadImage(index, item.imageUrl, key, imageListener);
        }
        holder.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                countOpen();
                HotwordsController.openHotwordsViewFromStartUrl(context, item.startUrl, true);
                if (SogouIME.instance != null) {
                    SogouIME.instance.recordClick(5);
                }
            }
        });
        holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                share(item);
            }
        });
    }

    private void countOpen() {
        if ("input".equals(statTag)) {
            StatisticsData.getInstance(context).inputResultOpenCount++;
        } else if ("input3".equals(statTag)) {
            StatisticsData.getInstance(context).input3ResultOpenCount++;
        }
    }

    private void share(HotwordsItem item) {
        if (shareMenu == null) {
            return;
        }
        shareMenu.setShareType(0);
        shareMenu.setTitle(item.name);
        shareMenu.setContent(item.summary);
        shareMenu.setImageUrl(item.imageUrl);
        shareMenu.setShareUrl(item.startUrl);
        if ("com.tencent.mobileqq".equals(packageName)) {
            shareMenu.setTargetPackage(packageName);
            shareMenu.shareDirectly();
        } else if (anchorView != null) {
            PopupWindow popup = shareMenu.getPopupWindow();
            if (popup != null) {
                shareMenu.setTargetPackage(packageName);
                popup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
            }
        }
    }

    public void release() {
        if (listView != null) {
            for (int i = 0; i < listView.getChildCount(); i++) {
                Object tag = listView.getChildAt(i).getTag();
                if (tag instanceof ArrayList) {
                    for (Object holder : (ArrayList<?>) tag) {
                        ((VideoItemViewHolder) holder).recycle();
                    }
                }
            }
            listView.setAdapter(null);
            listView = null;
        }
        Environment.unbindDrawablesAndRecyle(contentView);
        contentView = null;
        imageLoader.shutdown();
        imageLoader.clearCache();
        items.clear();
        shareMenu = null;
        anchorView = null;
    }

    private class VideoAdapter extends BaseAdapter {
        @Override public int getCount() {
            return oneARow() ? items.size() : (items.size() + 1) / 2;
        }

        @Override public Object getItem(int position) {
            return null;
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            int perRow = oneARow() ? 1 : 2;
            int count = Math.min(perRow, items.size() - position * perRow);
            // a row is rebuilt when its slot count differs from the one it was made with
            if (convertView == null || ((ArrayList<?>) convertView.getTag()).size() != count) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                ArrayList<VideoItemViewHolder> holders = new ArrayList<VideoItemViewHolder>();
                int width = perRow == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : keyboardWidth / 2;
                for (int i = 0; i < count; i++) {
                    View slot = inflater.inflate(R.layout.result_video_item, row, false);
                    row.addView(slot, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                    VideoItemViewHolder holder = new VideoItemViewHolder(ResultListOwner.this);
                    holder.rootView = slot;
                    holder.image = (ImageView) slot.findViewById(R.id.result_video_image);
                    holder.title = (TextView) slot.findViewById(R.id.result_video_title);
                    holder.subtitle = (TextView) slot.findViewById(R.id.result_video_summary);
                    holder.score = (TextView) slot.findViewById(R.id.result_video_score);
                    holder.primaryButton = (FanLingxiImageTextButton) slot.findViewById(R.id.result_video_play);
                    holder.secondaryButton = (FanLingxiImageTextButton) slot.findViewById(R.id.result_video_share);
                    holders.add(holder);
                }
                row.setTag(holders);
                convertView = row;
            }
            @SuppressWarnings("unchecked")
            ArrayList<VideoItemViewHolder> holders = (ArrayList<VideoItemViewHolder>) convertView.getTag();
            for (int i = 0; i < holders.size(); i++) {
                int index = position * perRow + i;
                bind(holders.get(i), items.get(index), index);
            }
            return convertView;
        }
    }
}
