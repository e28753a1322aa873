package unnamed;

/**
 * One skin category: its id and the name shown.
 */
public class SkinCategory {
    public final String id;
    public final String name;

    public SkinCategory(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
