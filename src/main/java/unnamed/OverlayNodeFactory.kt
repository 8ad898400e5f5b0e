/*
 * Creates overlay nodes that collect their interaction source once attached and draw a translucent
 * black rectangle over the content: a stronger one (0.3f) while pressed, a lighter one (0.1f)
 * while hovered or focused. The factory is a singleton compared by identity.
 */
package unnamed

import kotlinx.coroutines.launch

internal object OverlayNodeFactory : NodeResolver {

    override fun create(interactionSource: InteractionSource): PainterSession = OverlayNode(interactionSource)

    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = -1

    class OverlayNode(private val scope: InteractionSource) : BuilderBase.Applier(), ScreenEventListener {

        internal var isPressed = false
        internal var isHovered = false
        internal var isFocused = false

        override fun onAttach() {
            // Collection runs in the node's coroutineScope, so it lasts only as long as that
            // scope.
            coroutineScope.launch {
                scope.interactions.collect(InteractionStateCollector(this@OverlayNode))
            }
        }

        override fun handleEvent(drawScope: ActivityCallback) {
            drawScope.onFinished()
            if (isPressed) {
                DrawScopeUtils.drawRectWithDefaults(
                    drawScope,
                    Color2.copy(Color2.COMPANION.black, 0.3f, 0f, 0f, 0f, 14, null),
                    0L, drawScope.size, 0f, null, null, 0, 122, null,
                )
                // Press takes precedence, so the lighter hover or focus overlay is not drawn on
                // top of it.
                return
            }
            if (isHovered || isFocused) {
                DrawScopeUtils.drawRectWithDefaults(
                    drawScope,
                    Color2.copy(Color2.COMPANION.black, 0.1f, 0f, 0f, 0f, 14, null),
                    0L, drawScope.size, 0f, null, null, 0, 122, null,
                )
            }
        }
    }
}
