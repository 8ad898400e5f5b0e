/*
 * Extends SessionProvider with a version number, current and fallback sessions, and callback
 * registration.
 */
package unnamed;

public interface SessionSource extends SessionProvider {
    int getVersion();

    Session getCurrent();

    Session getFallback();

    void attachCallback(SessionCallback callback);
}
