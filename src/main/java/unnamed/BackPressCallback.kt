/*
 * Forwards back presses to a BackHandler; when the handler declines, the callback removes itself
 * and re-dispatches back through the activity.
 */
package unnamed

import androidx.activity.OnBackPressedCallback

class BackPressCallback(
    private val handler: BackHandler,
    private val activity: BaseXwActivity,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (!handler.onBack()) {
            isEnabled = false
            remove()
            activity.refreshSession()
            return
        }
        isEnabled = true
    }
}
