/*
 * Holds a repository, a dispatcher and a listener. Its flag reads true only while handleUserInput
 * is running a user-input-priority drag on the repository. runAll runs each change from a
 * StateSource in list order.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.coroutineScope

abstract class BaseController(
    val repository: DragTarget,
    val dispatcher: Function2<*, *, *>,
    var listener: FontSpec
) {

    val isLogging: Boolean
        get() = isLoggingEnabled

    private var isLoggingEnabled = false
    val queue = DualAxisValue()

    fun runAll(t: StateSource?) {
        // A null source, list or entry throws, and an entry that is not a Runnable fails the cast.
        val actions = t!!.getChanges()
        var i = 0
        val actionsSize = actions!!.size
        while (i < actionsSize) {
            val action: Runnable?
            action = actions[i] as Runnable?
            action!!.run()
            i++
        }
    }

    suspend fun handleUserInput(t: Function2<*, *, *>) {
        isLoggingEnabled = true
        try {
            coroutineScope {
                @Suppress("UNCHECKED_CAST")
                repository.drag(MutatePriority.UserInput, t!! as suspend FloatTransform.() -> Unit)
            }
        } finally {
            // The finally block clears the flag even when the drag throws or is cancelled.
            isLoggingEnabled = false
        }
    }
}
