package unnamed;

import de.almelor.project.android.xworks.components.folder.IXwFolder;

/**
 * The screen behind a FileMoveBottomSheet: it learns which folder the user chose as the target
 * (sourceFolderUuid is the folder the files come from) or that the sheet was closed.
 */
public interface FileMoveCallback extends AccountCallback {
    void onFolderChosen(FileMoveBottomSheet sheet, String sourceFolderUuid, IXwFolder folder);

    void onMoveClosed(FileMoveBottomSheet sheet, String sourceFolderUuid);
}
