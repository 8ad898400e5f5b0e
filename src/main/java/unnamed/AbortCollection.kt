package unnamed

import kotlin.coroutines.cancellation.CancellationException

/** Thrown by a collector to stop a flow early; owner is the collector that threw it. */
class AbortCollection(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed") {
    override fun fillInStackTrace(): Throwable = this
}

object AbortChecks {
    /** Swallows an abort thrown by owner; any other collector's abort goes on up. */
    @JvmStatic
    fun checkOwner(e: AbortCollection, owner: Any) {
        if (e.owner !== owner) throw e
    }
}
