/*
 * Listener pair told when something starts and when it ends.
 */
package unnamed;

public interface Callbacks {
    void onStart();

    void onEnd();
}
