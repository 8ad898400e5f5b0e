/*
 * Abstract rule around one value, with a hook that derives a new rule through a named converter.
 * describe formats a value as "fieldName value: value", e.g. "width value: 3". The Companion wraps
 * a result, field name, VerificationMode and Logger in a PendingValueResult, and createDefault
 * substitutes defaults before doing so.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.window.core.AndroidLogger;
import androidx.window.core.BuildConfig;
import androidx.window.core.Logger;
import androidx.window.core.SpecificationComputer;
import androidx.window.core.VerificationMode;

public abstract class ValueRule {
    public abstract Object getValue();

    public abstract ValueRule withConverter(String fieldName, Function1 converter);

    public final String describe(Object value, String fieldName) {
        return fieldName + " value: " + value;
    }

    public static final Companion COMPANION = new ValueRule.Companion();

    public static final class Companion {
        public final SpecificationComputer create(Object result, String fieldName, VerificationMode converter, Logger rule) {
            return new PendingValueResult(result, fieldName, converter, rule);
        }

        // applies the default converter and rule for the arguments flagged in the mask
        public static SpecificationComputer createDefault(ValueRule.Companion companion, Object result, String fieldName, VerificationMode converter, Logger rule, int mask, Object ignored) {
            // Bit 2 swaps in BuildConfig's verification mode and bit 4 swaps in AndroidLogger;
            // mask 6 replaces both, and mask 0 keeps the caller's arguments.
            if ((mask & 2) != 0) {
                converter = BuildConfig.INSTANCE.getVerificationMode();
            }

            if ((mask & 4) != 0) {
                rule = AndroidLogger.INSTANCE;
            }

            return companion.create(result, fieldName, converter, rule);
        }

        public Companion() {
        }
    }
}
