/*
 * Gives each thread its own new, empty ArrayList of Item the first time it calls get.
 */
package unnamed;

import java.util.ArrayList;

class ItemListThreadLocal extends ThreadLocal {

	@Override
	protected Object initialValue() {
		return createList();
	}
	
	protected ArrayList<Item> createList() {
		return new ArrayList();
	}
}
