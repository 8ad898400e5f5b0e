/*
 * Describes an alignment node by its alignment and fill flag: create makes a new AlignmentNode,
 * and update copies both values onto an existing one.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.compose.ui.Alignment;

final class LayoutNodeElement extends Adapter2 {
    public final Alignment alignment;
    public final boolean fillParent;
    public final Function1 info;

    public LayoutNodeElement(Alignment alignment, boolean fillParent, Function1 calendarData) {
        this.alignment = alignment;
        this.fillParent = fillParent;
        this.info = calendarData;
    }

    @Override
    public AlignmentNode create() {
        return new AlignmentNode(this.alignment, this.fillParent);
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        LayoutNodeElement other = that instanceof LayoutNodeElement ? (LayoutNodeElement) that : null;
        // Alignment is compared by identity and info is ignored, so two elements differing only in
        // info are equal.
        return other != null && this.alignment == other.alignment && this.fillParent == other.fillParent;
    }

    @Override
    public void update(BuilderBase.Applier builderBase) {
        applyTo((AlignmentNode) builderBase);
    }

    public void applyTo(AlignmentNode alignmentNode) {
        alignmentNode.setAlignment(this.alignment);
        alignmentNode.setFillParent(this.fillParent);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: identical alignments give the same hash, and info is left out
        // here too.
        return Boolean.hashCode(this.fillParent) + (this.alignment.hashCode() * 31);
    }
}
