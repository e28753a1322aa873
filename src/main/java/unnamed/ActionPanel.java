package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * The share panel of the in-keyboard results: it holds what a share says (type, title, content,
 * link, image and media) and sends it, either straight to the target app or through a popup that
 * lists the apps that take a share.
 */
public class ActionPanel {
    /** Share type 0: a page; 1: a song. */
    private int shareType;
    private String title;
    private String content;
    private String shareUrl;
    private String imageUrl;
    private String imagePath;
    private String mediaUrl;
    private String targetPackage;
    private boolean shareEnabled = true;
    private PopupWindow.OnDismissListener dismissListener;
    private Context context;
    private PopupWindow popupWindow;
    private LinearLayout targets;

    public ActionPanel(Context context) {
        this.context = context;
    }

    /** A share starts: its type is set and the values of the share before it are cleared. */
    public void setShareType(int type) {
        shareType = type;
        title = content = shareUrl = imageUrl = imagePath = mediaUrl = null;
    }

    public void setTitle(String title) { this.title = title; }
    public void setContent(String content) { this.content = content; }
    public void setShareUrl(String url) { shareUrl = url; }
    public void setImageUrl(String url) { imageUrl = url; }
    public void setImagePath(String path) { imagePath = path; }
    public void setMediaUrl(String url) { mediaUrl = url; }
    public void setTargetPackage(String packageName) { targetPackage = packageName; }
    public void setShareEnabled(boolean enabled) { shareEnabled = enabled; }

    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(listener);
        }
    }

    /** The share as an intent: text and link, with the saved image when there is one. */
    public Intent buildShareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(content)) {
            text.append(content);
        }
        if (shareType == 1 && !TextUtils.isEmpty(mediaUrl)) {
            text.append(text.length() > 0 ? "\n" : "").append(mediaUrl);
        }
        if (!TextUtils.isEmpty(shareUrl)) {
            text.append(text.length() > 0 ? "\n" : "").append(shareUrl);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (imagePath != null && new File(imagePath).isFile()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            intent.setType("text/plain");
            if (imageUrl != null) {
                intent.putExtra("image_url", imageUrl);
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** The app that takes a share straight from the keyboard, without the popup. */
    public static final String DIRECT_SHARE_PACKAGE = "com.tencent.mobileqq";

    /** Sends the share straight to the direct-share app; false when sharing is off or it isn't there. */
    public boolean shareDirectly() {
        return share(DIRECT_SHARE_PACKAGE);
    }

    private boolean share(String packageName) {
        if (!shareEnabled || context == null) {
            return false;
        }
        Intent intent = buildShareIntent();
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * The popup listing the apps that take this share, the target app first; a tap shares to that
     * app and closes the popup. Null when sharing is off.
     */
    public PopupWindow getPopupWindow() {
        if (!shareEnabled || context == null) {
            return null;
        }
        if (popupWindow == null) {
            targets = new LinearLayout(context);
            targets.setOrientation(LinearLayout.VERTICAL);
            targets.setBackgroundColor(0xFFFFFFFF);
            popupWindow = new PopupWindow(targets, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(dismissListener);
        }
        targets.removeAllViews();
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(buildShareIntent(), 0);
        for (ResolveInfo app : apps) {
            final String packageName = app.activityInfo.packageName;
            TextView row = new TextView(context);
            row.setText(app.loadLabel(context.getPackageManager()));
            row.setPadding(24, 16, 24, 16);
            row.setTextColor(0xFF212121);
            row.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    share(packageName);
                    popupWindow.dismiss();
                }
            });
            if (packageName.equals(targetPackage)) {
                targets.addView(row, 0);
            } else {
                targets.addView(row);
            }
        }
        // placed by its height (above an anchor): the measured one, not WRAP_CONTENT
        targets.measure(View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels,
                View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        popupWindow.setHeight(targets.getMeasuredHeight());
        return popupWindow;
    }

    public void release() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        targets = null;
        context = null;
    }
}
