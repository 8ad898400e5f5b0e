package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public abstract class SimpleLayoutKt {
  /**
   * Restart entry that calls SimpleLayout again with the original default mask, after ORing bit 0
   * into the original flags.
   */
  public static Unit recompose(BuilderBase builderBase, Function2 coroutineBlock, int changed, int defaults, ConversationState conversationState, int force) {
    SimpleLayout(builderBase, coroutineBlock, conversationState, ComposerChanges.updateChangedFlags(changed | 1), defaults);
    return Unit.INSTANCE;
  }

  public static final void SimpleLayout(BuilderBase builderBase, Function2 coroutineBlock, ConversationState conversationState, int changed, int defaults) {
    int dirty;
    ConversationState composer = conversationState.startRestartGroup(-1854833411);
    // Bit 0 of defaults marks builderBase as defaulted; its change bits are then set to 6 so no
    // comparison runs, and BuilderBase.Default is substituted below.
    int modifierOmitted = defaults & 1;
    if (modifierOmitted != 0) {
      dirty = changed | 6;
    } else if ((changed & 6) == 0) {
      dirty = (composer.changed(builderBase) ? 4 : 2) | changed;
    } else {
      dirty = changed;
    }
    if ((changed & 48) == 0) {
      dirty |= composer.changedInstance(coroutineBlock) ? 32 : 16;
    }
    // (dirty & 19) == 18 means both arguments are unchanged and bit 0 is clear; only then may the
    // body be skipped.
    if (composer.shouldExecute(((dirty & 19) != 18), (dirty & 1))) {
      if (modifierOmitted != 0) {
        builderBase = BuilderBase.Default;
      }
      if (ComposerTraceKt.isTraceInProgress()) {
        ComposerTraceKt.traceEventStart(-1854833411, dirty, -1, "androidx.compose.foundation.text.selection.SimpleLayout (SimpleLayout.kt:30)");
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
      Function0 factory = companion.getConstructor();
      // These reduce to (dirty >> 3) & 14, which moves coroutineBlock's change bits into the first
      // slot for the content call; for example, dirty = 32 gives 4.
      int modifierChanged = (dirty << 3) & 112;
      int contentChanged = (dirty >> 3) & 14;
      int layoutChanged = ((contentChanged | 384 | modifierChanged) << 6) & 896;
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
      ComposeUpdater.set(updater, measurePolicy, companion.getSetMeasurePolicy());
      ComposeUpdater.set(updater, dispatcher, companion.getSetResolvedCompositionLocals());
      ComposeUpdater.set(updater, Integer.valueOf(keyHash), companion.getSetCompositeKeyHash());
      ComposeUpdater.update(updater, companion.getApplyOnDeactivatedNodeAssertion());
      ComposeUpdater.set(updater, modifier, companion.getSetModifier());
      coroutineBlock.invoke(composer, Integer.valueOf((layoutChanged >> 6) & 14));
      composer.begin();
      if (ComposerTraceKt.isTraceInProgress()) {
        ComposerTraceKt.traceEventEnd();
      }
    } else {
      composer.clearPending();
    }
    // The lambda captures the resolved modifier; defaults is passed unchanged, so a defaulted modifier
    // is replaced with BuilderBase.Default again on restart.
    ScopeUpdate scopeUpdate = composer.getOptions();
    if (scopeUpdate != null) {
      BuilderBase currentModifier = builderBase;
      // Runs this layout again when its scope is invalidated
      scopeUpdate.updateScope((nextComposer, force) -> recompose(currentModifier, coroutineBlock, changed, defaults, (ConversationState) nextComposer, (Integer) force));
    }
  }
}
