/*
 * Caches document scanner clients by their options, so repeated requests with the same options
 * object reuse one client.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one scanner client per set of options.
 */
public final class ScannerFactory {
    public final Map<ScannerOptions, ScannerClient> clients = new HashMap<>();

    public ScannerFactory(DefaultConstructorMarker marker) {
    }

    public synchronized ScannerClient get(ScannerOptions options) {
        // ScannerOptions defines no equals or hashCode, so lookups match by identity: two
        // separately built options with equal values get two clients.
        ScannerClient client = clients.get(options);
        if (client == null) {
            client = new ScannerClient(options);
            clients.put(options, client);
        }
        return client;
    }

    /**
     * Always builds a new client, outside the cache.
     */
    public static ScannerClient create(ScannerOptions options) {
        return new ScannerClient(options);
    }
}
