package app.tango.util;

import java.util.Map;

/**
 * Named extra values a device payload may carry.
 */
public final class Extras {
    public final Map values;

    public Extras(Map values) {
        this.values = values;
    }
}
