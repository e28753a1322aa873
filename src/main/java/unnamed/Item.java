package unnamed;

/**
 * An entry of the per-thread item lists that ItemListThreadLocal hands out.
 */
public class Item {
}
