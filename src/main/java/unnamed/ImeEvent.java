package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * A keyboard: rows of keys read from a layout resource (res/xml/keyboard_*.xml), placed in pixels
 * by layout(width, height). Each key gives its label and code (by default its label's character).
 */
public class ImeEvent {
    /** The geometry type that KeyboardLayout takes for it: 6, 2 or 1. */
    public final int layoutType;
    private final List<KeyRow> rows = new ArrayList<KeyRow>();
    private final List<KeyInfo> keys = new ArrayList<KeyInfo>();
    private int width;
    private int height;

    private ImeEvent(int layoutType) {
        this.layoutType = layoutType;
    }

    public static ImeEvent load(Context context, int xmlId) {
        XmlResourceParser parser = context.getResources().getXml(xmlId);
        ImeEvent keyboard = null;
        KeyRow row = null;
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("keyboard".equals(tag)) {
                    keyboard = new ImeEvent(intAttribute(parser, "layout", 6));
                } else if ("row".equals(tag)) {
                    row = new KeyRow();
                    row.indentPercent = intAttribute(parser, "indent", 0);
                    keyboard.rows.add(row);
                } else if ("key".equals(tag)) {
                    KeyInfo key = new KeyInfo();
                    key.label = parser.getAttributeValue(null, "label");
                    key.subLabel = parser.getAttributeValue(null, "sub");
                    key.code = intAttribute(parser, "code", key.label.charAt(0));
                    key.widthPercent = intAttribute(parser, "width", 10);
                    key.switchMode = intAttribute(parser, "mode", 0);
                    key.switchLayout = intAttribute(parser, "layout", 0);
                    row.getKeys().add(key);
                    keyboard.keys.add(key);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("keyboard layout " + Integer.toHexString(xmlId), e);
        } finally {
            parser.close();
        }
        return keyboard;
    }

    private static int intAttribute(XmlResourceParser parser, String name, int defaultValue) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    /** Places the rows one under another, each key by its width in percent. */
    public void layout(int width, int height) {
        this.width = width;
        this.height = height;
        int rowHeight = height / rows.size();
        for (int r = 0; r < rows.size(); r++) {
            KeyRow row = rows.get(r);
            row.keyWidth = width / 10;
            row.keyGap = 0;
            // KeyboardLayout takes a row's x as its first key's centre.
            row.x = width * row.indentPercent / 100 + row.keyWidth / 2;
            row.y = r * rowHeight;
            int x = row.x - row.keyWidth / 2;
            for (KeyInfo key : row.getKeys()) {
                key.x = x;
                key.y = row.y;
                key.width = width * key.widthPercent / 100;
                key.height = rowHeight;
                x += key.width + row.keyGap;
            }
        }
    }

    public KeyInfo findKey(int x, int y) {
        for (KeyInfo key : keys) {
            if (key.contains(x, y)) {
                return key;
            }
        }
        return null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Rect getKeyboardArea() {
        return new Rect(0, 0, width, height);
    }

    public List<KeyRow> getRows() {
        return rows;
    }

    public List<KeyInfo> getKeys() {
        return keys;
    }
}
