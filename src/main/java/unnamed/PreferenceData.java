package unnamed;

/**
 * Stored preferences a policy can look at.
 */
public interface PreferenceData {
}
