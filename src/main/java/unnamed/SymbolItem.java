package unnamed;

/**
 * One symbol of the symbol panel: its text and id, its type (the bucket 1-5 of its
 * SymbolCategory) and the category that holds it.
 */
public class SymbolItem {
    int index;
    public int type;
    public String text;
    public String id;
    public SymbolCategory category;

    public SymbolItem() {
    }

    public SymbolItem(int index, int type, String text, String id) {
        this.index = index;
        this.type = type;
        this.text = text;
        this.id = id;
    }
}
