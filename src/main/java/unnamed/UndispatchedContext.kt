package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SendingCollector
import kotlinx.coroutines.withContext

/**
 * Runs block(value) in newContext. Callers use it when newContext keeps the caller's dispatcher,
 * so no dispatch happens and the block runs on the calling thread; countOrElement is the
 * thread-context count taken when the context was built.
 */
internal suspend fun <T, V> withContextUndispatched(
    newContext: CoroutineContext,
    value: V,
    countOrElement: Any = ThreadContext.updateThreadContext(newContext),
    block: suspend (V) -> T
): T = withContext(newContext) { block(value) }

/** A collector that emits in emitContext (a channel's sending collector needs no switch). */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
internal fun <T> FlowCollector<T>.withUndispatchedContextCollector(emitContext: CoroutineContext): FlowCollector<T> =
    when (this) {
        is SendingCollector -> this
        else -> ContextPreservingCollector(this, emitContext)
    }
