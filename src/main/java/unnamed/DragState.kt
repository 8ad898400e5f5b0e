/*
 * Turns raw drag deltas into eased values through the supplied easing function and tracks whether
 * a drag is running. drag runs each block under a MutatorMutex with deltaConverter as its
 * receiver, which also records the sign of each eased delta. dispatchDelta eases without that
 * bookkeeping.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.coroutineScope

class DragState(val easing: Function1<Float, Any?>) : DragTarget {
    override fun isDragging(): Boolean {
        return inProgress.value
    }

    private val deltaConverter = FloatTransform { toModify ->
        if (toModify.isNaN()) return@FloatTransform 0f
        val value = (easing(toModify) as Number).toFloat()
        isIncreasing.value = value > 0
        isDecreasing.value = value < 0
        value
    }

    override suspend fun drag(priority: MutatePriority, block: suspend FloatTransform.() -> Unit) {
        coroutineScope {
            // A new drag of equal or higher priority cancels the running one, and the finally
            // still resets inProgress in that case.
            mutatorMutex.mutateWith(deltaConverter, priority) {
                inProgress.value = true
                try {
                    block()
                } finally {
                    inProgress.value = false
                }
            }
        }
    }

    override fun dispatchDelta(delta: Float): Float {
        return (easing(delta) as Number).toFloat()
    }

    private val mutatorMutex = MutatorMutex()
    private val inProgress = mutableStateOf(false)
    private val isIncreasing = mutableStateOf(false)
    private val isDecreasing = mutableStateOf(false)
}
