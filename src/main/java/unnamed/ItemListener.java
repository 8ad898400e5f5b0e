/*
 * Callbacks that report an item id added with its folder, or removed, each with the originating
 * XwMessageMoveBottomSheet.
 */
package unnamed;

import de.almelor.project.android.xworks.components.folder.IXwFolder;

public interface ItemListener extends AccountCallback {
    void onItemAdded(XwMessageMoveBottomSheet moveBottomSheetFragment, long id, IXwFolder folder);

    void onItemRemoved(XwMessageMoveBottomSheet moveBottomSheetFragment, long id);
}
