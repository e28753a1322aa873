package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovan.inputmethod.sogou.R;

/**
 * The person centre's share popup: the text to share under the picture's thumbnail, and a
 * button that hands the text to the apps that can send it.
 */
public class SharePopup {
    private final Activity activity;
    private final String content;
    private final String imagePath;
    private final ImageView thumbView;
    private PopupWindow popupWindow;

    public SharePopup(Activity activity, String content, String imagePath) {
        this.activity = activity;
        this.content = content;
        this.imagePath = imagePath;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView text = new TextView(activity);
        text.setText(content);
        text.setTextColor(Color.BLACK);
        thumbView = new ImageView(activity);
        Button share = new Button(activity);
        share.setText(R.string.person_center_share_to);
        share.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                share();
            }
        });
        layout.addView(text);
        layout.addView(thumbView);
        layout.addView(share);
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    public void setThumb(byte[] thumb) {
        if (thumb != null) {
            thumbView.setImageBitmap(BitmapFactory.decodeByteArray(thumb, 0, thumb.length));
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    private void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.person_center_share_to)));
        dismiss();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void release() {
        dismiss();
        popupWindow = null;
    }
}
