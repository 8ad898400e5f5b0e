/*
 * Measures two content slots and places them side by side: items of the first slot at x 0, and
 * items of the second after a column of SpacingDefaults.Big plus PaddingDefaults.Medium, all
 * centred vertically on the tallest item of the second slot. When the first slot has zero width,
 * the second slot is pulled left by half that column, and later changes of this offset are
 * animated in the given scope. lastOffset and offsetAnimatable keep their values across measure
 * passes, so each layout needs its own instance.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.unit.Constraints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StackMeasurePolicy(
    private val scope: CoroutineScope,
    val animationSpec: AnimationSpec<Int>
) : MultiContentMeasurePolicy {

    /**
     * Set only on the first measure pass; it becomes the starting value of the animatable.
     */
    private var lastOffset: Int? = null
    private var offsetAnimatable: Animatable<Int, AnimationVector1D>? = null

    override fun MeasureScope.measure(
        measurables: List<List<Measurable>>,
        constraints: Constraints
    ): MeasureResult {
        val leftPlaceables = measurables[0].map { it.measure(constraints) }
        val leftContentMaxWidth = leftPlaceables.maxOfOrNull { it.width } ?: 0

        val rightPlaceables = measurables[1].map { it.measure(constraints) }
        val rightContentMaxWidth = rightPlaceables.maxOfOrNull { it.width }
        val rightContentMaxHeight = rightPlaceables.maxOfOrNull { it.height } ?: 0

        // With Big 32px and Medium 16px, an empty first slot and a 100px second slot give 32 + 16
        // + 100 = 148, because the first slot's width is raised to at least Big.
        val width = leftContentMaxWidth.coerceAtLeast(SpacingDefaults.Big.roundToPx()) +
            PaddingDefaults.Medium.roundToPx() + (rightContentMaxWidth ?: 0)

        // With those numbers, the offset is -(32 + 16) / 2 = -24, so the second slot starts at 48
        // - 24 = 24.
        val offset = if (leftContentMaxWidth == 0) {
            -(SpacingDefaults.Big.roundToPx() + PaddingDefaults.Medium.roundToPx()) / 2
        } else {
            0
        }

        // animate the right content's offset when the left content appears or disappears
        if (lastOffset == null) {
            lastOffset = offset
        } else {
            val currentOffsetAnimatable = offsetAnimatable ?: Animatable(
                requireNotNull(lastOffset),
                Int.VectorConverter
            ).also { offsetAnimatable = it }
            if (currentOffsetAnimatable.targetValue != offset) {
                scope.launch {
                    currentOffsetAnimatable.animateTo(offset, animationSpec)
                }
            }
        }

        // Height comes only from the second slot, so a taller item in the first slot gets a
        // negative y and extends past the bounds.
        return layout(width, rightContentMaxHeight) {
            // Place in the vertical center
            leftPlaceables.forEach { x -> x.place(0, (rightContentMaxHeight - x.height) / 2) }
            val offsetX = SpacingDefaults.Big.roundToPx() + PaddingDefaults.Medium.roundToPx() +
                (offsetAnimatable?.value ?: offset)
            rightPlaceables.forEach { x -> x.place(offsetX, (rightContentMaxHeight - x.height) / 2) }
        }
    }
}
