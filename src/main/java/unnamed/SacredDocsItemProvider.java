package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Parent data of a child laid out over a range of the text (a link) rather than in an inline
 * placeholder: it gives the child's fixed size and the block that computes its offset when placed.
 */
public interface SacredDocsItemProvider {
    int getItemWidth();

    int getItemHeight();

    /** Returns the child's IntOffset at placement time; null places it at the origin. */
    Function0 getOffsetBlock();
}
