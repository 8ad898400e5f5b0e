package de.almelor.project.android.xworks.rest.model;

import static java.util.Objects.requireNonNull;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.ref.WeakReference;

import unnamed.LazyFactory;
import unnamed.ValueHolder6;

/**
 * A super class incorporating basic traits and capabilities of handling stream tasks. More
 * precisely, this class should provide a way defining how a transmission is being executed with
 * regard to {@link Context} and {@link XwRestRequestProgressCallback}.
 */
public abstract class XwRequestStreamHelper {

    private final @NotNull Context context;

    /**
     * Weak, so the helper does not keep the callback alive. A null or collected callback means
     * progress is not reported.
     */
    private final @NotNull WeakReference<XwRestRequestProgressCallback> callbackRef;

    private final @NotNull ValueHolder6<NetworkCapabilities> networkCapabilitiesDelegate;

    /**
     * Volatile, so a cancel() called on another thread is seen by the transfer loop at its next
     * check.
     */
    private volatile boolean cancelled;

    public XwRequestStreamHelper(@NotNull Context context, @Nullable XwRestRequestProgressCallback callback) {
        super();

        this.context = requireNonNull(context);
        this.callbackRef = new WeakReference<>(callback);

        // INFO: Resolved lazily on first access.
        networkCapabilitiesDelegate = LazyFactory.lazy(() -> {

            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Uses whichever network is active when the value is resolved. The capabilities may be
            // null, and the speed getters handle that.
            return connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        });
    }

    /**
     * Requests a network capability instance and returns it by this object's context.
     *
     * @return The {@link NetworkCapabilities} of the active network, or {@code null} if unavailable.
     */
    private @Nullable NetworkCapabilities getNetworkCapabilities() {
        return  networkCapabilitiesDelegate.getValue();
    }

    /**
     * Running the socket read or write task in the background, within a new thread (see
     * {@link XwHttpExecutorService}), may give the feasibility of cancelling the upload on demand.
     * So, calling this method from within an associated UI thread will let the task finish after
     * executing the current transfer iteration.
     */
    public final void cancel() { this.cancelled = true; }

    /**
     * @return The {@link #callbackRef} associated with this object.
     */
    public final @NotNull WeakReference<XwRestRequestProgressCallback> getCallbackRef() { return callbackRef; }

    /**
     * @return Denotes whether or not {@link #cancel()} has been triggered.
     */
    public final boolean getCancelled() { return cancelled; }

    /**
     * Delegates access to the {@link #getNetworkCapabilities()} for fetching theoretical network bandwidth
     * information as integer value in KBit/s, reduced by 20%. The result depends on whether or not
     * {@link #getNetworkCapabilities()} returns an instance of {@link NetworkCapabilities}. Returns 0 if that is not the case.
     */
    public final int getDownloadSpeedKbps() {

        NetworkCapabilities networkCapabilities = getNetworkCapabilities();
        // With no capabilities, -1 * 0.8f = -0.8f truncates to 0. A link of 10000 Kbps yields
        // 8000.
        return (int) ((networkCapabilities != null ? networkCapabilities.getLinkDownstreamBandwidthKbps() : -1) * 0.8f); // Bias -20%
    }

    /**
     * Delegates access to the {@link #getNetworkCapabilities()} for fetching theoretical network bandwidth
     * information as integer value in KBit/s, reduced by 20%. The result depends on whether or not
     * {@link #getNetworkCapabilities()} returns an instance of {@link NetworkCapabilities}. Returns 0 if that is not the case.
     */
    public final int getUploadSpeedKbps() {

        NetworkCapabilities networkCapabilities = getNetworkCapabilities();
        // Same rule for upstream: 5000 Kbps yields 4000, and no capabilities yields 0.
        return (int) ((networkCapabilities != null ? networkCapabilities.getLinkUpstreamBandwidthKbps() : -1) * 0.8f); // Bias -20%
    }
}
