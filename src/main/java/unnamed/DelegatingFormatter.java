/*
 * Wraps one Formatter and forwards each call to it, adding only a check in formatSpan.
 */
package unnamed;

import java.util.List;

/**
 * Hands every call to the formatter it wraps; only records that one supports are formatted.
 */
public final class DelegatingFormatter implements Formatter {
    private final Formatter delegate;

    public DelegatingFormatter(Formatter delegate) {
        this.delegate = delegate;
    }

    @Override
    public ValueHolder formatSpan(SpanRecord record) {
        // A record the delegate does not support throws IllegalArgumentException here, while
        // decodeSpan forwards any record without this check.
        if (!this.delegate.isSupported(record)) {
            throw new IllegalArgumentException("Unsupported span: " + record);
        }
        return this.delegate.formatSpan(record);
    }

    @Override
    public ValueHolder decodeSpan(SpanRecord record) {
        return this.delegate.decodeSpan(record);
    }

    @Override
    public boolean isSupported(SpanRecord record) {
        return this.delegate.isSupported(record);
    }

    @Override
    public List remove(String key) {
        return this.delegate.remove(key);
    }
}
