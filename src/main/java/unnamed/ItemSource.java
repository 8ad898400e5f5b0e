package unnamed;

import java.util.List;

/**
 * Gives access to SourceItem entries, either all together or one by name.
 */
public interface ItemSource {
	List getAll();
	
	SourceItem find(String itemName);
}
