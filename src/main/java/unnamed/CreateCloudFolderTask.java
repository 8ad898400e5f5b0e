/*
 * Creates a cloud folder off the UI thread and reports the outcome to the weakly held view host's
 * cloud listener. call() checks for a live host and a signed-in user, then builds a JSON body from
 * the name, parent id and category. It sends that body as a token-bearing request and inspects the
 * response for an id. It posts onFolderChanged with two nulls on success, or with the error
 * message on failure.
 */
package unnamed;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCloudRequestBuilder;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Task that creates a cloud folder in the background and reports the result on the UI thread.
 */
public class CreateCloudFolderTask implements Callable<Void> {

    public final WeakReference<ViewHost> parentRef;
    public final String parentId;
    public final String folderName;
    public final int category;

    public CreateCloudFolderTask(ViewHost parent, String parentId, String folderName, int category) {
        this.parentRef = new WeakReference<>(parent);
        this.parentId = parentId;
        this.folderName = folderName;
        this.category = category;
    }

    @Override
    public Void call() {

        // Get current user
        long currentUserId = 0;
        if (BaseApplication.getCurrentUser() != null) {
            currentUserId = BaseApplication.getCurrentUser().getId();
        }

        final ViewHost callBack = parentRef.get();
        if ((callBack != null && callBack.getContext() != null) && currentUserId > 0) {

            CloudFolderTable folderTable = new CloudFolderTable();

            try {

                // Prepare request data
                JSONObject requestData = new JSONObject();
                requestData.put("name", folderName);
                requestData.put("parentId", parentId);
                requestData.put("category", category); // Use category from constructor

                // Create request object using XwRestRequest
                XwRestRequest requestCreateCloudFolder = XwRestRequest.newBuilder(callBack.getContext(), XwCloudRequestBuilder.class).createCloudFolder(requestData).setEnableLogging().setRequiresToken().build();

                Object response = requestCreateCloudFolder.runSync();

                // A response that is not a JSONObject posts nothing to the listener.
                if (response instanceof JSONObject) {
                    // isNull is true for a missing key or a JSON null, so a reply without an id is
                    // turned into an error whose message is the whole response text.
                    if (((JSONObject) response).isNull("id")) {
                        throw new IllegalStateException(response.toString());
                    }
                    // Success is signaled by null for both arguments.
                    callBack.getUiHandler().post(() -> callBack.getCloudListener().onFolderChanged(null, null));
                }

            } catch (final Exception ex) {
                ex.printStackTrace();
                // Post the error to the UI thread
                callBack.getUiHandler().post(() -> callBack.getCloudListener().onFolderChanged(null, ex.getMessage()));
            }

        }

        return null;
    }

}
