/*
 * Gives static access to the shared SecretKeyAccessHolder instance.
 */
package unnamed;

public abstract class SchedulerProvider {
    public static SecretKeyAccessHolder getDefault() {
        return SecretKeyAccessHolder.getInstance();
    }
}
