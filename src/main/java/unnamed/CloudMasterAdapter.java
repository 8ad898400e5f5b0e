package unnamed;

import android.content.Context;

/**
 * The file list of the cloud module's master screen: like CloudFileAdapter, but long clicks
 * select files whenever the screen allows several to be chosen.
 */
public class CloudMasterAdapter extends CloudFileAdapter {
    public CloudMasterAdapter(Context context, SelectionListener listener, ViewSettings settings) {
        super(context, listener, settings);
    }

    @Override
    public boolean isSelectionEnabled() {
        return listener != null && listener.isSelectionMode();
    }
}
