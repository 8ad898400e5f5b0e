/*
 * A flag whose value is a string. fromString returns the text unchanged, and getFromPreferences
 * uses the flag's name as the key into SharedPreferences. A missing key yields null. A value
 * stored under another type is logged and also yields null.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

public final class StringFlag extends Flag {
    @Override
    public final Object fromString(String content) {
        return content;
    }

    public StringFlag(FlagContext flagContext, String name, String defValue) {
        super(flagContext, name, defValue, null);
    }

    public final String readString(SharedPreferences sharedPreferences) {
        String key = this.name;
        try {
            // getString throws ClassCastException when the stored value is not a String.
            return sharedPreferences.getString(key, null);
        } catch (ClassCastException e) {
            String flatName = String.valueOf(key);
            // An empty name logs the message with nothing appended.
            Log.e("PhenotypeFlag", flatName.length() != 0 ? "Invalid string value in SharedPreferences for ".concat(flatName) : new String("Invalid string value in SharedPreferences for "), e);
            return null;
        }
    }

    @Override
    public final Object getFromPreferences(SharedPreferences sharedPreferences) {
        return readString(sharedPreferences);
    }
}
