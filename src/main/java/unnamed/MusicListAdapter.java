/*
 * Binds SongListBase.items to the song ListView. Each row's views are looked up once and kept in a
 * MusicViewHolder stored as the row view's tag. getView then fills in the cover, the texts and the
 * play state, and attaches new play, share and row-body listeners. Covers come from the loader's
 * cache when present. Otherwise a placeholder is shown and an async load starts, and
 * ImageLoadCallback writes its result back into the row if it is still visible.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.inputmethod.sogou.Environment;

class MusicListAdapter extends BaseAdapter{
    final SongListBase panel;
    MusicListAdapter(SongListBase panel) {
        super();
        this.panel = panel;
    }

    @Override
    public int getCount() {
        // SongListBase.release sets items to null, and from then on the count is 0.
        if(panel.items == null){
            return 0;
        }
        return panel.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view without a tag gets a holder built from its own children; a layout is
        // inflated only when there is no view at all.
        if(convertView == null || convertView.getTag() == null){
            if(convertView == null){
                convertView = panel.inflater.inflate(R.layout.l_fanlingxi_music_item, null);
            }
            MusicViewHolder holder = new MusicViewHolder(panel);
            holder.cover = (ImageView)convertView.findViewById(R.id.l_fanlingxi_music_item_cover);
            holder.title = (TextView)convertView.findViewById(R.id.l_fanlingxi_music_item_title);
            holder.subtitle = (TextView)convertView.findViewById(R.id.l_fanlingxi_music_item_subtitle);
            holder.info = (TextView)convertView.findViewById(R.id.l_fanlingxi_music_item_info);
            holder.shareButton = (Button)convertView.findViewById(R.id.l_fanlingxi_common_share);
            holder.playButton = (Button)convertView.findViewById(R.id.l_fanlingxi_music_item_play);
            holder.container = convertView.findViewById(R.id.l_fanlingxi_music_item_container);
            convertView.setTag(holder);
        }
        final MusicItem item = panel.items.get(position);
        MusicViewHolder holder = (MusicViewHolder)convertView.getTag();
        
        String imageUrl = item.imageUrl;
        // The cover URL with '.', '/' and ':' turned into '_' is the cache key and also the file
        // name used for the share image path below.
        String cacheKey = panel.sanitizeKey(imageUrl);
        Bitmap bitmap = panel.imageLoader.getCachedBitmap(cacheKey);
        // A recycled bitmap cannot be drawn, so it counts as a cache miss and is loaded again.
        if(bitmap != null && !bitmap.isRecycled()){
            holder.cover.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.cover.setImageDrawable(new BitmapDrawable(panel.context.getResources(), bitmap));
        }
        else{
            holder.cover.setScaleType(ImageView.ScaleType.CENTER);
            holder.cover.setImageDrawable(panel.context.getResources().getDrawable(R.drawable.l_fanlingxi_image_placeholder));
            // The loader reports back with position + 1 because the header view holds list
            // position 0, and ImageLoadCallback compares that index with ListView positions.
            panel.imageLoader.loadImage((Integer)(position + 1), imageUrl, cacheKey, panel.imageCallback);
        }
        
        holder.title.setText(item.title);
        holder.subtitle.setText(item.subtitle);
        holder.info.setText(item.description);
        
        // The button is selected only on the row that owns the player, and only while the player
        // is playing; a paused or still-preparing current row shows as unselected.
        if(panel.playingPosition < 0){
            holder.playButton.setSelected(false);
        }
        else if(panel.playingPosition == position && panel.mediaPlayer.isPlaying()){
            holder.playButton.setSelected(true);
        }
        else{
            holder.playButton.setSelected(false);
        }
        // Listeners are made anew on each bind; otherwise a recycled row would act on the item it
        // showed before.
        holder.playButton.setOnClickListener(new MusicPlayClickListener(this, item, position));
        
        // The directory is the one given to the image loader as its disk cache in SongListBase.
        final String imagePath = Environment.FLX_IMAGE_PATH + cacheKey;
        holder.shareButton.setOnClickListener(new MusicShareClickListener(this, item, imagePath));
        
        holder.container.setOnClickListener(new MusicHotwordsClickListener(this, item));
        
        return convertView;
    }
}
