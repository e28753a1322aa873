package unnamed;

/**
 * A friend of the friends list: id, name and its state, as loaded (originalValue) and as the
 * user set it (currentValue).
 */
public class FriendItem {
    public String id;
    public String name;
    public int currentValue;
    public int originalValue;
}
