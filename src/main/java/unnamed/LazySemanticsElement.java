/*
 * Carries the five settings of a lazy layout's semantics from the element to its SemanticsNode.
 * create makes an empty node and fills it through update, so a new node and an updated one get the
 * same values. equals and hashCode cover all five fields: the item provider is compared by
 * reference, the state through EqualityUtils.areEqual and the orientation by identity.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import androidx.compose.foundation.gestures.Orientation;

/**
 * Adds the semantics of a lazy layout (item count, scroll state and direction) to its node.
 */
public final class LazySemanticsElement extends Adapter2<LazySemanticsElement.SemanticsNode> {
    public final Function0 itemProviderLambda;
    public final LazySemanticsState state;
    public final Orientation orientation;
    public final boolean userScrollEnabled;
    public final boolean reverseScrolling;

    public LazySemanticsElement(Function0 itemProviderLambda, LazySemanticsState state, Orientation orientation, boolean userScrollEnabled, boolean reverseScrolling) {
        this.itemProviderLambda = itemProviderLambda;
        this.state = state;
        this.orientation = orientation;
        this.userScrollEnabled = userScrollEnabled;
        this.reverseScrolling = reverseScrolling;
    }

    @Override
    public SemanticsNode create() {
        SemanticsNode node = new SemanticsNode();
        update(node);
        return node;
    }

    @Override
    public void update(SemanticsNode node) {
        node.itemProviderLambda = this.itemProviderLambda;
        node.state = this.state;
        node.orientation = this.orientation;
        node.userScrollEnabled = this.userScrollEnabled;
        node.reverseScrolling = this.reverseScrolling;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LazySemanticsElement)) {
            return false;
        }
        LazySemanticsElement that = (LazySemanticsElement) other;
        // The item provider counts as equal only when it is the same lambda object, so a new
        // lambda with the same behaviour makes two elements differ.
        return this.itemProviderLambda == that.itemProviderLambda && EqualityUtils.areEqual(this.state, that.state) && this.orientation == that.orientation && this.userScrollEnabled == that.userScrollEnabled && this.reverseScrolling == that.reverseScrolling;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier hash over the same five fields that equals compares. itemProviderLambda,
        // state and orientation must be non-null here, since their hashCode is called.
        return (((this.itemProviderLambda.hashCode() * 31 + this.state.hashCode()) * 31 + this.orientation.hashCode()) * 31 + Boolean.hashCode(this.userScrollEnabled)) * 31 + Boolean.hashCode(this.reverseScrolling);
    }

    /**
     * The mutable target of update, which overwrites all five fields together on each call.
     */
    public static final class SemanticsNode extends BuilderBase.Applier {
        public Function0 itemProviderLambda;
        public LazySemanticsState state;
        public Orientation orientation;
        public boolean userScrollEnabled;
        public boolean reverseScrolling;
    }
}
