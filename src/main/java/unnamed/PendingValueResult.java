package unnamed;

public final class PendingValueResult extends fk5 {
    public final String name;
    public final w43 fallback;
    public final Object value;
    public final ol6 source;

    public PendingValueResult(Object value, String name, ol6 source, w43 fallback) {
        this.value = value;
        this.name = name;
        this.source = source;
        this.fallback = fallback;
    }

    @Override
    public Object a() {
        return value;
    }

    /**
     * Returns this when data.h accepts the value; otherwise returns an nm1 that carries the extra
     * string.
     */
    @Override
    public fk5 c(String extra, jz1 data) {
        // data.h must return a non-null Boolean, otherwise the cast or the unboxing throws.
        if (((Boolean) data.h(value)).booleanValue()) {
            return this;
        }
        return new nm1(value, name, extra, fallback, source);
    }
}
