/*
 * Records whether any set call received exactly the target instance; once true, it stays true.
 */
package unnamed

internal class TargetListener(private val target: ResultFactory) : SemanticsPropertyReceiver {
    var matched: Boolean = false
        private set

    override fun set(context: Any?, value: Any?) {
        if (value === target) {
            matched = true
        }
    }
}
