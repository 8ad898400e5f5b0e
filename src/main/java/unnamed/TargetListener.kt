package unnamed

internal class TargetListener(private val target: ResultFactory) : DrawContext {
    var matched: Boolean = false
        private set

    /**
     * Uses reference identity. Once matched is true, it never resets.
     */
    override fun visit(context: TaskContext, value: Any?) {
        if (value === target) {
            matched = true
        }
    }
}
