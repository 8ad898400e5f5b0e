package unnamed;

import kotlin.Unit;

public abstract class SimpleLayoutKt {
  /**
   * Restart entry that calls SimpleLayout again with the original default mask, after ORing bit 0
   * into the original flags.
   */
  public static Unit recompose(BuilderBase builderBase, SuspendFunction2 coroutineBlock, int i, int i2, ConversationState conversationState, int i3) {
    SimpleLayout(builderBase, coroutineBlock, conversationState, ComposerChanges.updateChangedFlags(i | 1), i2);
    return Unit.INSTANCE;
  }

  public static final void SimpleLayout(BuilderBase builderBase, SuspendFunction2 coroutineBlock, ConversationState conversationState, int i, int i2) {
    int i3;
    ConversationState composer = conversationState.startRestartGroup(-1854833411);
    // Bit 0 of i2 marks builderBase as defaulted; its change bits are then set to 6 so no
    // comparison runs, and BuilderBase.Default is substituted below.
    int i4 = i2 & 1;
    if (i4 != 0) {
      i3 = i | 6;
    } else if ((i & 6) == 0) {
      i3 = (composer.changed(builderBase) ? 4 : 2) | i;
    } else {
      i3 = i;
    }
    if ((i & 48) == 0) {
      i3 |= composer.changedInstance(coroutineBlock) ? 32 : 16;
    }
    // (i3 & 19) == 18 means both arguments are unchanged and bit 0 is clear; only then may the
    // body be skipped.
    if (composer.shouldExecute(((i3 & 19) != 18), (i3 & 1))) {
      if (i4 != 0) {
        builderBase = BuilderBase.Default;
      }
      if (ComposerTraceKt.isTraceInProgress()) {
        ComposerTraceKt.traceEventStart(-1854833411, i3, -1, "androidx.compose.foundation.text.selection.SimpleLayout (SimpleLayout.kt:30)");
      }
      // The measure policy is stored on the first pass and read back from the slot afterwards.
      Object value = composer.getValue();
      if (value == ConversationState.EMPTY_HOLDER.getEmpty()) {
        value = SimpleLayoutMeasurePolicy.INSTANCE;
        composer.setPayload(value);
      }
      MeasurePolicy measurePolicy = (MeasurePolicy) value;
      int keyHash = Long.hashCode(ComposeRuntime.currentCompositeKeyHash(composer, 0));
      ValueResolver dispatcher = composer.getDispatcher();
      BuilderBase modifier = ModifierUtils.materialize(composer, builderBase);
      LayoutNode.Companion companion = LayoutNode.Companion;
      CoroutineBlock factory = companion.getDefaultNodeFactory();
      // These reduce to (i3 >> 3) & 14, which moves coroutineBlock's change bits into the first
      // slot for the content call; for example, i3 = 32 gives 4.
      int i5 = (i3 << 3) & 112;
      int i6 = (i3 >> 3) & 14;
      int i7 = ((i6 | 384 | i5) << 6) & 896;
      if (composer.getContext() == null) {
        ComposeRuntime.invalidApplier();
      }
      composer.recycle();
      if (composer.isEmpty()) {
        composer.removeCallback(factory);
      } else {
        composer.markReady();
      }
      ConversationState updater = ComposeUpdater.updaterOf(composer);
      ComposeUpdater.set(updater, measurePolicy, companion.getLayoutDirectionAction());
      ComposeUpdater.set(updater, dispatcher, companion.getMeasurePolicyAction());
      ComposeUpdater.set(updater, Integer.valueOf(keyHash), companion.getDepthAction());
      ComposeUpdater.update(updater, companion.getApplyCheckAction());
      ComposeUpdater.set(updater, modifier, companion.getCompositionLocalsAction());
      coroutineBlock.invoke(composer, Integer.valueOf((i7 >> 6) & 14));
      composer.begin();
      if (ComposerTraceKt.isTraceInProgress()) {
        ComposerTraceKt.traceEventEnd();
      }
    } else {
      composer.clearPending();
    }
    // The lambda captures the resolved modifier; i2 is passed unchanged, so a defaulted modifier
    // is replaced with BuilderBase.Default again on restart.
    ScopeUpdate scopeUpdate = composer.getOptions();
    if (scopeUpdate != null) {
      BuilderBase currentModifier = builderBase;
      // Runs this layout again when its scope is invalidated
      scopeUpdate.updateScope((nextComposer, changed) -> recompose(currentModifier, coroutineBlock, i, i2, (ConversationState) nextComposer, (Integer) changed));
    }
  }
}
