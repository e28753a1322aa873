/*
 * Holds an id, a path and an order value, tied to a SymbolPanel.
 */
package unnamed;

class FileEntry {
    public int id;
    public String path;
    public int order;
    final SymbolPanel owner;

    FileEntry(SymbolPanel owner) {
        this.owner = owner;
    }
}
