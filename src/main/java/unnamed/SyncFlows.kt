/*
 * Builds a flow that re-reads a payload whenever the database's invalidation tracker reports a
 * change to the named tables. Each collection wraps the downstream collector in a
 * SyncFlowCollector, which ignores the emitted value, calls
 * StorageDelegates.readPayloadWithOptions and forwards its result.
 */
package unnamed

import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.FlowCollector

object SyncFlows {
    @JvmStatic
    fun buildSyncFlow(sync: RoomDatabase, force: Boolean, args: Array<out String>, data: Function1<*, *>): CalendarEntryModel {
        // Created once per buildSyncFlow call and shared by every collection of the returned flow.
        val sourceFlow = StateFlowViews.derive(sync.invalidationTracker.observe(*args, sync = true))

        return object : CalendarEntryModel {
            override suspend fun collect(collector: FlowCollector<Any?>) {
                sourceFlow.collect(SyncFlowCollector(collector, sync, force, data))
            }
        }
    }

    // Reloads the payload on every emission of the source flow and forwards it downstream.
    class SyncFlowCollector(
        private val downstream: FlowCollector<Any?>,
        private val sync: RoomDatabase,
        private val force: Boolean,
        private val data: Function1<*, *>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            val result = StorageDelegates.readPayloadWithOptions(sync, true, force, data)
            downstream.emit(result)
        }
    }
}
