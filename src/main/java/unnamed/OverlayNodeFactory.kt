package unnamed

internal object OverlayNodeFactory : NodeFactory {

    override fun create(source: NodeResolver): NodeHandle = OverlayNode(source)

    /**
     * Singleton: identity equality and a constant hash make every use compare equal.
     */
    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = -1

    class OverlayNode(private val scope: NodeResolver) : BuilderBase.Applier(), DrawNode {

        internal var isPressed = false
        internal var isHovered = false
        internal var isFocused = false

        override fun onAttach() {
            // Interactions are collected for as long as the node's coroutine scope lives.
            CoroutineBuilders.launch(coroutineScope()) {
                scope.interactions().collect(InteractionStateCollector(this@OverlayNode))
            }
        }

        /**
         * Content is drawn first, so the tint lies on top. A press (30% black) takes precedence
         * over the lighter hover/focus tint (10%).
         */
        override fun draw(drawScope: DrawingScope) {
            drawScope.drawContent()
            if (isPressed) {
                DrawScopeUtils.fillRect(
                    drawScope,
                    color = ColorComponents.black().copy(alpha = 0.3f),
                    size = drawScope.canvasSize(),
                )
                return
            }
            if (isHovered || isFocused) {
                DrawScopeUtils.fillRect(
                    drawScope,
                    color = ColorComponents.black().copy(alpha = 0.1f),
                    size = drawScope.canvasSize(),
                )
            }
        }
    }
}
