package unnamed;

import android.util.Xml;

import com.evrovan.util.StreamUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Symbol groups kept in an XML file:
 * {@code <symbols><group key="CommonUse" name="" visible="true" locked="true"><s>…</s></group></symbols>}.
 * Files read once stay cached by path until clear().
 */
public class CandidateRangeTable {
    private static final Map<String, CandidateRangeTable> cache = new HashMap<String, CandidateRangeTable>();

    private List<CharSequence> groupNames = new ArrayList<CharSequence>();
    private Map<CharSequence, CandidateGroup> groups = new LinkedHashMap<CharSequence, CandidateGroup>();

    /** Drops every cached file, so the next load reads the files again. */
    public static synchronized void clear() {
        cache.clear();
    }

    /** Reads the groups of the file; false when it is missing or unreadable. */
    public boolean load(String path) {
        synchronized (CandidateRangeTable.class) {
            CandidateRangeTable cached = cache.get(path);
            if (cached != null) {
                cached.copyTo(this);
                return true;
            }
        }
        if (!new File(path).isFile()) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            CandidateGroup group = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("group".equals(parser.getName())) {
                    String key = parser.getAttributeValue(null, "key");
                    group = new CandidateGroup();
                    group.symbols = new ArrayList<CharSequence>();
                    group.name = parser.getAttributeValue(null, "name");
                    group.visible = Boolean.parseBoolean(parser.getAttributeValue(null, "visible"));
                    group.locked = Boolean.parseBoolean(parser.getAttributeValue(null, "locked"));
                    this.groupNames.add(key);
                    this.groups.put(key, group);
                } else if ("s".equals(parser.getName()) && group != null) {
                    group.symbols.add(parser.nextText());
                }
            }
        } catch (Exception e) {
            this.groupNames.clear();
            this.groups.clear();
            return false;
        } finally {
            StreamUtil.closeStream(in);
        }
        remember(path);
        return true;
    }

    /** The symbols of the group, or null when the file has no such group. */
    public List<CharSequence> getGroupSymbols(CharSequence key) {
        CandidateGroup group = this.groups.get(key);
        return group == null ? null : group.symbols;
    }

    public List<CharSequence> getGroupNames() {
        return this.groupNames;
    }

    public Map<CharSequence, CandidateGroup> getGroups() {
        return this.groups;
    }

    /** Writes the named groups in the order of names; false when the file can't be written. */
    public boolean save(String path, List<CharSequence> names, Map<CharSequence, CandidateGroup> groups) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "symbols");
            for (CharSequence key : names) {
                CandidateGroup group = groups.get(key);
                if (group == null) {
                    continue;
                }
                serializer.startTag(null, "group");
                serializer.attribute(null, "key", key.toString());
                serializer.attribute(null, "name", group.name == null ? "" : group.name);
                serializer.attribute(null, "visible", String.valueOf(group.visible));
                serializer.attribute(null, "locked", String.valueOf(group.locked));
                if (group.symbols != null) {
                    for (CharSequence symbol : group.symbols) {
                        serializer.startTag(null, "s").text(symbol.toString()).endTag(null, "s");
                    }
                }
                serializer.endTag(null, "group");
            }
            serializer.endTag(null, "symbols");
            serializer.endDocument();
        } catch (Exception e) {
            return false;
        } finally {
            StreamUtil.closeStream(out);
        }
        CandidateRangeTable written = new CandidateRangeTable();
        written.groupNames = names;
        written.groups = groups;
        written.copyTo(this);
        remember(path);
        return true;
    }

    private void remember(String path) {
        CandidateRangeTable copy = new CandidateRangeTable();
        copyTo(copy);
        synchronized (CandidateRangeTable.class) {
            cache.put(path, copy);
        }
    }

    // Copies names, groups and symbol lists, so that no list is shared with the cache.
    private void copyTo(CandidateRangeTable target) {
        target.groupNames = new ArrayList<CharSequence>(this.groupNames);
        target.groups = new LinkedHashMap<CharSequence, CandidateGroup>();
        for (Map.Entry<CharSequence, CandidateGroup> entry : this.groups.entrySet()) {
            CandidateGroup group = new CandidateGroup();
            group.name = entry.getValue().name;
            group.visible = entry.getValue().visible;
            group.locked = entry.getValue().locked;
            group.symbols = entry.getValue().symbols == null ? null : new ArrayList<CharSequence>(entry.getValue().symbols);
            target.groups.put(entry.getKey(), group);
        }
    }
}
