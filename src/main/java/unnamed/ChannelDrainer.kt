/*
 * Queues elements in an unlimited channel and hands them, one at a time, to a suspending handler
 * on a coroutine launched in the given scope. deliver enqueues each element and launches that
 * coroutine only when the pending counter reports zero. When the scope's job completes, a hook
 * reports the cause, closes the channel and passes every element still queued to onUndelivered.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import kotlinx.coroutines.channels.ClosedSendChannelException

/**
 * This implementation schedules a coroutine to run standalone,
 * which drains all elements pushed in the channel.
 *
 * When the scope's job completes, removes all pending elements from the channel, and invokes [onUndelivered] handler on them.
 */
internal class ChannelDrainer<T>(
    private val scope: CoroutineScope,
    onCancel: (Throwable?) -> Unit,
    onUndelivered: (element: T, cause: Throwable?) -> Unit,
    private val handler: suspend (T) -> Unit
) {
    private val channel: Channel<T> = Channel(capacity = UNLIMITED)

    private val pending = PendingCounter(0)

    init {
        // If the scope has no Job, no completion hook is registered.
        scope.coroutineContext[Job]
            ?.invokeOnCompletion { cause ->
                onCancel(cause)
                // Closing first makes any later deliver throw instead of leaving its element
                // stranded after the drain below.
                channel.close(cause)
                // tryReceive never suspends, so this loop ends as soon as the queue is empty.
                var element = channel.tryReceive().getOrNull()
                while (element != null) {
                    onUndelivered(element, cause)
                    element = channel.tryReceive().getOrNull()
                }
            }
    }

    fun deliver(element: T) {
        // With UNLIMITED capacity, trySend only fails once the channel is closed, so the check
        // below holds in every other case.
        channel.trySend(element).let { result ->
            if (result.isClosed) throw result.exceptionOrNull() ?: ClosedSendChannelException("Channel was closed normally")
            check(result.isSuccess)
        }
        if (pending.count() == 0) {
            scope.launch {
                check(pending.remaining() > 0)

                while (true) {
                    // Stops the loop once the scope is cancelled; the completion hook then handles
                    // what is left.
                    scope.ensureActive()
                    handler(channel.receive())
                    if (pending.size() == 0) break
                }
            }
        }
    }
}
