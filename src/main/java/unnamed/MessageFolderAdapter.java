package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.components.folder.IXwFolder;

import java.util.List;

/**
 * Folder choice of a drop-down field for mail and the other folder modules; it behaves like the
 * cloud's.
 */
public class MessageFolderAdapter extends CloudFolderAdapter {
    public MessageFolderAdapter(Context context, List<? extends IXwFolder> folders) {
        super(context, folders);
    }
}
