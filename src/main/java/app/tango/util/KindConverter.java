package app.tango.util;

/**
 * Writes a request kind as request text.
 */
public final class KindConverter {

    public static TextError convert(Object kind) {
        return new TextError(String.valueOf(kind));
    }
}
