/*
 * Turns a button's interaction stream into an animated elevation value for Compose. One effect
 * collects hover, focus and press events into a remembered list. The most recent entry still in
 * progress picks which of five elevations is the target, and being disabled overrides them all. A
 * second effect, keyed on that target, animates a remembered Animatable toward it, with a tween
 * chosen from the interaction being left and the one being entered. Callers read the result
 * through the returned holder, which reads the animation's state on each call.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.Animatable as OffsetAnimatable
import androidx.compose.foundation.interaction.Interaction as LayoutDirection5
import androidx.compose.foundation.interaction.InteractionSource as Provider5
import androidx.compose.foundation.interaction.HoverInteraction.Enter as ChipElevation
import androidx.compose.foundation.interaction.HoverInteraction.Exit as NavigationKeyframes
import androidx.compose.foundation.interaction.FocusInteraction.Focus as FocusStart
import androidx.compose.foundation.interaction.FocusInteraction.Unfocus as FocusEnd
import androidx.compose.foundation.interaction.PressInteraction.Press as PressStart
import androidx.compose.foundation.interaction.PressInteraction.Release as PressEnd
import androidx.compose.foundation.interaction.PressInteraction.Cancel as PressCancel
import androidx.compose.ui.geometry.Offset

/**
 * Holds five elevations; equality and hashing cover all five, so instances built with the same
 * values compare equal.
 */
class ButtonElevation(
    private val defaultElevation: Dp,
    private val pressedElevation: Dp,
    private val hoveredElevation: Dp,
    private val focusedElevation: Dp,
    private val disabledElevation: Dp,
) {
    /** The elevations as the floats compiled code passes, in the same order. */
    constructor(
        defaultElevation: Float,
        pressedElevation: Float,
        hoveredElevation: Float,
        focusedElevation: Float,
        disabledElevation: Float,
        marker: DefaultConstructorMarker?,
    ) : this(Dp.box(defaultElevation), Dp.box(pressedElevation), Dp.box(hoveredElevation), Dp.box(focusedElevation), Dp.box(disabledElevation))

    @Composable
    fun shadowElevation(enabled: Boolean, interactionSource: Provider5): ValueHolder5 =
        animateElevation(enabled = enabled, interactionSource = interactionSource)
    @Composable
    private fun animateElevation(enabled: Boolean, interactionSource: Provider5): ValueHolder5 {
        // Each start event is added, and its end event removes that same start object, so the list
        // holds only interactions still in progress, in the order they began.
        val command = remember { mutableStateListOf<LayoutDirection5>() }
        // Keyed on the source, so passing a different source cancels this collection and starts
        // one on the new source.
        LaunchedEffect(interactionSource) {
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is ChipElevation -> command.add(interaction)
                    is NavigationKeyframes -> command.remove(interaction.enter)
                    is FocusStart -> command.add(interaction)
                    is FocusEnd -> command.remove(interaction.focus)
                    is PressStart -> command.add(interaction)
                    is PressEnd -> command.remove(interaction.press)
                    is PressCancel -> command.remove(interaction.press)
                }
            }
        }
        // The latest interaction wins: hover enter then press gives [enter, press] and
        // pressedElevation; releasing leaves [enter] and hoveredElevation.
        val size = command.lastOrNull()
        // Disabled is checked first, so it overrides any interaction in progress; an empty list
        // gives defaultElevation.
        val alignment = when {
            !enabled -> disabledElevation
            size is PressStart -> pressedElevation
            size is ChipElevation -> hoveredElevation
            size is FocusStart -> focusedElevation
            else -> defaultElevation
        }
        // Created once, starting at the first target; later targets are reached only through the
        // effect below.
        val animatable = remember { OffsetAnimatable(alignment, getOffsetConverter(Dp.Companion)) }
        // Runs again on every target change, and a new target cancels the animation still running
        // toward the previous one.
        LaunchedEffect(alignment) {
            // Skips animating when already at the target, as on first composition, where the
            // Animatable starts there.
            if (animatable.value != alignment) {
                // Disabled uses animateTo's default spec rather than the interaction tweens.
                if (!enabled) animatable.animateTo(alignment)
                else {
                    // Maps the current target back to the interaction it belongs to; a value
                    // matching none of the three gives null.
                    val interaction = when (animatable.targetValue) {
                        pressedElevation -> PressStart(Offset.Zero)
                        hoveredElevation -> ChipElevation()
                        focusedElevation -> FocusStart()
                        else -> null
                    }
                    // The old target's interaction is the one being left and the latest list entry
                    // the one entered; releasing a press while hovering passes a press and a hover
                    // enter, giving a 120 ms tween.
                    animatable.animateElevationTo(alignment, interaction, size)
                }
            }
        }
        val state = animatable.asState()
        // The lambda reads the state each time it is called, so readers see each animation frame.
        return ValueHolder5 { state.value }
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

    /**
     * Folds all five fields with multiplier 31 in field order, matching the fields equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = defaultElevation.hashCode()
        result = 31 * result + pressedElevation.hashCode()
        result = 31 * result + hoveredElevation.hashCode()
        result = 31 * result + focusedElevation.hashCode()
        result = 31 * result + disabledElevation.hashCode()
        return result
    }
}

/** Animates a Dp as one float. */
private fun getOffsetConverter(companion: Dp.Companion): TwoWayConverter<Dp, AnimationVector1D> =
    TwoWayConverter({ AnimationVector1D(it.value) }, { Dp.box(it.value) })

/**
 * Shared by all three tweens below.
 */
private val ElevationEasing = CubicBezierEasing(0.40f, 0.0f, 0.60f, 1.0f)

/**
 * Animates to target: with the spec for entering the new interaction when there is one, otherwise
 * for leaving the old one (hover leaves quicker); with neither it snaps.
 */
private suspend fun OffsetAnimatable<Dp, AnimationVector1D>.animateElevationTo(target: Dp, from: LayoutDirection5?, to: LayoutDirection5?) {
    // Entering an interaction always takes 120 ms; leaving one takes 120 ms for hover and 150 ms
    // for focus or press.
    val spec: AnimationSpec<Dp>? = when {
        to != null -> TweenSpec(durationMillis = 120, easing = ElevationEasing)
        from is ChipElevation -> TweenSpec(durationMillis = 120, easing = ElevationEasing)
        from != null -> TweenSpec(durationMillis = 150, easing = ElevationEasing)
        else -> null
    }
    // With no interaction on either side, as when the list is empty and the old target equals none
    // of the three elevations, the value jumps without animating.
    if (spec != null) animateTo(target, spec) else snapTo(target)
}
