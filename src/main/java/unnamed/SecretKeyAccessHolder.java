/*
 * Shares one access token. For a non-null token, requireAccess passes it back; for null, it logs a
 * message and returns null instead of throwing.
 */
package unnamed;

public final class SecretKeyAccessHolder {
    public static final SecretKeyAccessHolder INSTANCE = new SecretKeyAccessHolder();

    public static SecretKeyAccessHolder getInstance() {
        return INSTANCE;
    }

    public static SecretKeyAccessHolder requireAccess(SecretKeyAccessHolder access) {
        if (access == null) {
            Logger4.log("SecretKeyAccess is required");
            return null;
        }
        return access;
    }
}
