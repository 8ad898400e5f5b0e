/*
 * Callback that receives a single ResultValue.
 */
package unnamed;

public interface ResultListener {
    void onResult(ResultValue value);
}
