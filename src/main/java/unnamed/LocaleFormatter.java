package unnamed;

/**
 * Changes the case of a string by the rules of a locale.
 */
public interface LocaleFormatter {
    String getPlatformLocales(String textValue, LocaleHolder localeInfo);
}
