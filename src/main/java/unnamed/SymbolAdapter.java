package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * The rows of the symbol panel's file list: a file's name, its number of files and whether it
 * is selected. A tap on the row toggles the file; a tap on its name lists its files.
 */
public class SymbolAdapter extends BaseAdapter {
    final SymbolPanel panel;

    public SymbolAdapter(SymbolPanel panel) {
        this.panel = panel;
    }

    @Override
    public int getCount() {
        return this.panel.fileEntries.size();
    }

    @Override
    public Object getItem(int position) {
        return this.panel.fileEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SymbolViewHolder holder;
        if (convertView == null) {
            holder = new SymbolViewHolder(this.panel);
            holder.layout = new LinearLayout(this.panel.context);
            holder.container = new RelativeLayout(this.panel.context);
            holder.titleView = new TextView(this.panel.context);
            holder.sizeView = new TextView(this.panel.context);
            holder.detailView = new TextView(this.panel.context);
            holder.container.addView(holder.titleView);
            holder.layout.addView(holder.container);
            holder.layout.addView(holder.sizeView);
            holder.layout.addView(holder.detailView);
            holder.layout.setTag(holder);
            convertView = holder.layout;
        } else {
            holder = (SymbolViewHolder) convertView.getTag();
        }
        Map entry = (Map) this.panel.fileEntries.get(position);
        String fileName = entry.get("filename").toString();
        holder.titleView.setText(fileName);
        holder.sizeView.setText(String.valueOf(this.panel.getFileNames(position).size()));
        boolean selected = this.panel.selectedPrimary.contains(fileName) || this.panel.selectedSecondary.contains(fileName);
        holder.detailView.setText(selected ? "\u2713" : "");
        holder.layout.setOnClickListener(new FileSelectClickListener(this, position));
        holder.titleView.setOnClickListener(new ShowFilesClickListener(this, position));
        return convertView;
    }
}
