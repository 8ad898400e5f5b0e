package app.tango.util;

/**
 * Turns a snapshot into the labels a token request carries: the device configuration's label.
 */
public final class LabelReader {

    public static LabelHolder read(ResultHolder holder) {
        return new LabelHolder(holder.error != null ? holder.error.getLabel() : null);
    }
}
