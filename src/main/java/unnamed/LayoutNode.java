package unnamed;

public interface LayoutNode {

    /**
     * Shared node callbacks. In each two-argument setter the node comes first and the value
     * second.
     */
    Companion INSTANCE = Companion.INSTANCE;

    final class Companion {

        public static final Companion INSTANCE = new Companion();

        /**
         * Constructor comes from KeyEvent2's companion, while VirtualConstructor goes through
         * LayoutNodeFactory and builds a new KeyEvent2 on every call.
         */
        public static final CoroutineBlock Constructor = KeyEvent2.COMPANION.getConstructor();

        public static final CoroutineBlock VirtualConstructor = LayoutNodeFactory.INSTANCE;

        /**
         * The names here do not match the setter called: SetCompositeKeyHash calls setBuilder,
         * SetModifier calls setFontSpec, SetMeasurePolicy calls setValueResolver,
         * SetLayoutDirection calls setMeasurePolicy, SetDensity calls setLayoutDirection and
         * SetViewConfiguration calls setChipStyle.
         */
        public static final SuspendFunction2 SetCompositeKeyHash = CompositionLocalsAction.INSTANCE;

        public static final SuspendFunction2 SetModifier = ModifierAction.INSTANCE;

        public static final SuspendFunction2 SetMeasurePolicy = MeasurePolicyAction.INSTANCE;

        public static final SuspendFunction2 SetLayoutDirection = LayoutDirectionAction.INSTANCE;

        public static final SuspendFunction2 SetDensity = DensityAction.INSTANCE;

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
    }

    void setFontSpec(FontSpec fontSpec);

    void setLayoutDirection(LayoutDirection layoutDirection);

    void setMeasurePolicy(MeasurePolicy measurePolicy);

    void setDepth(int i);

    void setValueResolver(ValueResolver valueResolver);

    void setBuilder(BuilderBase builderBase);

    void setChipStyle(ChipStyle chipStyle);
}
