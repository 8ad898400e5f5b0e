package unnamed;

import android.content.Context;
import android.content.Intent;

/** Builds the intent that opens something outside the app. */
public interface IntentBuilder {

    Intent buildIntent(Context context);

    default Intent build(Context context) {
        return buildIntent(context);
    }
}
