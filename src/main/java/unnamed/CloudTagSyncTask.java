/*
 * Sends one tag to the cloud create-tag endpoint on the calling thread and reports the outcome to
 * the screen behind a weakly held ViewHost. call() checks that the view is alive and a user is
 * signed in, builds the JSON arguments from the tag, runs the request synchronously, stores the
 * returned id on the tag and posts a success or failure callback to the view's UI handler.
 */
package unnamed;

import de.almelor.project.android.xworks.components.cloud.cache.XwCloudTag;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCloudRequestBuilder;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class CloudTagSyncTask implements Callable<Void> {

    /**
     * Weak so a pending task does not keep a closed screen alive; call() takes one strong
     * reference and uses it for the whole run.
     */
    public final WeakReference<ViewHost> viewRef;
    public final XwCloudTag tag;

    public CloudTagSyncTask(ViewHost view, XwCloudTag tag) {
        this.viewRef = new WeakReference<>(view);
        this.tag = tag;
    }

    @Override
    public Void call() {
        // A missing user yields 0, which the check below treats as not signed in.
        long tokenUserId = BaseApplication.getCurrentUser() == null ? 0L : BaseApplication.getCurrentUser().getId();
        ViewHost view = viewRef.get();

        if (view == null || view.getContext() == null) {
            return null;
        }

        if (tokenUserId <= 0L || tag == null) {
            return null;
        }

        try {
            JSONObject args = new JSONObject();
            args.put("name", tag.getName());
            args.put("color", tag.getColor());
            // Visible tags are sent as 1, hidden ones as 0.
            args.put("menuDisplay", !tag.isHidden() ? 1 : 0);
            args.put("crcFlags", "None");

            Object response = XwRestRequest.newBuilder(view.getContext(), XwCloudRequestBuilder.class)
                    .createCloudTag(args).setEnableLogging().setRequiresToken().build().runSync();
            // A response of any other type posts no callback at all.
            if (response instanceof JSONObject) {
                JSONObject result = (JSONObject) response;
                if (!result.isNull("state") && "SUCCESS".equalsIgnoreCase(result.getString("state"))) {
                    long id = result.optLong("id", 0L);
                    tag.setId(id);
                    view.getUiHandler().post(() -> onTagSynced(view));
                } else {
                    // Both throws land in the catch below, so the server's error code reaches
                    // onTagSyncFailed as the exception message.
                    if (!result.isNull("error")) {
                        throw new Exception(result.getJSONObject("error").optString("code", "E_UNKNOWN_ERROR"));
                    }
                    throw new Exception("E_UNKNOWN_ERROR");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            view.getUiHandler().post(() -> onTagSyncFailed(view, e));
        }

        return null;
    }

    /** The edit screen's save result (onTagRemoved is what it waits for). */
    public final void onTagSynced(ViewHost view) {
        view.getCallbacks().onTagRemoved(tag, null);
    }

    /**
     * Reports failure through the same callback, passing the error code or exception message where
     * success passes null.
     */
    public final void onTagSyncFailed(ViewHost view, Exception e) {
        view.getCallbacks().onTagRemoved(tag, e.getMessage());
    }

}
