/*
 * Declares a source of an ArrayList of items, as the phrase sets provide.
 */
package air.com.llingo.entities;

import java.util.ArrayList;

public interface ItemSource {
	ArrayList getItems();
}
