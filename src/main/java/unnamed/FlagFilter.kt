package unnamed

internal object FlagFilter : LambdaBase(1), CalendarData<KeyEvent2, Boolean> {

    /**
     * Stateless singleton predicate. It tests membership, so the position in the chain does not
     * matter.
     */
    override fun invoke(p1: KeyEvent2): Boolean = p1.nodeChain().contains(NodeKind.of(8))
}
