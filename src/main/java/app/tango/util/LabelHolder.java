/*
 * Immutable holder for a single String value given at construction.
 */
package app.tango.util;

public final class LabelHolder {

    public final String value;

    public LabelHolder(final String value) {
        super();
        this.value = value;
    }
}
