package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the app keeps its pin code entries: private preferences of their own.
 */
public final class PinCodeStore {
    private final SharedPreferences preferences;

    private PinCodeStore(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences("pin_code", Context.MODE_PRIVATE);
    }

    public static PinCodeStore from(Context context) {
        return new PinCodeStore(context);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
