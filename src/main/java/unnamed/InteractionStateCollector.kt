/*
 * Counts press, hover and focus interactions from an interaction flow and mirrors them into an
 * OverlayNode's three flags, asking for a redraw only when a flag flips. The counters let
 * overlapping interactions nest: after two presses and one release, pressCount is 1, so the node
 * stays pressed until the second release or cancel.
 */
package unnamed

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.PressInteraction
import kotlinx.coroutines.flow.FlowCollector

internal class InteractionStateCollector(
    private val node: OverlayNodeFactory.OverlayNode,
) : FlowCollector<Any?> {

    private var pressCount = 0
    private var hoverCount = 0
    private var focusCount = 0

    override suspend fun emit(value: Any?) {
        when (value) {
            is PressInteraction.Press -> pressCount++
            is PressInteraction.Release -> pressCount--
            is PressInteraction.Cancel -> pressCount--
            is HoverInteraction.Enter -> hoverCount++
            is HoverInteraction.Exit -> hoverCount--
            is FocusInteraction.Focus -> focusCount++
            is FocusInteraction.Unfocus -> focusCount--
        }
        val pressed = pressCount > 0
        val hovered = hoverCount > 0
        val focused = focusCount > 0
        var changed = false
        if (node.isPressed != pressed) {
            node.isPressed = pressed
            changed = true
        }
        if (node.isHovered != hovered) {
            node.isHovered = hovered
            changed = true
        }
        if (node.isFocused != focused) {
            node.isFocused = focused
            changed = true
        }
        // Emissions that change no flag, such as other interaction types, skip invalidation.
        if (changed) {
            DrawInvalidation.invalidate(node)
        }
    }
}
