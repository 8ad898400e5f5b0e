package app.tango.util;

/**
 * State of UrlBuilder's decoder: BuildConfig holds the length of the text being built and
 * protection the index of the next character.
 */
public final class getApplicationContext {
    public int BuildConfig;
    public int protection;
}
