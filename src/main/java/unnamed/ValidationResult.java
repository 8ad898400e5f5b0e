package unnamed;

/**
 * What checking a message before sending found: nothing, a missing subject (a warning) or no
 * recipient (an error).
 */
public enum ValidationResult {
    NONE, WARNING_MISSING_SUBJECT, ERROR_MISSING_RECIPIENT
}
