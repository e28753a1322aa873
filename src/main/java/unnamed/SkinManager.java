package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The skin categories the app ships, read from assets/skin_categories.txt ("id|name" a line).
 */
public class SkinManager {
    public static final String CATEGORIES_FILE = "skin_categories.txt";
    private final Context context;

    public SkinManager(Context context) {
        this.context = context;
    }

    /** The categories in file order; lines without an id and a name are skipped. */
    public List<SkinCategory> getCategories() {
        List<SkinCategory> categories = new ArrayList<SkinCategory>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(CATEGORIES_FILE), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    int bar = line.indexOf('|');
                    if (bar > 0 && bar < line.length() - 1) {
                        categories.add(new SkinCategory(line.substring(0, bar).trim(), line.substring(bar + 1).trim()));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            Log.w("SkinManager", "no skin categories: " + e);
        }
        return categories;
    }
}
