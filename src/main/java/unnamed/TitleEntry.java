package unnamed;

/**
 * One holder of a title (honour): title name, place, user, avatar and the categories (medals)
 * that won it.
 */
public class TitleEntry {
    private String name;
    private String title;
    private String userName;
    private String header;
    private boolean self;
    private String[] categories;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public String getValue() {
        return userName;
    }

    public String getHeaderUrl() {
        return header;
    }

    public String getImageKey() {
        return header;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isMe() {
        return self;
    }

    public String[] getCategories() {
        return categories;
    }

    public String[] getSubKeys() {
        return categories;
    }
}
