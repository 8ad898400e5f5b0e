/*
 * Callback interface with one method that is handed an Event.
 */
package unnamed;

public interface ResultCallback {
    void onResult(Event event);
}
