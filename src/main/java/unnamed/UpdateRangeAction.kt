/*
 * Reacts to changes in a selection state's ranges: it compares the current horizontal and vertical
 * values with the last recorded ones and, on any change, refreshes the bounds of the host's
 * primary and secondary nodes, invalidates the host view and stores the ranges for the selected
 * node. The new values are recorded at the end of every run.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class UpdateRangeAction(private val state: SelectionState, private val host: SelectionHost) :
    Lambda(0), Function0<Unit> {
    override fun invoke() {
        val aa = state.horizontalRange()
        val dd = state.verticalRange()
        val bb = state.lastHorizontalValue()
        val b = state.lastVerticalValue()

        // Change on each axis since the last recorded values.
        val dx = if (aa != null && bb != null) aa.value().invoke() - bb else 0F
        // A missing range or last value gives 0, so the first run only records values; for
        // example, last 10 and current 14 gives dx 4, which triggers a refresh.
        val dy = if (dd != null && b != null) dd.value().invoke() - b else 0F

        if (dx != 0F || dy != 0F) {
            val selectedItemId = host.toVirtualId(state.nodeId())

            val conditionMeta = host.currentNodes.get(host.primaryNodeId)
            if (conditionMeta != null) {
                try {
                    // An IllegalStateException while reading bounds skips only that node's update.
                    host.primaryNodeInfo?.setBounds(host.boundsOf(conditionMeta))
                } catch (e: IllegalStateException) {
                    // ignored
                }
            }

            val conditionMeta2 = host.currentNodes.get(host.secondaryNodeId)
            if (conditionMeta2 != null) {
                try {
                    host.secondaryNodeInfo?.setBounds(host.boundsOf(conditionMeta2))
                } catch (e: IllegalStateException) {
                    // ignored
                }
            }

            host.hostView().invalidate()

            val conditionMeta3 = host.currentNodes.get(selectedItemId)
            if (conditionMeta3 != null) {
                val node = conditionMeta3.node()
                val item = node?.layoutNode()
                if (item != null) {
                    if (aa != null) host.horizontalRanges.put(selectedItemId, aa)
                    if (dd != null) host.verticalRanges.put(selectedItemId, dd)
                    host.notifyNodeChanged(item)
                }
            }
        }

        if (aa != null) state.setLastHorizontalValue(aa.value().invoke())
        if (dd != null) state.setLastVerticalValue(dd.value().invoke())
    }
}
