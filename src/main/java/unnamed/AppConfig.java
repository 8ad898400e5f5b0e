package unnamed;

/**
 * Switches of this app build. The mailbox signature is edited in the signature screens
 * (SignatureListFragment), not in a plain text dialog.
 */
public final class AppConfig {
    public static final boolean useSignatureEditor = true;

    private AppConfig() {
    }
}
