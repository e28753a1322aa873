package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One row of keys: its place, the width of a plain key and the gap between keys. */
public class KeyRow {
    public int keyWidth;
    public int keyGap;
    public int x;
    public int y;
    /** Left indent in percent of the keyboard's width, from the layout resource. */
    int indentPercent;
    private final List<KeyInfo> keys = new ArrayList<KeyInfo>();

    public List<KeyInfo> getKeys() {
        return keys;
    }
}
