package app.tango.util;

/**
 * Turns a snapshot into the memory data a token request carries: a MemoryProbe tagged with the
 * device configuration's name and the number of samples.
 */
public final class MethodLookupHolder {

    public final MemoryProbe probe(ResultHolder holder) {
        String name = holder.error != null ? holder.error.getName() : null;
        return new MemoryProbe(String.valueOf(name) + ':' + holder.items.size());
    }
}
