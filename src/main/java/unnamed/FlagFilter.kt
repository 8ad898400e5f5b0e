/*
 * Accepts an event whose node chain contains NodeKind.of(8).
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal object FlagFilter : Lambda<Boolean>(1), Function1<KeyEvent2, Boolean> {

    override fun invoke(p1: KeyEvent2): Boolean = p1.nodeChain().contains(NodeKind.of(8))
}
