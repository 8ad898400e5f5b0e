package unnamed;

import java.util.List;

/** The host of the import sheet: told which action was chosen for the shared files, or none. */
public interface FileIntentImportCallback extends AccountCallback {

    void onImportActionSelected(ImportFileActionBottomSheet sheet, List intents, FileAction action);

    void onImportSheetDismissed(ImportFileActionBottomSheet sheet, List intents);
}
