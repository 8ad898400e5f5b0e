package unnamed

object SyncFlows {
    @JvmStatic
    fun buildSyncFlow(sync: SyncContext, force: Boolean, args: Array<out String>, data: CalendarData<*, *>): CalendarEntryModel {
        val sourceFlow = StateFlowViews.derive(sync.syncHandle().observe(*args, sync = true))

        return object : CalendarEntryModel {
            override suspend fun collect(collector: FlowCollector) {
                sourceFlow.collect(SyncFlowCollector(collector, sync, force, data))
            }
        }
    }

    // Reloads the payload on every emission of the source flow and forwards it downstream.
    class SyncFlowCollector(
        private val downstream: FlowCollector,
        private val sync: SyncContext,
        private val force: Boolean,
        private val data: CalendarData<*, *>
    ) : FlowCollector {
        override suspend fun emit(value: Any?) {
            // The emitted value only triggers a reload and is discarded; each emission causes a
            // fresh payload read.
            val result = StorageDelegates.readPayloadAsync(sync, true, force, data)
            downstream.emit(result)
        }
    }
}
