package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

public final class StringFlag extends Flag {
    @Override
    public final Object fromString(String str) {
        // The stored text is returned as is, with no parsing.
        return str;
    }

    public StringFlag(FlagContext flagContext, String s, String s1) {
        super(flagContext, s, s1, null);
    }

    public final String readString(SharedPreferences sharedPreferences) {
        String str = this.name;
        try {
            // An absent key yields null.
            return sharedPreferences.getString(str, null);
        } catch (ClassCastException e) {
            String str2 = String.valueOf(str);
            // Both branches produce the same message; the empty-name case just has nothing to
            // append.
            Log.e("PhenotypeFlag", str2.length() != 0 ? "Invalid string value in SharedPreferences for ".concat(str2) : new String("Invalid string value in SharedPreferences for "), e);
            return null;
        }
    }

    @Override
    public final Object getFromPreferences(SharedPreferences sharedPreferences) {
        return readString(sharedPreferences);
    }
}
