/*
 * A formatter contract over span records, with static factories that forward to the Companion
 * singleton. create wraps a new BasicFormatter in a DelegatingFormatter when checkSupport is true
 * and returns it bare otherwise.
 */
package unnamed;

import java.util.List;

public interface Formatter {

    /**
     * The Companion singleton that both static factory methods forward to.
     */
    public static final Companion factory = Companion.INSTANCE;

    public static Formatter createDefault() {
        return factory.createDefault();
    }

    public static Formatter create(boolean checkSupport) {
        return factory.create(checkSupport);
    }

    public static final class Companion {
        public static final Companion INSTANCE = new Companion();

        /**
         * When bit 0 of mask is set, checkSupport is replaced with true. createDefault passes 1, so it always
         * returns a DelegatingFormatter.
         */
        public static Formatter createWithDefaults(Companion companion, boolean checkSupport, int mask, Object unused) {
            if ((mask & 1) != 0) {
                checkSupport = true;
            }
            return companion.create(checkSupport);
        }

        public final Formatter createDefault() {
            return createWithDefaults(this, false, 1, null);
        }

        /**
         * Each call builds a fresh BasicFormatter; nothing is cached between calls.
         */
        public final Formatter create(boolean checkSupport) {
            BasicFormatter basicFormatter = new BasicFormatter();
            if (checkSupport) {
                return new DelegatingFormatter(basicFormatter);
            }
            return basicFormatter;
        }
    }

    /**
     * Converts the span to a SpanRecord and formats that. getClass() makes a null span throw
     * NullPointerException before the conversion.
     */
    default ValueHolder format(Span span) {
        span.getClass();
        return formatSpan(SpanConverter.toRecord(span));
    }

    ValueHolder formatSpan(SpanRecord record);

    ValueHolder decodeSpan(SpanRecord record);

    boolean isSupported(SpanRecord record);

    List remove(String key);
}
