package unnamed;

/**
 * One category (medal) of the person-centre answer: its key, description, degree label and the
 * user's level in it ("3", or "10+" when past the top).
 */
public class CategoryItem {
    private String category;
    private String desc;
    private String label;
    private String level;

    public String getCategory() {
        return category;
    }

    public String getDesc() {
        return desc;
    }

    public String getLabel() {
        return label;
    }

    public String getLevel() {
        return level;
    }

    public String getValue() {
        return level;
    }
}
