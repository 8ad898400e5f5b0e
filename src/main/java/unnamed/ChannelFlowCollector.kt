package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * A channel-backed flow fed by upstream. When capacity is -3, collect may bypass the channel.
 */
public abstract class ChannelFlowCollector<T>(

    /**
     * Upstream flow that is connected to this downstream flow.
     */
    @JvmField public val upstream: CalendarEntryModel<T>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: CalendarSource
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collect(collector: FlowCollector<T>) =
        collectImpl(collector)

    override suspend fun send(sink: FlowValueSink<T>) =
        sendImpl(sink)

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
            // Nothing in the context changes, so upstream is collected in place with no channel.
            if (newContext == collectContext) {
                return collectUpstream(collector)
            }
            // Only non-dispatcher elements differ. The new context is entered undispatched,
            // without a thread switch.
            if (newContext[ContinuationInterceptor]
                == collectContext[ContinuationInterceptor]
            ) {
                return collectInContext(collector, newContext)
            }
        }
        // Reached when capacity is not -3 or the dispatcher differs. ChannelFlow then collects
        // through its channel.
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

    /**
     * Each upstream value is pushed into the sink through a collector adapter.
     */
    private suspend fun sendImpl(sink: FlowValueSink<T>) {
        collectUpstream(
            FlowValueSinkCollector(sink)
        )
    }

    override fun toString(): String {
        return "$upstream -> ${super.toString()}"
    }
}
