/*
 * Wraps a flow collector so every value is emitted through withContextUndispatched with a fixed
 * context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

internal class ContextPreservingCollector<T>(collector: FlowCollector<T>, private val context: CoroutineContext) : FlowCollector<T> {
    private val contextState: Any = ThreadContext.updateThreadContext(context)
    /**
     * Built once, so each emit reuses this lambda rather than creating one.
     */
    private val emitter: suspend (T) -> Unit = { elem -> collector.emit(elem) }

    override suspend fun emit(value: T) {
        withContextUndispatched(context, value, contextState, emitter)
    }
}
