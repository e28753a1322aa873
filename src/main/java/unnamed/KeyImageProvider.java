package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The images and labels of the input-mode switch panel's keys, by the layout each key stands
 * for: 15 the 40-key Zhuyin, 6 the 9-key, 4 the 26-key QWERTY keyboard.
 */
public class KeyImageProvider {
    private final Context context;

    public KeyImageProvider(Context context) {
        this.context = context;
    }

    /** The pressed background of a key. */
    public Drawable getKeyBackground(int layout) {
        return this.context.getResources().getDrawable(R.drawable.switch_key_background);
    }

    /** The icon of the layout's key, or null for a layout without a key. */
    public Drawable getKeyIcon(int layout) {
        switch (layout) {
            case 15:
                return this.context.getResources().getDrawable(R.drawable.switch_icon_zhuyin);
            case 6:
                return this.context.getResources().getDrawable(R.drawable.switch_icon_nine_key);
            case 4:
                return this.context.getResources().getDrawable(R.drawable.switch_icon_qwerty);
            default:
                return null;
        }
    }

    /** The label of the layout's key, or "" for a layout without a key. */
    public String getKeyLabel(int layout) {
        switch (layout) {
            case 15:
                return this.context.getString(R.string.switch_label_zhuyin);
            case 6:
                return this.context.getString(R.string.switch_label_nine_key);
            case 4:
                return this.context.getString(R.string.switch_label_qwerty);
            default:
                return "";
        }
    }

    /** The ripple drawn over a released key. */
    public Drawable getPressEffect() {
        return this.context.getResources().getDrawable(R.drawable.switch_press_effect);
    }
}
