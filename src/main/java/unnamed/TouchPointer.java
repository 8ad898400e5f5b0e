package unnamed;

/**
 * A pointer of a touch event: its id and whether it is down.
 */
public interface TouchPointer {
    long getPointerId();

    boolean isActive();
}
