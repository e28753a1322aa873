package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.evrovan.zhuyininput.SogouAppApplication;

import java.io.File;

/**
 * Loads the drawables that a theme's ini files name. A value is either a colour ("#RRGGBB" or
 * "#AARRGGBB") or an image file, found against the folder of the ini file.
 */
public class ThemeLoader {

    /** The colour or image of key in section, or null. */
    public static Drawable loadDrawable(IniFile config, String section, String key) {
        String value = config == null ? null : config.get(section, key);
        if (value != null && value.startsWith("#")) {
            try {
                return new ColorDrawable(Color.parseColor(value));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return loadImage(config, section, key);
    }

    /** The keyboard background: key's colour or image, or with translucent its "_TRANS" variant. */
    public static Drawable loadBackgroundImage(IniFile config, String section, String key, boolean translucent) {
        return loadDrawable(config, section, translucent ? key + "_TRANS" : key);
    }

    /** The image file that key names, or null when there is none. */
    public static Drawable loadImage(IniFile config, String section, String key) {
        String path = imagePath(config, section, key);
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new BitmapDrawable(resources(), bitmap);
    }

    /**
     * The current theme's background for section, from its images.ini: IMAGE and SCALE (six
     * values, see createScaledDrawable), COLOR (0 when it is no colour), and TRANS_IMAGE and
     * TRANS_SCALE. An image without SCALE is loaded ready. translucentOnly leaves the opaque image
     * out. Null without the section.
     */
    public static BackgroundSpec getBackgroundSpec(String section, boolean translucentOnly) {
        IniFile config = ImeStateHolder.getInstance().getConfig("images.ini");
        if (config == null || !config.hasSection(section)) {
            return null;
        }
        BackgroundSpec spec = new BackgroundSpec();
        String color = config.get(section, "COLOR");
        try {
            spec.color = color == null ? 0 : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            spec.color = 0;
        }
        if (!translucentOnly) {
            spec.imagePath = imagePath(config, section, "IMAGE");
            spec.scaleRatio = parseRatio(config.get(section, "SCALE"));
            if (spec.scaleRatio == null) {
                spec.imageDrawable = loadImage(config, section, "IMAGE");
            }
        }
        spec.transImagePath = imagePath(config, section, "TRANS_IMAGE");
        spec.transScaleRatio = parseRatio(config.get(section, "TRANS_SCALE"));
        if (spec.transScaleRatio == null) {
            spec.transDrawable = loadImage(config, section, "TRANS_IMAGE");
        }
        return spec;
    }

    /**
     * The part {left, top, right, bottom} of the image, given in a {width, height} frame (the last
     * two of the six values), drawn at width x height; a positive scale multiplies that size.
     * Null when the image can't be read or a size is 0.
     */
    public static Drawable createScaledDrawable(String path, int[] ratio, float scale, int width, int height) {
        Bitmap source = path == null ? null : BitmapFactory.decodeFile(path);
        if (scale > 0) {
            width = (int) (width * scale);
            height = (int) (height * scale);
        }
        if (source == null || ratio[4] <= 0 || ratio[5] <= 0 || width <= 0 || height <= 0) {
            return null;
        }
        Rect part = new Rect(ratio[0] * source.getWidth() / ratio[4], ratio[1] * source.getHeight() / ratio[5],
                ratio[2] * source.getWidth() / ratio[4], ratio[3] * source.getHeight() / ratio[5]);
        Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(scaled).drawBitmap(source, part, new Rect(0, 0, width, height), null);
        return new BitmapDrawable(resources(), scaled);
    }

    private static String imagePath(IniFile config, String section, String key) {
        String value = config == null ? null : config.get(section, key);
        if (value == null || value.length() == 0 || value.startsWith("#")) {
            return null;
        }
        File file = new File(config.folder, value);
        return file.isFile() ? file.getPath() : null;
    }

    private static int[] parseRatio(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != 6) {
            return null;
        }
        int[] ratio = new int[6];
        for (int i = 0; i < 6; i++) {
            ratio[i] = Integer.parseInt(parts[i].trim());
        }
        return ratio;
    }

    private static android.content.res.Resources resources() {
        return SogouAppApplication.appContext == null ? null : SogouAppApplication.appContext.getResources();
    }
}
