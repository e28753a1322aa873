package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.evrovan.inputmethod.settings.SettingManager;

import java.util.Observable;

/**
 * The skin that the keyboard's views draw with, numbered by part (1 candidates, 15 handwriting,
 * 19 the settings popup...). The views observe it: refresh hands them the skin again.
 */
public class CandidateCoordinator extends Observable {
    /** The candidate text size values that the settings popup offers, in reference units. */
    public static final double[] textSizeValues = {28, 31, 34, 37, 40, 43, 46};
    public static final int DEFAULT_TEXT_SIZE_INDEX = 4;

    private static CandidateCoordinator instance;

    private final Context context;
    private final SparseArray<SkinItem> items = new SparseArray<SkinItem>();
    private final KeyImageProvider keyImageProvider;
    private final ThemeLayout themeLayout = new ThemeLayout();
    private final SettingsImages settingsImages;

    private CandidateCoordinator(Context context) {
        this.context = context;
        this.keyImageProvider = new KeyImageProvider(context);
        this.settingsImages = new SettingsImages(context);
        int index = SettingManager.getInstance(context).getTextSizeIndex();
        if (index >= 0 && index < textSizeValues.length) {
            getSkinItem(1).setValue(textSizeValues[index]);
        }
    }

    public static synchronized CandidateCoordinator getInstance(Context context) {
        if (instance == null) {
            instance = new CandidateCoordinator(context.getApplicationContext());
        }
        return instance;
    }

    /** The skin of a part: the theme's text colour and a 20 dp text, with a lighter label. */
    public SkinItem getSkinItem(int id) {
        SkinItem item = this.items.get(id);
        if (item == null) {
            float size = 20 * this.context.getResources().getDisplayMetrics().density;
            int color = this.context.getResources().getColor(R.color.skin_text);
            item = new SkinItem(new SkinTheme(color, size), new SkinTheme(this.context.getResources().getColor(R.color.skin_label), size));
            this.items.put(id, item);
        }
        return item;
    }

    public KeyImageProvider getKeyImageProvider() {
        return this.keyImageProvider;
    }

    public ThemeLayout getThemeLayout() {
        return this.themeLayout;
    }

    public SettingsImages getSettingsImages() {
        return this.settingsImages;
    }

    private boolean active;
    private boolean visible = true;

    /** While active, the skin is being reset and the views are refreshed once at its end. */
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Hands the skin to every observing view. */
    public void refresh() {
        setChanged();
        notifyObservers();
    }

    /**
     * The values are stored by the settings popup's preferences, which this reads at its start;
     * saving hands the changed skin to the views.
     */
    public void save() {
        refresh();
    }
}
