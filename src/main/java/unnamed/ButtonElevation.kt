package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember

class ButtonElevation(
    private val defaultElevation: Dp,
    private val pressedElevation: Dp,
    private val hoveredElevation: Dp,
    private val focusedElevation: Dp,
    private val disabledElevation: Dp,
) {
    @Composable
    fun shadowElevation(enabled: Boolean, interactionSource: Provider5): ValueHolder5 =
        animateElevation(enabled = enabled, interactionSource = interactionSource)
    @Composable
    private fun animateElevation(enabled: Boolean, interactionSource: Provider5): ValueHolder5 {
        val command = remember { mutableStateListOf<LayoutDirection5>() }
        // Each end or cancel event removes the start it refers to, so the list holds only
        // interactions still in progress.
        LaunchedEffect(interactionSource) {
            interactionSource.get().collect { interaction ->
                when (interaction) {
                    is ChipElevation -> command.add(interaction)
                    is NavigationKeyframes -> command.remove(interaction.delegate)
                    is FocusStart -> command.add(interaction)
                    is FocusEnd -> command.remove(interaction.start)
                    is PressStart -> command.add(interaction)
                    is PressEnd -> command.remove(interaction.start)
                    is PressCancel -> command.remove(interaction.start)
                }
            }
        }
        // The most recent active interaction decides the elevation, e.g. a press after a focus
        // gives pressedElevation until the press ends.
        val size = command.lastOrNull()
        val alignment = when {
            !enabled -> disabledElevation
            size is PressStart -> pressedElevation
            size is ChipElevation -> focusedElevation
            size is FocusStart -> hoveredElevation
            else -> defaultElevation
        }
        // Created once with the first target; later targets only change it through the effect
        // below.
        val animatable = remember { OffsetAnimatable(alignment, getOffsetConverter(Dp)) }
        // Restarts whenever the target changes, cancelling an unfinished animation.
        LaunchedEffect(alignment) {
            if (animatable.value != alignment) {
                // When disabled, it animates to disabledElevation without passing any interaction.
                if (!enabled) animatable.animateTo(alignment)
                else {
                    // Maps the current value back to the interaction it belongs to; a value
                    // matching none of the three gives null.
                    val interaction = when (animatable.value) {
                        pressedElevation -> PressStart(AlignmentKey.Zero)
                        focusedElevation -> ChipElevation()
                        hoveredElevation -> FocusStart()
                        else -> null
                    }
                    animatable.animateElevationTo(alignment, interaction, size)
                }
            }
        }
        return animatable.asState()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ButtonElevation) return false
        if (defaultElevation != other.defaultElevation) return false
        if (pressedElevation != other.pressedElevation) return false
        if (hoveredElevation != other.hoveredElevation) return false
        if (focusedElevation != other.focusedElevation) return false
        if (disabledElevation != other.disabledElevation) return false
        return true
    }

    override fun hashCode(): Int {
        var result = defaultElevation.hashCode()
        result = 31 * result + pressedElevation.hashCode()
        result = 31 * result + hoveredElevation.hashCode()
        result = 31 * result + focusedElevation.hashCode()
        result = 31 * result + disabledElevation.hashCode()
        return result
    }
}
