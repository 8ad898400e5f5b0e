package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.unit.LayoutDirection;

public interface LayoutNode {

    /**
     * Shared node callbacks. In each two-argument setter the node comes first and the value
     * second.
     */
    Companion Companion = new Companion();

    Companion INSTANCE = Companion;

    final class Companion {


        /**
         * Constructor comes from KeyEvent2's companion, while VirtualConstructor goes through
         * LayoutNodeFactory and builds a new KeyEvent2 on every call.
         */
        public static final Function0 Constructor = KeyEvent2.COMPANION.getConstructor();

        public static final Function0 VirtualConstructor = LayoutNodeFactory.INSTANCE;

        /**
         * In each two-argument setter the node comes first and the value second. The action
         * classes are named for other setters than the one they call: SetMeasurePolicy runs
         * LayoutDirectionAction (setMeasurePolicy), SetModifier CompositionLocalsAction
         * (setModifier), SetResolvedCompositionLocals MeasurePolicyAction (setCompositionLocalMap),
         * SetDensity ModifierAction (setDensity), SetLayoutDirection DensityAction
         * (setLayoutDirection), SetCompositeKeyHash SetDepthAction (setCompositeKeyHash).
         */
        public static final Function2 SetCompositeKeyHash = SetDepthAction.INSTANCE;
        public static final Function2 SetModifier = CompositionLocalsAction.INSTANCE;
        public static final Function2 SetMeasurePolicy = LayoutDirectionAction.INSTANCE;
        public static final Function2 SetResolvedCompositionLocals = MeasurePolicyAction.INSTANCE;
        public static final Function2 SetLayoutDirection = DensityAction.INSTANCE;
        public static final Function2 SetDensity = ModifierAction.INSTANCE;
        public static final Function2 SetViewConfiguration = SemanticsAction.INSTANCE;
        /**
         * ApplyOnDeactivatedNodeAssertion only reports an error for a deactivated KeyEvent2. It
         * never throws or changes the node.
         */
        public static final Function1 ApplyOnDeactivatedNodeAssertion = ApplyCheckAction.INSTANCE;

        public final Function1 getApplyOnDeactivatedNodeAssertion() {
            return ApplyOnDeactivatedNodeAssertion;
        }

        public final Function0 getConstructor() {
            return Constructor;
        }

        public final Function2 getSetLayoutDirection() {
            return SetLayoutDirection;
        }

        public final Function2 getSetCompositeKeyHash() {
            return SetCompositeKeyHash;
        }

        public final Function2 getSetMeasurePolicy() {
            return SetMeasurePolicy;
        }

        public final Function0 getVirtualConstructor() {
            return VirtualConstructor;
        }

        public final Function2 getSetModifier() {
            return SetModifier;
        }

        public final Function2 getSetResolvedCompositionLocals() {
            return SetResolvedCompositionLocals;
        }
    }

    /**
     * A measure policy for layouts whose intrinsic sizes cannot be asked: each intrinsic query
     * throws with the given message.
     */
    abstract class NoIntrinsicsMeasurePolicy implements MeasurePolicy {
        public final String error;

        public NoIntrinsicsMeasurePolicy(String error) {
            this.error = error;
        }

        @Override
        public int minIntrinsicWidth(IntrinsicMeasureScope scope, java.util.List measurables, int height) {
            throw new IllegalStateException(this.error);
        }

        @Override
        public int minIntrinsicHeight(IntrinsicMeasureScope scope, java.util.List measurables, int width) {
            throw new IllegalStateException(this.error);
        }

        @Override
        public int maxIntrinsicWidth(IntrinsicMeasureScope scope, java.util.List measurables, int height) {
            throw new IllegalStateException(this.error);
        }

        @Override
        public int maxIntrinsicHeight(IntrinsicMeasureScope scope, java.util.List measurables, int width) {
            throw new IllegalStateException(this.error);
        }
    }

    void setDensity(FontSpec density);

    void setLayoutDirection(LayoutDirection layoutDirection);

    void setMeasurePolicy(MeasurePolicy measurePolicy);

    void setCompositeKeyHash(int compositeKeyHash);

    void setCompositionLocalMap(ValueResolver compositionLocalMap);

    void setModifier(BuilderBase modifier);

    void setViewConfiguration(ChipStyle viewConfiguration);
}
