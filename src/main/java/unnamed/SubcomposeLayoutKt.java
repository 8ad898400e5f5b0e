/*
 * Emits a subcompose layout node through the ConversationState composer and registers a restart
 * that calls it again with the same arguments. A dirty mask built from changed, defaults and the
 * three arguments decides whether the body runs or clearPending is called instead. The body
 * materializes the modifier and sets state, composition context, measure policy, composition
 * locals, modifier and composite key hash on the node through ComposeUpdater. When the group is
 * not active, it also keeps a callback that recomposes the state's children and runs it as an
 * effect.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public abstract class SubcomposeLayoutKt
{
	public static final void SubcomposeLayout(SubcomposeStateHolder state, BuilderBase modifier, Function2 measurePolicy, ConversationState composer, final int changed, final int defaults)
	{
		ConversationState group = composer.withLimit(-511989831);
		int dirty;
		// changed holds two bits per argument: mask 6 for state, 48 for modifier, 384 for policy.
		// When an argument's pair is zero, the group decides: a hit sets the higher bit (4, 32 or
		// 256), otherwise the lower one (2, 16 or 128).
		if ((changed & 6) == 0)
		{
			byte stateFlag;
			if (group.remove(state))
			{
				stateFlag = 4;
			}
			else
			{
				stateFlag = 2;
			}
			
			dirty = stateFlag | changed;
		}
		else
		{
			dirty = changed;
		}
		
		// defaults & 2 means modifier was left out: both modifier bits are set, and the body swaps
		// in BuilderBase.Default.
		int modifierDefault = defaults & 2;
		if (modifierDefault != 0)
		{
			dirty |= 48;
		}
		else if ((changed & 48) == 0)
		{
			byte modifierFlag;
			if (group.containsPayload(modifier))
			{
				modifierFlag = 32;
			}
			else
			{
				modifierFlag = 16;
			}
			
			dirty |= modifierFlag;
		}
		
		if ((changed & 384) == 0)
		{
			int policyFlag;
			if (group.remove(measurePolicy))
			{
				policyFlag = 256;
			}
			else
			{
				policyFlag = 128;
			}
			
			dirty |= policyFlag;
		}
		
		// The first argument is false only when bit 0 is clear and all three lower bits are set.
		// For example, changed 0, defaults 0 and no hit for any argument give dirty 146, and 146 &
		// 147 is 146.
		if (group.applyFlag((dirty & 147) != 146, dirty & 1))
		{
			if (modifierDefault != 0)
			{
				modifier = BuilderBase.Default;
			}
			
			if (ComposerTraceKt.isTracing())
			{
				ComposerTraceKt.traceStart(-511989831, dirty, -1, "androidx.compose.ui.layout.SubcomposeLayout (SubcomposeLayout.kt:128)");
			}
			
			int keyHash = Long.hashCode(ComposeRuntime.currentKeyHash(group, 0));
			androidx.compose.runtime.CompositionContext context = ComposeRuntime.rememberContext(group, 0);
			BuilderBase materialized = ModifierUtils.materialize(group, modifier);
			ValueResolver locals = group.getDispatcher();
			Function0 factory = KeyEvent2.FACTORY.getConstructor();
			if(group.getContext() == null)
			{
				ComposeRuntime.reportInvalidApplier();
			}
			
			group.recycle();
			if (group.isEmpty())
			{
				group.removeCallback(factory);
			}
			else
			{
				group.markReady();
			}
			
			ConversationState updater = ComposeUpdater.of(group);
			ComposeUpdater.set(updater, state, state.getStateSetter());
			ComposeUpdater.set(updater, context, state.getContextSetter());
			ComposeUpdater.set(updater, measurePolicy, state.getPolicySetter());
			LayoutNode.Companion setters = LayoutNode.Companion;
			ComposeUpdater.set(updater, locals, setters.getSetResolvedCompositionLocals());
			ComposeUpdater.update(updater, setters.getApplyOnDeactivatedNodeAssertion());
			ComposeUpdater.set(updater, materialized, setters.getSetModifier());
			ComposeUpdater.set(updater, keyHash, setters.getSetCompositeKeyHash());
			group.begin();
			// A new RecomposeChildren is stored with setPayload when state changed or the slot
			// held the empty marker; otherwise the stored callback is reused.
			if (!group.isActive())
			{
				group.setIndex(-1259245908);
				boolean stateChanged = group.remove(state);
				Object remembered = group.getValue();
				if (stateChanged || remembered == ConversationState.EMPTY_HOLDER.getEmpty())
				{
					final class RecomposeChildren extends Lambda implements Function0
					{
						public RecomposeChildren()
						{
							super(0);
						}
						
						public final void recompose()
						{
							state.recomposeChildren();
						}
						
						@Override
						public Object invoke()
						{
							recompose();
							return Unit.INSTANCE;
						}
					}
					
					remembered = new RecomposeChildren();
					group.setPayload(remembered);
				}
				
				LaunchedEffectHelper.runEffect((Function0) remembered, group, 0);
				group.flushQueue();
			}
			else
			{
				group.setIndex(-1259187287);
				group.flushQueue();
			}
			
			if (ComposerTraceKt.isTracing())
			{
				ComposerTraceKt.traceEnd();
			}
		}
		else
		{
			group.clearPending();
		}

		// Captured for the restart after any default swap, so a restart passes BuilderBase.Default
		// instead of the caller's modifier.
		final BuilderBase currentModifier = modifier;
		ScopeUpdate scope = group.getOptions();
		if (scope != null)
		{
			// restarts this layout with the same arguments
			final class Restart extends Lambda implements Function2
			{
				public Restart()
				{
					super(2);
				}
				
				public final void restart(ConversationState restartComposer, int force)
				{
					// Passes changed | 1 through ComposerChanges.updateChangedFlags. With bit 0 set, dirty & 147
					// cannot equal 146, so the restarted call takes the first branch.
					SubcomposeLayoutKt.SubcomposeLayout(state, currentModifier, measurePolicy, restartComposer, ComposerChanges.updateChangedFlags(changed | 1), defaults);
				}
				
				@Override
				public Object invoke(Object first, Object second)
				{
					restart((ConversationState) first, ((Number) second).intValue());
					return Unit.INSTANCE;
				}
			}
			
			scope.updateScope(new Restart());
		}
		
	}
	
	public static final Object getReusedSlotId()
	{
		return REUSED_SLOT_ID;
	}
	
	public static final Object getReusedSlotKey()
	{
		return REUSED_SLOT_KEY;
	}
	
	/**
	 * Prints as ReusedSlotId; REUSED_SLOT_KEY below has no toString override and is told apart
	 * only by identity.
	 */
	public static final Object REUSED_SLOT_ID = new Object()
	{
		@Override
		public String toString()
		{
			return "ReusedSlotId";
		}
	};
	public static final Object REUSED_SLOT_KEY = new Object();
}
