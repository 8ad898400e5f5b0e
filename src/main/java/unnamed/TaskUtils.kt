package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

object TaskUtils {
    fun allTasksDone(scope: TaskScope) =
        scope.current
            .states
            .none(State::isPending)

    // Waits until the latest event has no pending state.
    suspend fun TaskScope.awaitIdle(stage: Stage = Stage.Final) {
        if (allTasksDone(this)) return
        while (
            awaitNext(stage)
                .states
                .any(State::isPending)) {}
    }

    suspend fun TaskRunner.runWithRetry(block: suspend TaskScope.() -> Unit) {
        // Captured outside withTaskScope, so the loop and the rethrow check follow the caller's
        // cancellation, not the inner scope's.
        val ctx = currentCoroutineContext()
        withTaskScope {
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
