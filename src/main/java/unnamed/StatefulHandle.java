/*
 * Interface for an integer state that can be read and reset.
 */
package unnamed;

public interface StatefulHandle {

  int getState();

  void reset();
}
