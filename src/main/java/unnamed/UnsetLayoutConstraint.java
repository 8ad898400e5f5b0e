/*
 * Shared singleton LayoutConstraint built with -1 and null as its two base arguments.
 */
package unnamed;

public final class UnsetLayoutConstraint extends LayoutConstraint {
    public static final UnsetLayoutConstraint instance = new UnsetLayoutConstraint();

    public UnsetLayoutConstraint() {
        super(-1, null);
    }
}
