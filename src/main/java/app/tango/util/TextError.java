/*
 * Identifier subclass built from a message; the byte constructor ignores its marker.
 */
package app.tango.util;

public final class TextError extends Identifier {
    public TextError(String message) {
        this(message, (byte) 0);
    }

    public TextError(String message, byte marker) {
        super(message);
    }
}
