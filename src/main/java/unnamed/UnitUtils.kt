/*
 * Holds shared constant implementations (identity easing, unit scale and density, a filter that
 * drops Item2.Excluded) plus helpers that build a unit modifier and animate a scroll.
 * scrollByOffset drives Animations.animate inside a controller scroll and sums what each frame's
 * scrollBy actually consumed.
 */
package unnamed

object UnitUtils {

    val LINEAR_EASING: FloatTransform = object : FloatTransform {
        override fun apply(f: Float): Float {
            return f
        }
    }

    val UNIT_MODIFIER: UnitModifier = object : UnitModifier {
        override val scale: Float get() = 1f
    }

    val UNIT_DENSITY: FontSpec = object : FontSpec {
        override val fontScale: Float get() = 1f
        override val density: Float get() = 1f
    }

    // Accepts every value, null included, except Item2.Excluded.
    val DEFAULT_FILTER = Function1<Any?, Boolean> { current ->
        (current as Item2?) != Item2.Excluded
    }

    @JvmStatic
    fun isCustomPlaceholder(placeholder: Placeholder?): Boolean {
        // Null also counts as custom, because null !is DefaultPlaceholder is true, so only a
        // DefaultPlaceholder instance yields false.
        return placeholder !is DefaultPlaceholder
    }

    @JvmStatic
    fun applyTo(
        builder: BuilderBase,
        spacing: Spacing,
        height: Orientation,
        shape: Shape,
        requireLayout: Boolean = true,
        flag: Boolean = false,
        nativeHandle: Placeholder? = null,
        drawContent: InputSource? = null,
        modifier: Transition? = null
    ): BuilderBase {
        return builder.add(
            UnitModifierImpl(spacing, height, shape, requireLayout, flag, nativeHandle, drawContent, modifier)
        )
    }

    // Animates a scroll by [offset] and returns the part of it that was actually consumed.
    @JvmStatic
    suspend fun scrollByOffset(controller: ScrollController, offset: PackedOffset): PackedOffset {
        var previous = 0f
        controller.scroll(ScrollPriority.Default) {
            val target = controller.toFloat(offset)
            Animations.animate(0f, target) { value, _ ->
                val consumed = controller.applyDirection(
                    controller.toFloat(
                        scrollBy(controller.toOffset(controller.applyDirection(value - previous)), ScrollSource.Primary)
                    )
                )
                // Only the consumed distance is added, so the next frame's request of value -
                // previous carries any shortfall; e.g. a frame value of 30 fully consumed gives
                // 30, then a frame value of 60 with only 10 consumed gives 40, which is returned
                // if the animation ends there.
                previous += consumed
            }
        }
        return controller.toOffset(previous)
    }
}
