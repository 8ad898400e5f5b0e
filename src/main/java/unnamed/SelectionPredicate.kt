package unnamed

/**
 * Stateless singleton shared as a one-argument selectability predicate.
 */
internal object SelectionPredicate : LambdaBase(1), CalendarData<LayoutNodeItem, Boolean> {
    override fun invoke(p1: LayoutNodeItem): Boolean = LayoutNodeItemChecks.isSelectable(p1)
}
