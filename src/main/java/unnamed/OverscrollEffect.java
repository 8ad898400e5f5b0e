package unnamed;

/**
 * An overscroll effect (Compose's OverscrollEffect), as HbFactory makes it; HbFactory has the
 * fields and equality of Compose's AndroidEdgeEffectOverscrollFactory.
 */
public interface OverscrollEffect {
}
