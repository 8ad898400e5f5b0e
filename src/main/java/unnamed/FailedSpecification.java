package unnamed;

import androidx.window.core.Logger;
import androidx.window.core.SpecificationComputer;
import androidx.window.core.VerificationMode;
import androidx.window.core.WindowStrictModeException;

import kotlin.jvm.functions.Function1;

/**
 * A value that failed a requirement: further requirements keep the failure, and computing it
 * throws in strict mode, logs the message in log mode and gives null in both log and quiet mode.
 */
public final class FailedSpecification extends SpecificationComputer {
    public final Object value;
    public final String tag;
    public final String message;
    public final Logger logger;
    public final VerificationMode verificationMode;
    public final WindowStrictModeException exception;

    public FailedSpecification(Object value, String tag, String message, Logger logger, VerificationMode verificationMode) {
        this.value = value;
        this.tag = tag;
        this.message = message;
        this.logger = logger;
        this.verificationMode = verificationMode;
        this.exception = new WindowStrictModeException(createMessage(value, message));
    }

    @Override
    public SpecificationComputer require(String message, Function1 condition) {
        return this;
    }

    @Override
    public Object compute() {
        if (this.verificationMode == VerificationMode.STRICT) {
            throw FailedSpecification.<RuntimeException>rethrow(this.exception);
        }
        if (this.verificationMode == VerificationMode.LOG) {
            this.logger.debug(this.tag, createMessage(this.value, this.message));
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable error) throws E {
        throw (E) error;
    }
}
