/*
 * Passes a message to Errors.illegalState, then returns null typed as Void.
 */
package unnamed;

public abstract class Failures
{
    public static final Void failWithMessage(String message)
    {
        Errors.illegalState(message);
        return null;
    }

}
