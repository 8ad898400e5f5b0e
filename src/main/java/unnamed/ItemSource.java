package unnamed;

import java.util.List;

/**
 * Gives access to Item entries, either all together or one by name.
 */
public interface ItemSource {
	List getAll();
	
	Item find(String itemName);
}
