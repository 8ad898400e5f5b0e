package de.almelor.project.android.xworks.rest.model;

import static java.util.Objects.requireNonNull;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

/**
 * A wrapper object holding a weak reference to the connection associated with a restful call,
 * so it can easily be accessed from the outside.
 */
public final class XwHttpStreamResult {

    /**
     * Weak, so this wrapper does not keep the connection alive. get() returns null once the
     * connection has been collected.
     */
    private final @NotNull WeakReference<HttpURLConnection> connectionRef;

    /**
     * Inits with an instance of {@link HttpURLConnection} used to create this object.
     *
     * @param connection The connection instance held as weak reference.
     */
    public XwHttpStreamResult(@NotNull HttpURLConnection connection) {
        super();

        // A null connection fails here with NullPointerException.
        requireNonNull(connection);
        this.connectionRef = new WeakReference<>(connection);
    }

    /**
     * @return The {@link WeakReference} to this object's connection.
     */
    public @NotNull WeakReference<HttpURLConnection> getConnectionRef() { return connectionRef; }
}
