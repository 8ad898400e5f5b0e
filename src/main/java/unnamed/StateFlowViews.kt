package unnamed

import androidx.room.InvalidationTracker
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

/** Views of the flows the database's observers feed. */
object StateFlowViews {
    /** The flow with only its latest value kept while the collector is busy. */
    @JvmStatic
    fun <T> derive(flow: Flow<T>): Flow<T> = flow.conflate()
}

/**
 * The names of the tables among tableNames that were written to, each time some were; with sync
 * the tables are emitted once at the start as well, so the first read happens without a write.
 */
fun InvalidationTracker.observe(vararg tableNames: String, sync: Boolean): Flow<Set<String>> = callbackFlow {
    val observer = object : InvalidationTracker.Observer(arrayOf(*tableNames)) {
        override fun onInvalidated(tables: Set<String>) {
            trySend(tables)
        }
    }
    if (sync) {
        send(tableNames.toSet())
    }
    addObserver(observer)
    awaitClose { removeObserver(observer) }
}
