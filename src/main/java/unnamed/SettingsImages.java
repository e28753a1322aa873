package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The images of the in-keyboard settings popup, by number: 1 the filled part of a slider, 2 its
 * track, 3 its thumb, 13 a switch, 15 and 17 the decrease marks, 16 and 18 the increase marks.
 */
public class SettingsImages {
    private final Context context;

    public SettingsImages(Context context) {
        this.context = context;
    }

    /** The numbered image, or null for a number without one. */
    public Drawable getDrawable(int index) {
        int id;
        switch (index) {
            case 1:
                id = R.drawable.settings_slider_filled;
                break;
            case 2:
                id = R.drawable.settings_slider_track;
                break;
            case 3:
                id = R.drawable.settings_slider_thumb;
                break;
            case 13:
                id = R.drawable.settings_switch;
                break;
            case 15:
            case 17:
                id = R.drawable.settings_decrease;
                break;
            case 16:
            case 18:
                id = R.drawable.settings_increase;
                break;
            default:
                return null;
        }
        return this.context.getResources().getDrawable(id);
    }
}
