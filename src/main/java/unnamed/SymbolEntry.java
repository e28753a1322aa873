/*
 * A SymbolItem subtype with an extra package-visible index field; both constructors defer to
 * SymbolItem's.
 */
package unnamed;

public class SymbolEntry extends SymbolItem {
    int index;

    public SymbolEntry() {
    }

    public SymbolEntry(int index, int type, String text, String id) {
        super(index, type, text, id);
    }
}
