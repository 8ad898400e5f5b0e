package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

class FlowSource(
    private val store: SessionStore,
    private val sessionProvider: SessionProvider,
    private val authClient: AuthClient
) : FlowProvider {

    /**
     * Registration and unregistration run on the main thread. awaitClose keeps the flow open until
     * the collector cancels.
     */
    override fun subscribe(context: Context): Flow<VersionInfo> = callbackFlow {
        val listener = VersionListener { ws: VersionInfo -> trySend(ws) }
        // The executor runs each callback inline on the thread that delivers it.
        sessionProvider.registerListener(context, { it.run() }, listener)
        awaitClose { sessionProvider.unregisterListener(listener) }
    }.flowOn(Dispatchers.Main)
}
