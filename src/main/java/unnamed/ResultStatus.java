package unnamed;

/** Whether a code request succeeded. */
public enum ResultStatus {
    SUCCESS, FAILURE
}
