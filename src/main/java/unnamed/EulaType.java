package unnamed;

/**
 * The legal texts the server serves: imprint, privacy policy and terms of use.
 */
public enum EulaType {
    IMPRINT, PRIVACY, TERMS
}
