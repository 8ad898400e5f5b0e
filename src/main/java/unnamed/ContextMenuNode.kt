/*
 * A modifier node that opens a context menu at a pointer position. Pointer input is delegated to a
 * suspending node whose detectAtFromLastContact reports offsets to tryShowContextMenu.
 * onGloballyPositioned stores the node's layout coordinates as anchor. The inner position provider
 * later uses anchor to map the offset into the coordinates it is given. Showing runs in the node's
 * coroutine scope. There the optional callback is awaited before host.show, and update swaps that
 * callback in place.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.launch

internal class ContextMenuNode(
    private var contextMenuCallback: (suspend (Offset) -> Unit)?,
) : BaseModifierNode(), Stage, LayoutAwareModifierNode {
    /**
     * Held in snapshot state; stays null until the first placement, and getMillis fails if asked
     * for a position before then.
     */
    private var anchor: LayoutCoordinates?
            by mutableStateOf(null)

    init {
        delegate(
            SuspendingPointerInputModifierNode {
                detectAtFromLastContact(
                    onPositionChanged = ::tryShowContextMenu
                )
            }
        )
    }

    override fun onGloballyPositioned(
        coordinates: LayoutCoordinates,
    ) {
        anchor = coordinates
    }

    private fun tryShowContextMenu(
        offset: Offset,
    ) {
        // With no host provided through LocalContextMenuHost, the offset is dropped and no menu
        // opens.
        val host = currentValueOf(
            local = LocalContextMenuHost
        ) ?: return
        val provider = ContextMenuPositionProvider(
            offset = offset
        )

        // host.show runs only after the suspending callback returns, and is never reached if the
        // callback throws.
        coroutineScope.launch {
            contextMenuCallback?.invoke(offset)
            host.show(
                positionProvider = provider
            )
        }
    }

    fun update(
        contextMenuCallback: (suspend (Offset) -> Unit)?,
    ) {
        this.contextMenuCallback = contextMenuCallback
    }

    private inner class ContextMenuPositionProvider(
        val offset: Offset,
    ) : TimeSource {
        override fun getMillis(
            coordinates: LayoutCoordinates,
        ): Offset {
            // Read when a position is requested rather than when the provider is built, so the
            // latest placement is used.
            val anchorCoordinates = anchor
                ?: throwNullCheckFailure(
                    "Tried to open context menu before the anchor was placed."
                )
            // For example, with the anchor at (100, 50) relative to coordinates and an offset of
            // (10, 10), this yields (110, 60).
            return coordinates.localPositionOf(
                relativeTo = anchorCoordinates,
                offset = offset
            )
        }

        override fun createRequest(
            coordinates: LayoutCoordinates,
        ): Rect {
            return Rect(
                offset = getMillis(
                    coordinates = coordinates
                ),
                size = Size.Zero,
            )
        }

        override fun getRepository(): ContextMenuRepository {
            return contextMenuRepositoryOf(
                recognized = this@ContextMenuNode
            )
        }
    }

    private companion object
}
