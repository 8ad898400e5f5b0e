package unnamed;

import de.almelor.project.android.xworks.rest.model.XwApiError;

/**
 * A folder-list callback that only needs the loaded folders; errors also arrive with onResult.
 */
public abstract class MessageListListener implements LoadCallback {
    @Override
    public void onError(XwApiError error) {
        onResult(java.util.Collections.emptyList(), true, error);
    }
}
