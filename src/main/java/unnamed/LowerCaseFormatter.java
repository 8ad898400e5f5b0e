/*
 * Lower-cases text with the Locale taken from the given LocaleHolder.
 */
package unnamed;

public final class LowerCaseFormatter implements LocaleFormatter {
    @Override
    public String getPlatformLocales(String textValue, LocaleHolder localeInfo) {
        return textValue.toLowerCase(localeInfo.getLocale());
    }
}
