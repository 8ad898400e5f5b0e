/*
 * Helps Compose gesture code with three functions. One checks whether any pointer is pressed in
 * the current event. One waits until every pointer is lifted. runWithRetry runs a gesture block
 * again and again, waiting for release between runs.
 */
package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

object TaskUtils {
    fun allTasksDone(scope: AwaitPointerEventScope) =
        scope.currentEvent
            .changes
            .none(PointerInputChange::pressed)

    // Waits until the latest event has no pointer pressed.
    suspend fun AwaitPointerEventScope.awaitIdle(stage: PointerEventPass = PointerEventPass.Final) {
        if (allTasksDone(this)) return
        // The loop body is empty: each awaitPointerEvent call suspends until the next event at the
        // given pass.
        while (
            awaitPointerEvent(stage)
                .changes
                .any(PointerInputChange::pressed)) {}
    }

    suspend fun PointerInputScope.runWithRetry(block: suspend AwaitPointerEventScope.() -> Unit) {
        // Captured outside awaitPointerEventScope, so the loop and the rethrow check follow the caller's
        // cancellation, not the inner scope's.
        val ctx = currentCoroutineContext()
        awaitPointerEventScope {
            while (ctx.isActive) {
                try {
                    block()
                    awaitIdle()
                } catch (e: CancellationException) {
                    if (!ctx.isActive) throw e
                    awaitIdle()
                }
            }
        }
    }
}
