/*
 * Wraps a Locale; equality and hash follow the wrapped locale, and the text form is its language
 * tag, e.g. "en-US" for Locale.US.
 */
package unnamed;

import java.util.Locale;

/**
 * A platform locale.
 */
public final class LocaleHolder {
    private final Locale locale;

    public LocaleHolder(Locale locale) {
        this.locale = locale;
    }

    public final Locale getLocale() {
        return this.locale;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LocaleHolder && this.locale.equals(((LocaleHolder) other).locale);
    }

    @Override
    public int hashCode() {
        return this.locale.hashCode();
    }

    @Override
    public String toString() {
        return this.locale.toLanguageTag();
    }
}
