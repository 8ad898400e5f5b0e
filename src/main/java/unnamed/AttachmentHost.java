package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * What an attachment download needs from the API object that started it: a context for the
 * request and the UI handler its callbacks are posted to.
 */
public interface AttachmentHost {
    Context getContext();

    Handler getUiHandler();
}
