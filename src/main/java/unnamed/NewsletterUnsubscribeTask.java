/*
 * Unsubscribes an email address from a newsletter with a synchronous REST call when call() runs,
 * then reports the outcome on the context's UI handler. The context is held weakly; if it is gone,
 * or its Android context is null, nothing is sent or reported. Success, API errors and other
 * exceptions all reach the listener's onUnsubscribed, as null, the API error, or a generic error
 * built from the exception.
 */
package unnamed;

import androidx.annotation.NonNull;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwMessageRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public final class NewsletterUnsubscribeTask implements Callable {
    @NonNull
    public final String email;
    @NonNull
    public final String newsletterId;
    @NonNull
    public final WeakReference viewRef;

    public NewsletterUnsubscribeTask(@NonNull ActivityContext grapheneContext, @NonNull String email, @NonNull String newsletterId) {
        // Each getClass call throws NullPointerException for a null argument.
        grapheneContext.getClass();
        email.getClass();
        newsletterId.getClass();
        this.email = email;
        this.newsletterId = newsletterId;
        this.viewRef = new WeakReference<>(grapheneContext);
    }

    public static void postGenericError(ActivityContext context,  Exception error) {
        // The listener is looked up when the posted runnable runs on the UI handler; if none is
        // set, the result is dropped.
        LoadListener listener = context.getLoadListener();
        if(listener != null) {
            listener.onUnsubscribed(XwApiError.Companion.genericError(error));
        }

    }

    public static void postApiError(ActivityContext context, XwApiException apiException) {
        LoadListener listener = context.getLoadListener();
        if(listener != null) {
            listener.onUnsubscribed(apiException.getError());
        }

    }

    public static void postSuccess(ActivityContext context) {
        LoadListener listener = context.getLoadListener();
        if(listener != null) {
            listener.onUnsubscribed((XwApiError)null);
        }

    }

    @Override
    public Void call() {
        ActivityContext grapheneContext = (ActivityContext) this.viewRef.get();
        if ((grapheneContext != null ? grapheneContext.getContext() : null) == null) {
            return null;
        }

        try {
            Object result = XwRestRequest.newBuilder(grapheneContext.getContext(), XwMessageRequestBuilder.class)
                    .unsubscribeFromNewsletter(this.email, this.newsletterId).setEnableLogging().build().runSync();
            // Only a String or null result counts as success; any other result reports nothing.
            if(result instanceof String || result == null) {
                grapheneContext.getUiHandler().post(() -> postSuccess(grapheneContext));
            }
        } catch (XwApiException e)  {
            grapheneContext.getUiHandler().post(() -> postApiError(grapheneContext, e));
        } catch (Exception ex) {
            grapheneContext.getUiHandler().post(() -> postGenericError(grapheneContext, ex));
        }
        return null;
    }
}
