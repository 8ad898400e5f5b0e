/*
 * A Binding whose constructor accepts a class but stores nothing from it.
 */
package unnamed;

public final class SessionBinding implements Binding {
    public SessionBinding(Class type) {
    }
}
