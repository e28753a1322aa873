/*
 * Groups the SymbolItems of one category into five lists keyed by item type 1 to 5, with a title
 * and an icon alongside. addItem routes an item by its type. Every add method also points the
 * item's category back at this object, so each stored item can reach its category.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.Vector;

public class SymbolCategory {
    /**
     * One list per item type; each is created empty in the constructor and never replaced, so
     * references from getItems stay valid across clearItems.
     */
    private Vector<SymbolItem> primaryItems;
    private Vector<SymbolItem> secondaryItems;
    private Vector<SymbolItem> tertiaryItems;
    private Vector<SymbolItem> quaternaryItems;
    private Vector<SymbolItem> quinaryItems;
    private String title;
    private Drawable icon;
    private int type;

    /**
     * Uses type 0.
     */
    public SymbolCategory() {
        this(0);
    }

    public SymbolCategory(int type) {
        this.type = type;
        this.primaryItems = new Vector();
        this.secondaryItems = new Vector();
        this.tertiaryItems = new Vector();
        this.quaternaryItems = new Vector();
        this.quinaryItems = new Vector();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void clearItems() {
        this.primaryItems.clear();
        this.secondaryItems.clear();
        this.tertiaryItems.clear();
        this.quaternaryItems.clear();
        this.quinaryItems.clear();
    }

    public int countItems() {
        // Total number of items across all five lists.
        return ((((this.primaryItems.size() + this.secondaryItems.size()) + this.tertiaryItems.size()) + this.quaternaryItems.size()) + this.quinaryItems.size());
    }

    /**
     * Maps 1 to 5 onto the list for that type and returns the live Vector, so a caller's changes
     * alter this category; any other value gives null.
     */
    public Vector<SymbolItem> getItems(int type) {
        switch (type) {
            case 1:
                return this.primaryItems;
            case 2:
                return this.secondaryItems;
            case 3:
                return this.tertiaryItems;
            case 4:
                return this.quaternaryItems;
            case 5:
                return this.quinaryItems;
            default:
                return null;
        }
    }

    public Vector<SymbolItem> getPrimaryItems() {
        return getItems(1);
    }

    public Vector<SymbolItem> getSecondaryItems() {
        return getItems(2);
    }

    public Vector<SymbolItem> getTertiaryItems() {
        return getItems(3);
    }

    public Vector<SymbolItem> getQuaternaryItems() {
        return getItems(4);
    }

    public Vector<SymbolItem> getQuinaryItems() {
        return getItems(5);
    }

    public void addItem(SymbolItem item) {
        // An item whose type is outside 1 to 5 is ignored without error, and its category is left
        // unchanged.
        switch (item.type) {
            case 1:
                addPrimaryItem(item);
                return;
            case 2:
                addSecondaryItem(item);
                return;
            case 3:
                addTertiaryItem(item);
                return;
            case 4:
                addQuaternaryItem(item);
                return;
            case 5:
                addQuinaryItem(item);
                return;
            default:
                return;
        }
    }

    public void addPrimaryItem(SymbolItem item) {
        this.primaryItems.add(item);
        // The back-reference is set after the add; adding the same item twice stores it twice.
        item.category = this;
    }

    public void addSecondaryItem(SymbolItem item) {
        this.secondaryItems.add(item);
        item.category = this;
    }

    public void addTertiaryItem(SymbolItem item) {
        this.tertiaryItems.add(item);
        item.category = this;
    }

    public void addQuaternaryItem(SymbolItem item) {
        this.quaternaryItems.add(item);
        item.category = this;
    }

    public void addQuinaryItem(SymbolItem item) {
        this.quinaryItems.add(item);
        item.category = this;
    }
}
