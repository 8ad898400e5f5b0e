package unnamed;

/** Handles a back press; false lets the press go on to the next handler. */
public interface BackHandler {
    boolean onBack();
}
