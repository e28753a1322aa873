/*
 * Binds the SongListView's songs to its ListView in one of two layouts, chosen by the orientation
 * captured in setSongs: one song per row in portrait, or two side-by-side cells per row in
 * landscape. Each row view carries an ArrayList of ViewHolder as its tag, one entry per song cell,
 * which ImageLoadCallbackImpl and release rely on. A cover comes from the image loader's cache
 * when present; otherwise a default image is shown and a load is queued, keyed by song index, so
 * the callback can find the cell later. Every bind attaches new share, play and page listeners to
 * the cell.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.inputmethod.sogou.Environment;

import java.util.ArrayList;

class SongAdapter extends BaseAdapter {
    /**
     * Owner whose songs, orientation, player, playingPosition and loader this adapter reads on
     * every call; the listeners reach the same state through this field.
     */
    final SongListView outer;

    SongAdapter(SongListView view) {
        outer = view;
    }

    @Override
    public int getCount() {
        if (outer.songs == null || outer.songs.size() == 0) {
            return 0;
        }
        if (outer.orientation == Configuration.ORIENTATION_PORTRAIT) {
            return outer.songs.size();
        } else {
            // Rounds up so an odd song count still gets a last row: 5 songs give (5+1)/2 = 3 rows,
            // and the last holds one song.
            return (outer.songs.size() + 1) / 2;
        }
    }

    /** Portrait and landscape rows are kept apart, so a rotation recycles neither as the other. */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type at a time because orientation is a single value for the whole
        // list, changed only when setSongs reads it again.
        return outer.orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1;
    }

    @Override
    public Object getItem(int arg0) {
        // Items and ids are not used; getView reads songs from the owner's list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (outer.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // A recycled view whose tag is missing gets new holders without being inflated again;
            // only a null view is inflated.
            if (convertView == null || convertView.getTag() == null) {
                if (convertView == null) {
                    convertView = outer.inflater.inflate(R.layout.song_item_layout, null);
                }
                ArrayList<ViewHolder> holders = new ArrayList<ViewHolder>();
                ViewHolder holder = new ViewHolder(outer);
                holder.coverImage = (ImageView) convertView.findViewById(R.id.imgView);
                holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
                holder.subtitleText = (TextView) convertView.findViewById(R.id.subtitleText);
                holder.descriptionText = (TextView) convertView.findViewById(R.id.descriptionText);
                holder.shareButton = (Button) convertView.findViewById(R.id.shareButton);
                holder.playButton = (Button) convertView.findViewById(R.id.playBtn);
                holder.container = convertView.findViewById(R.id.layout);
                // The skin colour is applied to the container background once, when the holder is
                // created, not on every bind.
                holder.container.setBackgroundDrawable(SkinColorUtils.applyToDrawable(outer.context.getResources().getDrawable(R.drawable.song_container_bg)));
                holders.add(holder);
                convertView.setTag(holders);
            }
            ViewHolder holder = ((ArrayList<ViewHolder>) convertView.getTag()).get(0);
            MusicItem song = outer.songs.get(position);
            String url = song.imageUrl;
            // One key names the memory cache entry, the path under FLX_IMAGE_PATH passed to
            // sharing, and the load request; dots, slashes and colons in the URL become
            // underscores.
            String localCacheKey = outer.toSafeKey(url);

            Bitmap bitmap = outer.imageLoader.getCachedBitmap(localCacheKey);
            // A recycled bitmap cannot be drawn, so it is handled like a cache miss.
            if (bitmap != null && !bitmap.isRecycled()) {
                holder.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.coverImage.setImageDrawable(new BitmapDrawable(outer.context.getResources(), bitmap));
            } else {
                holder.coverImage.setScaleType(ImageView.ScaleType.CENTER);
                holder.coverImage.setImageDrawable(outer.context.getResources().getDrawable(R.drawable.song_default));
                // In portrait the load key equals the list position, which ImageLoadCallbackImpl
                // uses directly as the row.
                outer.imageLoader.loadImage(position * 1, url, localCacheKey, outer.imageCallback);
            }

            holder.titleText.setText(song.title);
            holder.subtitleText.setText(song.subtitle);
            holder.descriptionText.setText(song.description);

            final String localUrl = Environment.FLX_IMAGE_PATH + localCacheKey;
            holder.shareButton.setOnClickListener(new ShareClickListener(this, song, localUrl));

            // The button shows as selected only for the song that owns the player while it is
            // actually playing, so a paused or still-preparing song shows as unselected.
            if (outer.playingPosition < 0) {
                holder.playButton.setSelected(false);
            } else if (outer.playingPosition == position && outer.mediaPlayer.isPlaying()) {
                holder.playButton.setSelected(true);
            } else {
                holder.playButton.setSelected(false);
            }

            holder.playButton.setOnClickListener(new PlayClickListener(this, song, position));

            holder.container.setOnClickListener(new HotwordsClickListener(this, song));
        } else {
            // Landscape rows show two songs side by side.
            int size = 1;
            // Example: with 5 songs, row 2 needs (2+1)*2 = 6 > 5, so it holds one song; rows 0 and
            // 1 hold two.
            if ((position + 1) * 2 <= outer.songs.size()) {
                size = 2;
            }
            // A recycled row made for another number of songs is not reused.
            if (convertView != null && ((LinearLayout) convertView).getChildCount() != size) {
                convertView = null;
            }
            if (convertView == null || convertView.getTag() == null) {
                if (convertView == null) {
                    convertView = new LinearLayout(outer.context);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                    int gap = (int) (outer.density * 2);
                    convertView.setPadding(gap, 0, gap, 0);
                    ((LinearLayout) convertView).setOrientation(LinearLayout.HORIZONTAL);
                    // Cell width is half of containerWidth minus the 2dp gap: a width of 720 at
                    // density 2 gives 360 - 4 = 356 per cell.
                    int width = (outer.containerWidth / 2) - gap;
                    for (int i = 0; i < size; i++) {
                        RelativeLayout view = (RelativeLayout) outer.inflater.inflate(R.layout.song_item_layout2, null);
                        view.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
                        ((LinearLayout) convertView).addView(view);
                    }

                }
                ArrayList<ViewHolder> holders = new ArrayList<ViewHolder>();
                for (int i = 0; i < size; i++) {
                    View view = ((LinearLayout) convertView).getChildAt(i);
                    // Holders are added in child order, so entry i of the tag list is column i,
                    // which the callback picks with key % 2.
                    if (view != null) {
                        ViewHolder holder = new ViewHolder(outer);
                        holder.coverImage = (ImageView) view.findViewById(R.id.imgView);
                        holder.titleText = (TextView) view.findViewById(R.id.titleText);
                        holder.subtitleText = (TextView) view.findViewById(R.id.subtitleText);
                        holder.descriptionText = (TextView) view.findViewById(R.id.descriptionText);
                        holder.shareButton = (Button) view.findViewById(R.id.shareButton);
                        holder.playButton = (Button) view.findViewById(R.id.playBtn);
                        holder.container = view.findViewById(R.id.layout);
                        holders.add(holder);
                    }
                }
                convertView.setTag(holders);
            }
            ArrayList<ViewHolder> holders = (ArrayList<ViewHolder>) convertView.getTag();
            if (holders != null) {
                for (int i = 0; i < size; i++) {
                    // Song index for column i: row 3 gives indexes 6 and 7. This index, not the
                    // row, drives image keys, play state and the play listener.
                    final int index = position * 2 + i;
                    ViewHolder holder = holders.get(i);
                    final MusicItem song = outer.songs.get(index);
                    if (holder != null && song != null) {
                        String url = song.imageUrl;
                        String localCacheKey = outer.toSafeKey(url);
                        Bitmap bitmap = outer.imageLoader.getCachedBitmap(localCacheKey);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            holder.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            holder.coverImage.setImageDrawable(new BitmapDrawable(outer.context.getResources(), bitmap));
                        } else {
                            holder.coverImage.setScaleType(ImageView.ScaleType.CENTER);
                            holder.coverImage.setImageDrawable(outer.context.getResources().getDrawable(R.drawable.song_default));
                            outer.imageLoader.loadImage(index, url, localCacheKey, outer.imageCallback);
                        }

                        holder.titleText.setText(song.title);
                        holder.subtitleText.setText(song.subtitle);
                        holder.descriptionText.setText(song.description);
                        final String localUrl2 = Environment.FLX_IMAGE_PATH + localCacheKey;
                        holder.shareButton.setOnClickListener(new ShareItemClickListener(this, song, localUrl2));

                        if (outer.playingPosition < 0) {
                            holder.playButton.setSelected(false);
                        } else if (outer.playingPosition == index && outer.mediaPlayer.isPlaying()) {
                            holder.playButton.setSelected(true);
                        } else {
                            holder.playButton.setSelected(false);
                        }
                        holder.playButton.setOnClickListener(new PlayItemClickListener(this, song, index));

                        holder.container.setOnClickListener(new HotwordsItemClickListener(this, song));
                    }
                }
            }
        }
        return convertView;
    }
}
