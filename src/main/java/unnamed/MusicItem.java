package unnamed;

/**
 * A song result: title, subtitle and description, the song's media URL, its cover and its page.
 */
public class MusicItem extends ResultEntry {
    private static final long serialVersionUID = 1L;
    public String title;
    public String subtitle;
    public String description;
    public String mediaUrl;
    public String imageUrl;
    public String pageUrl;

    public void release() {
        title = null;
        subtitle = null;
        description = null;
        mediaUrl = null;
        imageUrl = null;
        pageUrl = null;
    }
}
