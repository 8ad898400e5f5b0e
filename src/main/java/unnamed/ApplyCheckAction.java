/*
 * Checks a node before an apply. When the node is a KeyEvent2 whose isDeactivated returns true, a
 * message naming the node goes to Logger2.reportError. The node itself is left unchanged and the
 * call returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ApplyCheckAction extends Lambda implements Function1 {

    public static final ApplyCheckAction INSTANCE = new ApplyCheckAction();

    public ApplyCheckAction() {
        super(1);
    }

    @Override
    public Object invoke(Object node) {
        reportIfDeactivated((LayoutNode) node);
        return Unit.INSTANCE;
    }

    public final void reportIfDeactivated(LayoutNode layoutNode) {
        KeyEvent2 layoutNode2;
        // Nodes of any other LayoutNode type are never reported.
        if (layoutNode instanceof KeyEvent2) {
            layoutNode2 = (KeyEvent2) layoutNode;
        } else {
            layoutNode2 = null;
        }
        boolean deactivated = false;
        if (layoutNode2 != null && layoutNode2.isDeactivated()) {
            deactivated = true;
        }
        if (deactivated) {
            Logger2.reportError("Apply is called on deactivated node " + layoutNode);
        }
    }
}
