package unnamed;

/**
 * A list result (a place, or a hotwords entrance): title, source, detail, URL and, for a place,
 * the distance in metres.
 */
public class ResultItem extends ResultEntry {
    private static final long serialVersionUID = 1L;
    public String title;
    public String source;
    public String detail;
    public String url;
    public String distance;

    public void recycle() {
        title = null;
        source = null;
        detail = null;
        url = null;
        distance = null;
    }
}
