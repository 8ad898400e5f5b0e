/*
 * Callback that receives a resulting Node together with its NodeConfig properties.
 */
package unnamed;

public interface ResultListener2 {
    void onResult(Node node, NodeConfig properties);
}
