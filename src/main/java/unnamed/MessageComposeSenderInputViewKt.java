/*
 * Renders a sender picker: a clickable label that calls an optional onSend, next to a clickable
 * row that shows the chosen alias with an arrow, which opens a dropdown of all aliases.
 * SenderInputContent owns two pieces of remembered state: a saveable int index into aliases,
 * seeded from the position of initialValue, and a boolean flag for whether the menu is open. The
 * small static functions are the bodies of the lambdas it remembers and passes to the layouts.
 * Picking a menu item goes through selectAlias, which reports the alias and its index to callback,
 * closes the menu and stores the index, so the next recomposition shows the new alias.
 * SenderInputView is the restart entry that re-enters SenderInputContent when its scope is
 * invalidated.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.KeyboardArrowDownKt;
import androidx.compose.material.icons.filled.KeyboardArrowUpKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUserAlias;

import java.util.List;

/**
 * Groups static functions only; all state lives in the composer's remembered slots, not in fields.
 */
public abstract class MessageComposeSenderInputViewKt {

    /**
     * Restart entry registered at the end of SenderInputContent. It calls SenderInputContent again
     * with the captured arguments and sets the low bit of the changed flags, which shouldExecute
     * receives as its second argument so the body runs instead of skipping. changed1 is passed
     * through unchanged, so parameters that were omitted stay omitted.
     */
    public static final Unit SenderInputView(Modifier modifier, XwUserAlias initialValue, List aliases, Function2 callback, String isSendingPrefix, Function0 onSend, int changed, int changed1, Composer composer, int changed2) {
        SenderInputContent(modifier, initialValue, aliases, callback, isSendingPrefix, onSend, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changed1);
        return Unit.INSTANCE;
    }

    /**
     * Emits the picker. The changed ints carry one slot per parameter from the caller, and
     * changed1 marks omitted optional parameters: bit 1 for modifier and bit 0x20 for onSend. The
     * selected-alias lookup needs aliases to be non-empty and to contain initialValue.
     */
    public static final void SenderInputContent(Modifier modifier, XwUserAlias initialValue, List aliases, Function2 callback, String isSendingPrefix, Function0 onSend, Composer composer, int changed, int changed1) {
        int dirty = changed;
        // The getClass calls throw NullPointerException at once when a required argument is null.
        // modifier and onSend are not checked because either may be omitted, and onSend may be
        // null.
        initialValue.getClass();
        aliases.getClass();
        callback.getClass();
        isSendingPrefix.getClass();
        // Opens the restart group that endRestartGroup closes at the bottom. Both branches reach
        // that call, which keeps the group balanced.
        Composer startedComposer = composer.startRestartGroup(-1812993290);
        // Record which parameters changed since the last composition
        int modifierDefault = changed1 & 1;
        Modifier currentModifier;
        // An omitted modifier gets its slot filled with 6 so it is never compared. Otherwise the
        // composer compares it with the last value: a different modifier ORs 4 into dirty and an
        // equal one ORs 2.
        if (modifierDefault != 0) {
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 6) == 0) {
            currentModifier = modifier;
            dirty = (startedComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            currentModifier = modifier;
        }
        // Each remaining parameter gets the same treatment in its own slot, and is compared only
        // when the caller left that slot empty. Objects and lambdas are compared by instance
        // identity; the string is compared with equals.
        if ((changed & 0x30) == 0) {
            dirty |= startedComposer.changedInstance(initialValue) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= startedComposer.changedInstance(aliases) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= startedComposer.changedInstance(callback) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= startedComposer.changed(isSendingPrefix) ? 16384 : 8192;
        }
        int onSendDefault = changed1 & 0x20;
        // An omitted onSend has its slot filled with 0x30000 so it is not compared. Otherwise a
        // different function instance ORs 131072 into dirty, which is the value tested later to
        // decide whether to rebuild the label's click handler.
        if (onSendDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= startedComposer.changedInstance(onSend) ? 131072 : 65536;
        }
        Function0 currentOnSend;
        // Skips the whole body when no slot reports a change and no restart forced the run. In
        // that case the else branch keeps the values that were passed in, for the restart lambda.
        if (startedComposer.shouldExecute((0x12493 & dirty) != 74898, dirty & 1)) {
            // Defaults are substituted only inside the executing branch. An omitted onSend becomes
            // null here, which invokeCallback tolerates.
            if (modifierDefault != 0) {
                currentModifier = Modifier.Companion;
            }
            if (onSendDefault != 0) {
                currentOnSend = null;
            } else {
                currentOnSend = onSend;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1812993290, dirty, -1, "de.almelor.project.android.xworks.components.messagecompose.sender.MessageComposeSenderInputView (MessageComposeSenderInputView.kt:40)");
            }
            Object[] inputs = new Object[0];
            // The factory is re-remembered whenever aliases or initialValue is a different
            // instance. rememberSaveable with an empty inputs array still keeps its existing
            // state, though, so the factory runs only when no value is stored. Once a selection
            // exists, a new initialValue does not move it.
            boolean indexInvalid = startedComposer.changedInstance(aliases) | startedComposer.changedInstance(initialValue);
            Object indexFactory = startedComposer.rememberedValue();
            if (indexInvalid || indexFactory == Composer.Companion.getEmpty()) {
                indexFactory = (Function0) () -> {
                    return initialIndexState(aliases, initialValue);
                };
                startedComposer.updateRememberedValue(indexFactory);
            }
            // The index state is held by rememberSaveable, so an existing stored value is reused
            // rather than rebuilt from the factory.
            MutableIntState indexState = (MutableIntState) RememberSaveableKt.rememberSaveable(inputs, SaverKt.autoSaver(), null, (Function0<Object>) indexFactory, startedComposer, 0, 0);
            Object expandedValue = startedComposer.rememberedValue();
            Composer.Companion composerCompanion = Composer.Companion;
            // The open flag starts false and is remembered once with no keys, so it survives
            // recompositions. The three remembered lambdas below that open, close and select all
            // close over this single instance.
            if (expandedValue == composerCompanion.getEmpty()) {
                expandedValue = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                startedComposer.updateRememberedValue(expandedValue);
            }
            MutableState mutableState = (MutableState) expandedValue;
            // Row holding the sender label and the alias picker
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Horizontal rowArrangement = arrangement.getStart();
            Alignment.Companion alignmentCompanion = Alignment.Companion;
            Alignment.Vertical rowAlignment = alignmentCompanion.getCenterVertically();
            // The caller's modifier comes first, then full width, then 8 dp of padding. The
            // padding therefore sits inside whatever the caller's modifier sets.
            Modifier rowModifier = PaddingKt.padding(SizeKt.fillMaxWidth$default(currentModifier, 0.0F, 1, null), Dp.constructorImpl(8.0F));
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, rowAlignment, startedComposer, 54);
            int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startedComposer, 0);
            CompositionLocalMap rowLocals = startedComposer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(startedComposer, rowModifier);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 rowFactory = nodeCompanion.getConstructor();
            // The same node-emission steps repeat for each layout. Check the applier, open a
            // reusable node, create it on first insertion or reuse the existing one, then push the
            // measure policy, composition locals, key hash and modifier through the updater. Each
            // opened node needs a matching endNode, closed in reverse order.
            if (startedComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            startedComposer.startReusableNode();
            if (startedComposer.getInserting()) {
                startedComposer.createNode(rowFactory);
            } else {
                startedComposer.useNode();
            }
            Composer rowUpdater = Updater.constructorImpl(startedComposer);
            Updater.setImpl(rowUpdater, rowPolicy, nodeCompanion.getSetMeasurePolicy());
            Updater.setImpl(rowUpdater, rowLocals, nodeCompanion.getSetResolvedCompositionLocals());
            Updater.setImpl(rowUpdater, rowKeyHash, nodeCompanion.getSetCompositeKeyHash());
            Updater.setImpl(rowUpdater, rowMaterialized, nodeCompanion.getSetModifier());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // Adds 4 dp of start and end padding around the label box, and none vertically.
            Modifier labelBoxModifier = PaddingKt.padding$default(modifierCompanion, Dp.constructorImpl(4.0F), 0.0F, Dp.constructorImpl(4.0F), 0.0F, 10, null);
            MeasurePolicy labelBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignmentCompanion.getTopStart(), false);
            int labelBoxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startedComposer, 0);
            CompositionLocalMap labelBoxLocals = startedComposer.getCurrentCompositionLocalMap();
            Modifier labelBoxMaterialized = ComposedModifierKt.materializeModifier(startedComposer, labelBoxModifier);
            Function0 labelBoxFactory = nodeCompanion.getConstructor();
            if (startedComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            startedComposer.startReusableNode();
            if (startedComposer.getInserting()) {
                startedComposer.createNode(labelBoxFactory);
            } else {
                startedComposer.useNode();
            }
            Composer labelBoxUpdater = Updater.constructorImpl(startedComposer);
            Updater.setImpl(labelBoxUpdater, labelBoxPolicy, nodeCompanion.getSetMeasurePolicy());
            Updater.setImpl(labelBoxUpdater, labelBoxLocals, nodeCompanion.getSetResolvedCompositionLocals());
            Updater.setImpl(labelBoxUpdater, labelBoxKeyHash, nodeCompanion.getSetCompositeKeyHash());
            Updater.setImpl(labelBoxUpdater, labelBoxMaterialized, nodeCompanion.getSetModifier());
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // Label styling: 16 sp text in the primary text colour, resolved from resources during
            // composition.
            long labelFontSize = TextUnitKt.getSp(16);
            long targetColor = ColorResources_androidKt.colorResource(R.color.colorTextPrimary, startedComposer, 6);
            Modifier labelModifier = PaddingKt.padding(modifierCompanion, Dp.constructorImpl(8.0F));
            // True only when the onSend slot holds the changed value 131072. The click lambda is
            // rebuilt when a different onSend arrives; otherwise the remembered one is reused.
            boolean onSendChanged = (dirty & 0x70000) == 131072;
            Object labelClick = startedComposer.rememberedValue();
            if (onSendChanged || labelClick == composerCompanion.getEmpty()) {
                // Captures the resolved onSend, which is null when the parameter was omitted.
                Function0 sendCallback = currentOnSend;
                labelClick = (Function0) () -> {
                    return invokeCallback(sendCallback);
                };
                startedComposer.updateRememberedValue(labelClick);
            }
            // The label shows isSendingPrefix, and clicking it calls onSend through
            // invokeCallback. The change bits for the string are shifted into the first slot of
            // the Text call, so Text can skip when the string is unchanged.
            TextKt.Text(isSendingPrefix, ClickableKt.clickable$default(labelModifier, false, null, null, null, (Function0) labelClick, 15, null), targetColor, null, labelFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, startedComposer, dirty >> 12 & 0xe | 0x6000, 0, 262120);
            startedComposer.endNode();
            // A second box wraps both the selector row and the dropdown, so the menu is placed
            // relative to this box.
            MeasurePolicy selectorBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignmentCompanion.getTopStart(), false);
            int selectorBoxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startedComposer, 0);
            CompositionLocalMap selectorBoxLocals = startedComposer.getCurrentCompositionLocalMap();
            Modifier selectorBoxMaterialized = ComposedModifierKt.materializeModifier(startedComposer, modifierCompanion);
            Function0 selectorBoxFactory = nodeCompanion.getConstructor();
            if (startedComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            startedComposer.startReusableNode();
            if (startedComposer.getInserting()) {
                startedComposer.createNode(selectorBoxFactory);
            } else {
                startedComposer.useNode();
            }
            Composer selectorBoxUpdater = Updater.constructorImpl(startedComposer);
            Updater.setImpl(selectorBoxUpdater, selectorBoxPolicy, nodeCompanion.getSetMeasurePolicy());
            Updater.setImpl(selectorBoxUpdater, selectorBoxLocals, nodeCompanion.getSetResolvedCompositionLocals());
            Updater.setImpl(selectorBoxUpdater, selectorBoxKeyHash, nodeCompanion.getSetCompositeKeyHash());
            Updater.setImpl(selectorBoxUpdater, selectorBoxMaterialized, nodeCompanion.getSetModifier());
            Arrangement.HorizontalOrVertical selectorRowArrangement = arrangement.getCenter();
            Alignment.Vertical selectorRowAlignment = alignmentCompanion.getCenterVertically();
            Modifier selectorPadding = PaddingKt.padding(modifierCompanion, Dp.constructorImpl(8.0F));
            // Remembered once with no keys, because it closes only over the remembered open flag,
            // whose instance never changes.
            Object expandClick = startedComposer.rememberedValue();
            if (expandClick == composerCompanion.getEmpty()) {
                expandClick = (Function0) () -> {
                    return selectAsDefault(mutableState);
                };
                startedComposer.updateRememberedValue(expandClick);
            }
            // The whole selector row, text and arrow together, is the click target that opens the
            // menu.
            Modifier selectorRowModifier = ClickableKt.clickable$default(selectorPadding, false, null, null, null, (Function0) expandClick, 15, null);
            MeasurePolicy selectorRowPolicy = RowKt.rowMeasurePolicy(selectorRowArrangement, selectorRowAlignment, startedComposer, 54);
            int selectorRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startedComposer, 0);
            CompositionLocalMap selectorRowLocals = startedComposer.getCurrentCompositionLocalMap();
            Modifier selectorRowMaterialized = ComposedModifierKt.materializeModifier(startedComposer, selectorRowModifier);
            Function0 selectorRowFactory = nodeCompanion.getConstructor();
            if (startedComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            startedComposer.startReusableNode();
            if (startedComposer.getInserting()) {
                startedComposer.createNode(selectorRowFactory);
            } else {
                startedComposer.useNode();
            }
            Composer selectorRowUpdater = Updater.constructorImpl(startedComposer);
            Updater.setImpl(selectorRowUpdater, selectorRowPolicy, nodeCompanion.getSetMeasurePolicy());
            Updater.setImpl(selectorRowUpdater, selectorRowLocals, nodeCompanion.getSetResolvedCompositionLocals());
            Updater.setImpl(selectorRowUpdater, selectorRowKeyHash, nodeCompanion.getSetCompositeKeyHash());
            Updater.setImpl(selectorRowUpdater, selectorRowMaterialized, nodeCompanion.getSetModifier());
            // Reading the index during composition makes this function recompose when the index
            // changes. If initialValue was not in aliases the index is -1 and get throws; an empty
            // list fails the same way.
            String value = ((XwUserAlias) aliases.get(getSelectedIndex(indexState))).getValue();
            value.getClass();
            long selectedFontSize = TextUnitKt.getSp(16);
            long targetColor2 = ColorResources_androidKt.colorResource(R.color.colorTextPrimary, startedComposer, 6);
            // Shows the selected alias at 16 sp and cuts it with an ellipsis when it is too long.
            TextKt.Text(value, null, targetColor2, null, selectedFontSize, null, null, null, 0L, null, null, 0L, TextOverflow.Companion.getEllipsis(), false, 0, 0, null, null, startedComposer, 24576, 384, 258026);
            // The arrow points up while the menu is open and down while it is closed. Because the
            // flag is read here, the icon updates after each open or close.
            IconKt.Icon(((Boolean) mutableState.getValue()).booleanValue() ? KeyboardArrowUpKt.getKeyboardArrowUp(Icons.INSTANCE.getDefault()) : KeyboardArrowDownKt.getKeyboardArrowDown(Icons.INSTANCE.getDefault()), StringResources_androidKt.stringResource(R.string.lblMailboxSettingsDefaultSender, startedComposer, 6), null, 0L, startedComposer, 0, 12);
            startedComposer.endNode();
            // The flag is read again for DropdownMenu, which shows the popup only while it is true
            // and calls dismiss on an outside tap or the back action.
            boolean expanded = ((Boolean) mutableState.getValue()).booleanValue();
            Object dismiss = startedComposer.rememberedValue();
            if (dismiss == composerCompanion.getEmpty()) {
                dismiss = (Function0) () -> {
                    return deselectAsDefault(mutableState);
                };
                startedComposer.updateRememberedValue(dismiss);
            }
            // Dropdown listing every alias to choose from
            AndroidMenu_androidKt.DropdownMenu(expanded, (Function0) dismiss, null, 0L, null, null, null, 0L, 0.0F, 0.0F, null, ComposableLambdaKt.rememberComposableLambda(634819260, true, (Function3) (scope, itemComposer, itemChanged) -> {
                // The menu content receives the shared index state and open flag, so a picked item
                // can update both.
                return addAliasItems(aliases, callback, indexState, mutableState, (ColumnScope) scope, (Composer) itemComposer, (Integer) itemChanged);
            }, startedComposer, 54), startedComposer, 48, 48, 2044);
            // Closes the selector box and then the outer row: the two nodes still open, in reverse
            // order of opening.
            startedComposer.endNode();
            startedComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When the body is skipped, onSend keeps the value that was passed in, so the restart
            // lambda has something to forward. The modifier likewise keeps the argument.
            startedComposer.skipToGroupEnd();
            currentOnSend = onSend;
        }
        // A non-null scope means this group can be invalidated on its own. Registering
        // SenderInputView lets the runtime rerun only this function, with the captured arguments.
        ScopeUpdateScope scope = startedComposer.endRestartGroup();
        if (scope != null) {
            Modifier finalModifier = currentModifier;
            Function0 onSend2 = currentOnSend;
            scope.updateScope((restartComposer, restartChanged) -> {
                return SenderInputView(finalModifier, initialValue, aliases, callback, isSendingPrefix, onSend2, changed, changed1, restartComposer, restartChanged);
            });
        }
    }

    /**
     * Seeds the selection with the position of alias in list, found with equals. If the list holds
     * duplicates the first match wins; an absent alias yields -1.
     */
    public static final MutableIntState initialIndexState(List list, XwUserAlias alias) {
        return SnapshotIntStateKt.mutableIntStateOf(list.indexOf(alias));
    }

    /**
     * Reading through getIntValue during composition makes the caller recompose when the index
     * changes.
     */
    public static final int getSelectedIndex(MutableIntState state) {
        return state.getIntValue();
    }

    /**
     * Writing the snapshot value schedules recomposition of its readers, such as the
     * selected-alias text.
     */
    public static final void setSelectedIndex(MutableIntState selectedIndex, int index) {
        selectedIndex.setIntValue(index);
    }

    /**
     * Target of the label click. A null callback, which is what an omitted onSend becomes, is
     * ignored.
     */
    public static final Unit invokeCallback(Function0 callback) {
        if (callback != null) {
            callback.invoke();
        }
        return Unit.INSTANCE;
    }

    /**
     * Opens the menu by setting the shared flag to true; the selector row's click calls it.
     */
    public static final Unit selectAsDefault(MutableState mutableState) {
        mutableState.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    /**
     * Closes the menu by setting the flag to false; DropdownMenu calls it on dismissal.
     */
    public static final Unit deselectAsDefault(MutableState mutableState) {
        mutableState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    /**
     * Body of the menu's content lambda, which emits one item per alias in list order. When the
     * changed bits allow a skip, the previously emitted items stay as they are.
     */
    public static final Unit addAliasItems(List list, Function2 callback, MutableIntState selectedIndex, MutableState mutableState, ColumnScope $this$DropdownMenu, Composer $composer, int $changed) {
        $this$DropdownMenu.getClass();
        int index = 0;
        if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(634819260, $changed, -1, "de.almelor.project.android.xworks.components.messagecompose.sender.MessageComposeSenderInputView.<anonymous>.<anonymous>.<anonymous> (MessageComposeSenderInputView.kt:91)");
            }
            // index counts positions by hand alongside the iterator. throwIndexOverflow guards the
            // wrap to a negative value after Integer.MAX_VALUE elements.
            for (Object item : list) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                XwUserAlias alias = (XwUserAlias) item;
                // Builds the item's label as a composable lambda over this alias, rendered by
                // renderAliasLabel.
                ComposableLambda label = ComposableLambdaKt.rememberComposableLambda(1682959211, true, (Function2) (labelComposer, labelChanged) -> {
                    return renderAliasLabel(alias, (Composer) labelComposer, (Integer) labelChanged);
                }, $composer, 54);
                // The click handler is rebuilt when callback, the alias instance, its position or
                // the index state changes. mutableState is not a key because the same remembered
                // instance arrives on every pass.
                boolean invalid = $composer.changed(callback) | $composer.changedInstance(alias) | $composer.changed(index) | $composer.changed(selectedIndex);
                Object onClick = $composer.rememberedValue();
                if (invalid || onClick == Composer.Companion.getEmpty()) {
                    // Copies index into an effectively final local so the lambda keeps this item's
                    // own position: for example, the third alias always reports 2.
                    int itemIndex = index;
                    Function0 select = () -> {
                        return selectAlias(callback, alias, itemIndex, mutableState, selectedIndex);
                    };
                    $composer.updateRememberedValue(select);
                    onClick = select;
                }
                AndroidMenu_androidKt.DropdownMenuItem(label, (Function0) onClick, null, null, null, false, null, null, null, $composer, 6, 508);
                index = nextIndex;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Renders one alias in the menu at 16 sp, in the primary text colour, with an ellipsis on
     * overflow. It skips when its slot bits report no change.
     */
    public static final Unit renderAliasLabel(XwUserAlias alias, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1682959211, changed, -1, "de.almelor.project.android.xworks.components.messagecompose.sender.MessageComposeSenderInputView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MessageComposeSenderInputView.kt:94)");
            }
            String value = alias.getValue();
            value.getClass();
            long fontSize = TextUnitKt.getSp(16);
            long targetColor = ColorResources_androidKt.colorResource(R.color.colorTextPrimary, composer, 6);
            TextKt.Text(value, null, targetColor, null, fontSize, null, null, null, 0L, null, null, 0L, TextOverflow.Companion.getEllipsis(), false, 0, 0, null, null, composer, 24576, 384, 258026);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Item click. It reports the chosen alias and its position to callback first, then closes the
     * menu and stores the index. If callback throws, the menu stays open and the index is
     * unchanged. For example, choosing the second alias calls callback(alias, 1), and the row then
     * shows aliases.get(1).
     */
    public static final Unit selectAlias(Function2 callback, XwUserAlias alias, int index, MutableState mutableState, MutableIntState indexState) {
        callback.invoke(alias, Integer.valueOf(index));
        mutableState.setValue(Boolean.FALSE);
        setSelectedIndex(indexState, index);
        return Unit.INSTANCE;
    }
}
