/*
 * Flow operator base built on ChannelFlow. On collection it either runs the abstract
 * collectUpstream directly into the collector, or hands off to ChannelFlow's channel machinery,
 * which calls collectTo so that each upstream item is sent into the producer's channel. Subclasses
 * supply only collectUpstream.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.SendingCollector
import kotlinx.coroutines.newCoroutineContext

public abstract class ChannelFlowCollector<T>(

    /**
     * Upstream flow that is connected to this downstream flow.
     */
    @JvmField public val upstream: Flow<T>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collect(collector: FlowCollector<T>) =
        collectImpl(collector)

    override suspend fun collectTo(scope: ProducerScope<T>) =
        sendImpl(scope)

    /**
     * Collects the upstream flow into [collector]; [collect] calls it
     * directly when no channel is needed.
     */
    public abstract suspend fun collectUpstream(collector: FlowCollector<T>)

    private suspend fun collectImpl(collector: FlowCollector<T>) {
        // fast path when channel/buffer is not used
        if (capacity == -3) {
            val collectContext = coroutineContext
            val newContext = collectContext.newCoroutineContext(context)
            // The merged context equals the caller's, so collection runs in place with no context
            // switch.
            if (newContext == collectContext) {
                return collectUpstream(collector)
            }
            // The interceptor is the same and only other elements differ, so the context changes
            // without a dispatch.
            if (newContext[ContinuationInterceptor]
                == collectContext[ContinuationInterceptor]
            ) {
                return collectInContext(collector, newContext)
            }
        }
        // Reached with a different interceptor or another capacity; ChannelFlow's collect then
        // runs the producer, which reaches collectTo.
        super.collect(collector) // use the default implementation
    }

    public suspend fun collectInContext(collector: FlowCollector<T>, context: CoroutineContext) {
        withContextUndispatched(
            newContext = context,
            collector.withUndispatchedContextCollector(coroutineContext),
            block = {
                collectUpstream(it)
            }
        )
    }

    private suspend fun sendImpl(sink: ProducerScope<T>) {
        // SendingCollector forwards each emitted value into the sink's channel.
        collectUpstream(
            SendingCollector(sink)
        )
    }

    override fun toString(): String {
        return "$upstream -> ${super.toString()}"
    }
}
