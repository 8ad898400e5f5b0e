package unnamed;

/**
 * Handles a call on behalf of a function: the receiver and the two arguments.
 */
public interface FunctionOwner {
    Object handle(Object receiver, Object first, Object second);

    static Object handle(FunctionOwner target, Object receiver, Object first, Object second) {
        return target.handle(receiver, first, second);
    }
}
