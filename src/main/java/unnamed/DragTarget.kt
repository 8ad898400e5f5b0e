package unnamed

import androidx.compose.foundation.MutatePriority

/**
 * Something that can be dragged or scrolled by deltas: dispatchDelta consumes a delta at once,
 * drag runs a block of deltas with a priority (a later drag of higher priority cancels it).
 */
interface DragTarget : ScrollingState {
    fun isDragging(): Boolean

    suspend fun drag(priority: MutatePriority, block: suspend FloatTransform.() -> Unit)

    fun dispatchDelta(delta: Float): Float
}
