/*
 * IllegalStateException that keeps its cause in a public field instead of passing it to the
 * superclass, and returns that field from getCause, so standard cause chaining still sees it.
 */
package app.tango.util;

public final class WrappedStateException extends IllegalStateException {

    /**
     * Public and mutable; assigning it changes what getCause returns.
     */
    public Throwable cause;
    public static int charSeed = 1;
    public static int charState;

    public WrappedStateException(String message, Throwable cause) {

        super(message);
        this.cause = cause;
    }

    @Override
    public final Throwable getCause() {
        int logIndex = charSeed;
        int trackingIndex = logIndex & 55;
        int deviceSlot = trackingIndex + (logIndex ^ 55 | trackingIndex);
        charState = deviceSlot % 128;
        int parity = deviceSlot % 2;

        Throwable incident = cause;
        if (parity != 0) {
            int trap = 35 / 0;
        }
        int snapIndex = logIndex & -16 | ~logIndex & 15;
        int logState = (logIndex & 15) << 1;
        int bufferState = (snapIndex ^ logState) + ((logState & snapIndex) << 1);
        charState = bufferState % 128;
        if (bufferState % 2 != 0) {
            throw null;
        }

        return incident;
    }
}
