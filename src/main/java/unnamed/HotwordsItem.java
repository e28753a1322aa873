package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A hotwords result: its name and summary, score, images, the page it opens (startUrl), the
 * hotwords page (hotwordsUrl) and what a share of it says.
 */
public class HotwordsItem extends ResultEntry {
    private static final long serialVersionUID = 1L;
    public int id;
    public String name;
    public String summary;
    public String score;
    public String imageUrl;
    public List<String> images = new ArrayList<String>();
    public String startUrl;
    public String hotwordsUrl;
    public String shareTitle;
    public String description;

    public void release() {
        images = null;
        imageUrl = null;
    }
}
