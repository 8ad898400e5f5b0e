package unnamed;

import android.text.TextUtils;
import java.util.Locale;

/**
 * The writing direction of a locale.
 */
public final class LocaleDirection {
    private LocaleDirection() {
    }

    /** 0 left-to-right, 1 right-to-left. */
    public static int getLayoutDirection(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
