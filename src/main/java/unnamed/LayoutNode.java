package unnamed;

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
        public static final CoroutineBlock Constructor = KeyEvent2.COMPANION.getConstructor();

        public static final CoroutineBlock VirtualConstructor = LayoutNodeFactory.INSTANCE;

        /**
         * In each two-argument setter the node comes first and the value second. The action
         * classes are named for other setters than the one they call: SetMeasurePolicy runs
         * LayoutDirectionAction (setMeasurePolicy), SetModifier CompositionLocalsAction
         * (setBuilder), SetResolvedCompositionLocals MeasurePolicyAction (setValueResolver),
         * SetDensity ModifierAction (setFontSpec), SetLayoutDirection DensityAction
         * (setLayoutDirection), SetCompositeKeyHash SetDepthAction (setDepth).
         */
        public static final SuspendFunction2 SetCompositeKeyHash = SetDepthAction.INSTANCE;
        public static final SuspendFunction2 SetModifier = CompositionLocalsAction.INSTANCE;
        public static final SuspendFunction2 SetMeasurePolicy = LayoutDirectionAction.INSTANCE;
        public static final SuspendFunction2 SetResolvedCompositionLocals = MeasurePolicyAction.INSTANCE;
        public static final SuspendFunction2 SetLayoutDirection = DensityAction.INSTANCE;
        public static final SuspendFunction2 SetDensity = ModifierAction.INSTANCE;
        public static final SuspendFunction2 SetViewConfiguration = SemanticsAction.INSTANCE;
        public static final SuspendFunction2 ResetDepth = SetDepthAction.INSTANCE;
        /**
         * OnDetach only reports an error for a deactivated KeyEvent2. It never throws or changes
         * the node.
         */
        public static final CalendarData OnDetach = ApplyCheckAction.INSTANCE;

        public final CalendarData getOnDetach() {
            return OnDetach;
        }

        public final CoroutineBlock getConstructor() {
            return Constructor;
        }

        public final SuspendFunction2 getResetDepth() {
            return ResetDepth;
        }

        public final SuspendFunction2 getSetLayoutDirection() {
            return SetLayoutDirection;
        }

        public final SuspendFunction2 getSetCompositeKeyHash() {
            return SetCompositeKeyHash;
        }

        public final SuspendFunction2 getSetMeasurePolicy() {
            return SetMeasurePolicy;
        }

        public final CoroutineBlock getVirtualConstructor() {
            return VirtualConstructor;
        }

        public final SuspendFunction2 getSetModifier() {
            return SetModifier;
        }

        public final SuspendFunction2 getSetLocalMap() {
            return SetResolvedCompositionLocals;
        }

        public final SuspendFunction2 getSetKeyHash() {
            return SetCompositeKeyHash;
        }

        public final CalendarData getInit() {
            return OnDetach;
        }

        public final CalendarData getNodeInitializer() {
            return OnDetach;
        }

        public final CoroutineBlock getDefaultNodeFactory() {
            return Constructor;
        }

        public final SuspendFunction2 getLayoutDirectionAction() {
            return LayoutDirectionAction.INSTANCE;
        }

        public final SuspendFunction2 getMeasurePolicyAction() {
            return MeasurePolicyAction.INSTANCE;
        }

        public final SuspendFunction2 getDepthAction() {
            return SetDepthAction.INSTANCE;
        }

        public final SuspendFunction2 getCompositionLocalsAction() {
            return CompositionLocalsAction.INSTANCE;
        }

        public final CalendarData getApplyCheckAction() {
            return ApplyCheckAction.INSTANCE;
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

    void setFontSpec(FontSpec fontSpec);

    void setLayoutDirection(LayoutDirection layoutDirection);

    void setMeasurePolicy(MeasurePolicy measurePolicy);

    void setDepth(int i);

    void setValueResolver(ValueResolver valueResolver);

    void setBuilder(BuilderBase builderBase);

    void setChipStyle(ChipStyle chipStyle);
}
