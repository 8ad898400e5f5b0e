/*
 * Keeps one counter per index in a state flow for collectors to observe. Each updateCounts builds
 * a new array with one added at every index in keys; keys outside 0 until count are ignored.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class SelectionCounter(
    count: Int,
) {
    private val state: MutableStateFlow<IntArray> = MutableStateFlow(IntArray(count))

    suspend fun collect(
        collector: FlowCollector<IntArray>,
    ) {
        state.collect(collector)
    }

    fun updateCounts(
        keys: Set<Int>,
    ) {
        // The flow compares arrays by reference, so without this an empty set would still emit an
        // unchanged copy.
        if (keys.isEmpty()) return

        // Increments the count at every index contained in keys
        state.update { existing ->
            IntArray(existing.size) {
                if (it in keys) {
                    existing[it] + 1
                } else {
                    existing[it]
                }
            }
        }
    }
}
