package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.evrovan.zhuyininput.SogouAppApplication;

/**
 * The dark-mode filter that the keyboard's views put their theme colours and drawables through:
 * in the system's night mode, colours are shaded to 70 % and drawables multiplied by that grey;
 * otherwise both pass unchanged.
 */
public class SkinColorUtils {
    private static final float SHADE = 0.7f;

    static boolean isNightMode() {
        Context context = SogouAppApplication.appContext;
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static int applyToColor(int color) {
        return isNightMode() ? shadeColor(color) : color;
    }

    /** The colour at 70 % brightness, alpha kept; also the pressed look of a text. */
    public static int shadeColor(int color) {
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * SHADE),
                (int) (Color.green(color) * SHADE), (int) (Color.blue(color) * SHADE));
    }

    /** The drawable itself by day; a mutated copy with the shading filter by night. Null stays null. */
    public static Drawable applyToDrawable(Drawable drawable) {
        if (drawable == null || !isNightMode()) {
            return drawable;
        }
        Drawable shaded = drawable.mutate();
        shaded.setColorFilter(shadeColor(Color.WHITE), PorterDuff.Mode.MULTIPLY);
        return shaded;
    }
}
