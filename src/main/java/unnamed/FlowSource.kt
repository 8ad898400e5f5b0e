/*
 * Turns a layout-change callback into a cold Flow of WindowLayoutInfo. Each collector registers
 * its own listener, which is removed when that collection ends. flowOn(Main) makes registration
 * and unregistration run on the main thread.
 */
package unnamed

import android.content.Context
import androidx.core.util.Consumer
import androidx.window.WindowSdkExtensions
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.WindowMetricsCalculator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

class FlowSource(
    private val store: WindowMetricsCalculator,
    private val sessionProvider: WindowLayoutCallbacks,
    private val authClient: WindowSdkExtensions
) : FlowProvider {

    override fun subscribe(context: Context): Flow<WindowLayoutInfo> = callbackFlow {
        // trySend does not suspend; if the channel buffer is full, that update is dropped.
        val listener = Consumer { ws: WindowLayoutInfo -> trySend(ws) }
        sessionProvider.registerLayoutChangeCallback(context, { it.run() }, listener)
        awaitClose { sessionProvider.unregisterLayoutChangeCallback(listener) }
    }.flowOn(Dispatchers.Main)
}
