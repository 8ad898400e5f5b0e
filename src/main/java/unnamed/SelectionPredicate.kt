/*
 * Predicate that delegates to LayoutNodeItemChecks.isSelectable for each item.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal object SelectionPredicate : Lambda<Boolean>(1), Function1<LayoutNodeItem, Boolean> {
    override fun invoke(p1: LayoutNodeItem): Boolean = LayoutNodeItemChecks.isSelectable(p1)
}
