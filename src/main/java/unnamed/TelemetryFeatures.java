package unnamed;

import com.google.android.gms.common.Feature;

/**
 * The service feature a telemetry call needs from Play services.
 */
public final class TelemetryFeatures {
    public static final Feature[] FEATURES = {new Feature("CLIENT_TELEMETRY", 1L)};

    private TelemetryFeatures() {
    }
}
