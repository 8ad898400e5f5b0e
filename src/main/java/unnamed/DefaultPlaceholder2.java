/*
 * Concrete, empty subclass that lets AbstractDefaults be instantiated without adding behaviour.
 */
package unnamed;

public final class DefaultPlaceholder2 extends AbstractDefaults {
}
