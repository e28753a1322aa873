package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evrovan.inputmethod.sogou.R;

import java.util.List;

/**
 * The friends list's rows: a friend's name and a box that sets its state.
 */
public class FriendsAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<FriendItem> friends;

    public FriendsAdapter(Activity activity, List<FriendItem> friends) {
        this.activity = activity;
        this.friends = friends;
    }

    @Override public int getCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override public FriendItem getItem(int position) {
        return friends.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.friends_list_item, parent, false);
        final FriendItem item = getItem(position);
        ((TextView) row.findViewById(R.id.friend_name)).setText(item.name);
        CheckBox state = (CheckBox) row.findViewById(R.id.friend_check);
        state.setOnCheckedChangeListener(null);
        state.setChecked(item.currentValue != 0);
        state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
                item.currentValue = checked ? 1 : 0;
            }
        });
        return row;
    }
}
