package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of a ResultPanel's hotwords results: image, name, summary and score. A tap opens the
 * result; the second button opens its reviews when it has a hotwords page, else more of it; the
 * share button shares it with its score, with its image, or as text.
 */
class ResultAdapter extends BaseAdapter {
    final ResultPanel owner;

    ResultAdapter(ResultPanel owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.items == null ? 0 : owner.items.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || convertView.getTag() == null) {
            convertView = owner.inflater.inflate(R.layout.hotwords_list_item, null);
            ResultPanelHolder holder = new ResultPanelHolder(owner);
            holder.rootView = convertView;
            holder.image = (ImageView) convertView.findViewById(R.id.hotwords_item_image);
            holder.name = (TextView) convertView.findViewById(R.id.hotwords_item_name);
            holder.summary = (TextView) convertView.findViewById(R.id.hotwords_item_summary);
            holder.score = (TextView) convertView.findViewById(R.id.hotwords_item_score);
            holder.moreButton = (Button) convertView.findViewById(R.id.hotwords_item_more);
            holder.shareButton = (Button) convertView.findViewById(R.id.hotwords_item_share);
            convertView.setTag(holder);
        }
        ResultPanelHolder holder = (ResultPanelHolder) convertView.getTag();
        HotwordsItem item = owner.items.get(position);
        holder.name.setText(item.name);
        holder.summary.setText(item.summary);
        holder.score.setText(item.score);
        holder.score.setVisibility(TextUtils.isEmpty(item.score) ? View.GONE : View.VISIBLE);
        String key = owner.toFileName(item.imageUrl);
        Bitmap bitmap = owner.imageLoader.getCachedBitmap(key);
        if (bitmap != null && !bitmap.isRecycled()) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.image.setImageDrawable(new BitmapDrawable(owner.context.getResources(), bitmap));
        } else {
            holder.image.setImageResource(R.drawable.l_fanlingxi_image_placeholder);
            // the list's header is row 0, so the item at position p is row p + 1
            owner.imageLoader.loadImage(position + 1, item.imageUrl, key, owner.imageListener);
        }
        convertView.setOnClickListener(new HotwordsDetailClickListener(holder, item));
        holder.moreButton.setOnClickListener(TextUtils.isEmpty(item.hotwordsUrl)
                ? new HotwordsMoreClickListener(holder, item) : new HotwordsReviewClickListener(holder, item));
        if (!TextUtils.isEmpty(item.score)) {
            holder.shareButton.setOnClickListener(new ShareScoreClickListener(holder, item));
        } else if (item.images != null && item.images.size() >= 2) {
            holder.shareButton.setOnClickListener(new ShareWithImageClickListener(holder, item));
        } else {
            holder.shareButton.setOnClickListener(new ShareNoImageClickListener(holder, item));
        }
        return convertView;
    }
}
