package unnamed

import java.util.NoSuchElementException
import kotlinx.coroutines.flow.FlowCollector

object FlowUtils {
    // Returns the first element accepted by [limit]; throws if the flow completes without one.
    @JvmStatic
    suspend fun CalendarEntryModel.firstMatching(limit: suspend (Any?) -> Boolean): Any? {
        val m = MutableHolder()
        // A sentinel, not null, marks "nothing matched", so a matching element that is itself null
        // is still returned.
        m.value = SentinelValues.NULL
        val st = FirstMatchCollector(limit, m)
        try {
            collect(st)
        } catch (e: AbortCollection) {
            // Throwing is the normal stop after a match; checkOwner gets st so an abort raised by
            // this collector can be told apart from other aborts.
            AbortChecks.checkOwner(e, st)
        }

        val result: Any? = m.value
        if (result === SentinelValues.NULL) {
            throw NoSuchElementException("Expected at least one element matching the predicate $limit")
        }

        return result
    }

    // Returns the first emitted element, or null if the flow emits nothing.
    @JvmStatic
    suspend fun CalendarEntryModel.firstElement(): Any? {
        val m = MutableHolder()
        val st = object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                m.value = value
                // Throwing ends collection after the first value, so later upstream values are
                // never produced.
                throw AbortCollection(this)
            }
        }

        try {
            collect(st)
        } catch (e: AbortCollection) {
            AbortChecks.checkOwner(e, st)
        }

        // Null both when the flow is empty and when its first element is null.
        return m.value
    }

    // Stores the first matching element and stops the collection by throwing.
    class FirstMatchCollector(
        private val limit: suspend (Any?) -> Boolean,
        private val m: MutableHolder
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            if (limit(value)) {
                m.value = value
                throw AbortCollection(this)
            }
        }
    }
}
