/*
 * Immutable logging options copied from a LogOptionsBuilder and read through static getters.
 * DEFAULT is built from an unconfigured builder. toBundle writes three keys, with the consumer
 * package always null.
 */
package unnamed;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.api.Api;
import android.os.Bundle;

public final class LogOptions implements Api.ApiOptions.Optional {
    public static final LogOptions DEFAULT;

    static {
        LogOptionsBuilder builder = new LogOptionsBuilder();
        DEFAULT = new LogOptions(builder);
    }

    public final boolean forceSaveDialog;
    public final String logSessionId;
    /**
     * Always null, and not taken from the builder.
     */
    public final String consumerPackage = null;

    public LogOptions(LogOptionsBuilder builder) {
        this.forceSaveDialog = builder.forceSaveDialog;
        this.logSessionId = builder.logSessionId;
    }

    public static String getConsumerPackage(LogOptions options) {
        return options.consumerPackage;
    }

    public static String getLogSessionId(LogOptions options) {
        return options.logSessionId;
    }

    public static boolean isForceSaveDialog(LogOptions options) {
        return options.forceSaveDialog;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The consumer package key is written with null, matching the consumerPackage field.
        bundle.putString("consumer_package", null);
        bundle.putBoolean("force_save_dialog", this.forceSaveDialog);
        bundle.putString("log_session_id", this.logSessionId);
        return bundle;
    }

    @Override
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        }
        if (!(that instanceof LogOptions)) {
            return false;
        }
        LogOptions other = (LogOptions) that;
        // Equality depends only on forceSaveDialog and logSessionId, the same two values hashCode
        // mixes in.
        return Objects.equal(null, null) && this.forceSaveDialog == other.forceSaveDialog && Objects.equal(this.logSessionId, other.logSessionId);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(null, Boolean.valueOf(this.forceSaveDialog), this.logSessionId);
    }

}
