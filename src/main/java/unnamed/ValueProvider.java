/*
 * PainterSession that also exposes one untyped value through getValue.
 */
package unnamed;

public interface ValueProvider extends PainterSession {
    Object getValue();
}
