/*
 * Accepts an event only when its configuration exists and reports itself visible.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal object VisibleFilter : Lambda<Boolean>(1), Function1<KeyEvent2, Boolean> {
    override fun invoke(p1: KeyEvent2): Boolean {
        val xwDevice = p1.configuration()
        return xwDevice != null && xwDevice.isVisible()
    }
}
