/*
 * Compose pointer-input node that turns pointer enter and exit on the Main pass into
 * HoverInteraction Enter and Exit emissions on an interaction source. activeJob holds the open
 * Enter, so at most one hover is open at a time and each Exit names its Enter. Pointer events emit
 * from the node's coroutine scope with emit, while cancellation, detach and a source change use
 * tryEmit so they end the hover at once without suspending.
 */
package unnamed

import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.launch

class SessionJobController(
    @JvmField var flow: MutableInteractionSource
) : Modifier.Node(), PointerInputModifierNode {

    /**
     * null means no hover is open; set only after its Enter was emitted.
     */
    @JvmField var activeJob: HoverInteraction.Enter? = null

    /**
     * Ends any open hover on the old source before switching, so that source is not left with an
     * Enter that never gets an Exit.
     */
    fun setFlow(value: MutableInteractionSource) {
        if (flow != value) {
            cancelActiveJob()
            flow = value
        }
    }

    /** On the Main pass, starts the hover for an enter event and ends it for an exit event. */
    override fun onPointerEvent(
        source: PointerEvent,
        dispatcher: PointerEventPass,
        timestamp: IntSize
    ) {
        // Events of the other passes are ignored.
        if (dispatcher != PointerEventPass.Main) return

        val mask = source.type
        when {
            mask == PointerEventType.Enter -> {
                coroutineScope.launch { ensureJobStarted() }
            }

            mask == PointerEventType.Exit -> {
                coroutineScope.launch { cancelJobSuspend() }
            }
        }
    }

    override fun onCancelPointerInput() { cancelActiveJob() }

    override fun onDetach() { cancelActiveJob() }

    suspend fun ensureJobStarted() {
        if (activeJob == null) {
            val job = HoverInteraction.Enter()
            flow.emit(job)
            activeJob = job
        }
    }

    suspend fun cancelJobSuspend() {
        activeJob?.let { current ->
            flow.emit(HoverInteraction.Exit(current))
            activeJob = null
        }
    }

    /** Non-suspending cancellation, used when input is cancelled, on detach and from setFlow. */
    fun cancelActiveJob() {
        activeJob?.let { current ->
            flow.tryEmit(HoverInteraction.Exit(current))
            activeJob = null
        }
    }
}
