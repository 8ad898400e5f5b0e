package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * The service of a binding could not be resolved; result says why.
 */
public final class ResolutionException extends Exception {
    public final ConnectionResult result;

    public ResolutionException(ConnectionResult result) {
        super("Service cannot be resolved: " + result);
        this.result = result;
    }
}
