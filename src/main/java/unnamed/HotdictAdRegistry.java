package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The hot-dictionary advertisements under download, by the file they download to. */
public class HotdictAdRegistry {
	public static final Map<String, HotdictAdInfo> ads = new HashMap<String, HotdictAdInfo>();
}
