package unnamed

import android.content.Context
import androidx.core.util.Consumer
import androidx.window.layout.WindowLayoutInfo
import java.util.concurrent.Executor

/** Where window layout changes are registered for: each change of a context's window goes to the callback on the executor. */
interface WindowLayoutCallbacks {
    fun registerLayoutChangeCallback(context: Context, executor: Executor, callback: Consumer<WindowLayoutInfo>)

    fun unregisterLayoutChangeCallback(callback: Consumer<WindowLayoutInfo>)
}
