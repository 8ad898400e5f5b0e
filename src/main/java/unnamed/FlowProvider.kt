package unnamed

import android.content.Context
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.Flow

/** Gives the window layout (folds, hinges) of a context's window as a flow of its changes. */
interface FlowProvider {
    fun subscribe(context: Context): Flow<WindowLayoutInfo>
}
