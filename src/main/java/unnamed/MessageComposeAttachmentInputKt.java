/*
 * Builds the attachment strip of the message compose input with Compose.
 * MessageComposeAttachmentInputView lays the attachments out in a padded FlowRow with 16 dp
 * spacing, and attachmentListContent walks the list and emits one MessageComposeAttachmentView per
 * item. Each tile is a 192 dp row holding an AttachmentImage preview, the file name and a
 * formatted timestamp, plus a close icon whose click hands the attachment and its list position to
 * the supplied callback. Both composables derive dirty bits from changedFlags and state queries,
 * and skip their body when applyFlag returns false. They then register a restart lambda that
 * re-enters through the matching recompose helper.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.message.cache.XwMessageAttachment;

import java.util.List;

public abstract class MessageComposeAttachmentInputKt {
    /**
     * Restart entry registered by MessageComposeAttachmentInputView. It re-runs the composable on
     * the given state with the captured list, callback and flags.
     */
    public static Unit recomposeAttachmentInputView(List list, Function2 suspendFunction2, int changedFlags, ConversationState conversationState, int force) {
        // Sets bit 0 before updateChangedFlags. In the callee a set bit 0 keeps (dirty & 19) from
        // equalling 18.
        MessageComposeAttachmentInputView(list, suspendFunction2, conversationState, ComposerChanges.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
    }

    /**
     * Content lambda of the FlowRow, receiving the row scope, the state and the flags.
     * (changedFlags & 17) != 16 is false only when bit 4 is set and bit 0 is clear, and in that
     * case clearPending runs instead of the loop.
     */
    public static Unit attachmentListContent(List list, Function2 suspendFunction2, RowScope rowScope, ConversationState conversationState, int changedFlags) {
        if (conversationState.applyFlag((changedFlags & 17) != 16, changedFlags & 1)) {
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(-1294766035, changedFlags, -1, "de.almelor.project.android.xworks.components.messagecompose.content.MessageComposeAttachmentInputView.<anonymous> (MessageComposeAttachmentInputView.kt:50)");
            }
            // index is the item's list position. A negative value can only come from the int
            // counter wrapping past Integer.MAX_VALUE, and that triggers throwIndexOverflow.
            int index = 0;
            for (Object item : list) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionUtils.throwIndexOverflow();
                }
                XwMessageAttachment xwMessageAttachment = (XwMessageAttachment) item;
                // setAt receives a key built from both paths, for example
                // "attachment-/cache/a.png-files/a.png" for local path /cache/a.png and path
                // files/a.png.
                conversationState.setAt(1532839749, "attachment-" + xwMessageAttachment.getLocalPath() + "-" + xwMessageAttachment.getPath());
                // This position is what the remove callback later receives as the index.
                MessageComposeAttachmentView(xwMessageAttachment, index, suspendFunction2, conversationState, 0);
                // Every iteration pairs setAt before the tile with cancelAll after it, so the two
                // calls stay balanced across the list.
                conversationState.cancelAll();
                index = nextIndex;
            }
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            // Taken when applyFlag returns false, and no tiles are emitted in this pass.
            conversationState.clearPending();
        }
        return Unit.INSTANCE;
    }

    /**
     * Restart entry registered by MessageComposeAttachmentView. It replays the captured
     * attachment, index, callback and flags on the given state.
     */
    public static Unit recomposeAttachmentView(XwMessageAttachment xwMessageAttachment, int index, Function2 suspendFunction2, int changedFlags, ConversationState conversationState, int force) {
        MessageComposeAttachmentView(xwMessageAttachment, index, suspendFunction2, conversationState, ComposerChanges.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
    }

    public static final void MessageComposeAttachmentInputView(final List list, final Function2 suspendFunction2, ConversationState conversationState, final int changedFlags) {
        int dirty;
        // The group key 648323954 is also the id passed to traceEventStart below. Every path
        // through the method goes on to getOptions afterwards.
        ConversationState composerC = conversationState.startRestartGroup(648323954);
        // Bits 1 and 2 describe the list. If the caller left them zero, remove(list) picks 4 when
        // it returns true and 2 otherwise, and a non-zero caller value is kept as it is.
        if ((changedFlags & 6) == 0) {
            dirty = (composerC.remove(list) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        // Bits 4 and 5 are filled the same way for the callback, using 32 and 16.
        if ((changedFlags & 48) == 0) {
            dirty |= composerC.remove(suspendFunction2) ? 32 : 16;
        }
        // Example: changedFlags = 0, list changed, callback unchanged gives dirty = 4 | 16 = 20. Then 20 & 19 =
        // 16, not 18, so the argument is true. Only 18 (both unchanged, bit 0 clear) gives false.
        if (composerC.applyFlag((dirty & 19) != 18, dirty & 1)) {
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(648323954, dirty, -1, "de.almelor.project.android.xworks.components.messagecompose.content.MessageComposeAttachmentInputView (MessageComposeAttachmentInputView.kt:42)");
            }
            // The flow fills the full width and then gets 16 dp of padding.
            Modifier modifierPadding = PaddingKt.padding(OffsetKt.fillMaxWidth$default(Modifier.Companion, 0.0f, 1, null), Dp.of(16.0F));
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.HorizontalOrVertical spacing = JavaComposeBridge.spacedBy(Dp.of(16.0F));
            // The content lambda uses key -1294766035, the same id attachmentListContent traces,
            // and forwards the row scope, state and flags to it.
            FlowLayoutKt.FlowRow(modifierPadding, JavaComposeBridge.spacedBy(Dp.of(16.0F)), spacing, null, 0, 0, ComposableLambdaFactory.composableLambda(-1294766035, true, (LayoutScope) (obj, obj2, obj3) -> attachmentListContent(list, suspendFunction2, (RowScope) obj, (ConversationState) obj2, (Integer) obj3), composerC, 54), composerC, 1573302, 56);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            // Skipped pass: clearPending runs in place of the body.
            composerC.clearPending();
        }
        // The restart lambda is attached only when getOptions returns non-null. It captures the
        // caller's changedFlags, not the computed dirty value.
        ScopeUpdate scopeUpdateEndRestartGroup = composerC.getOptions();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.updateScope((obj, obj2) -> recomposeAttachmentInputView(list, suspendFunction2, changedFlags, (ConversationState) obj, (Integer) obj2));
        }
    }

    public static final void MessageComposeAttachmentView(final XwMessageAttachment xwMessageAttachment, final int index, final Function2 suspendFunction2, ConversationState conversationState, final int changedFlags) {
        int dirty;
        ConversationState composerC = conversationState.startRestartGroup(-314596858);
        // Each of the three parameters gets its own pair of bits: attachment 4 or 2, index 32 or
        // 16 through acceptsCount, and callback 256 or 128.
        if ((changedFlags & 6) == 0) {
            dirty = (composerC.remove(xwMessageAttachment) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            dirty |= composerC.acceptsCount(index) ? 32 : 16;
        }
        if ((changedFlags & 384) == 0) {
            dirty |= composerC.remove(suspendFunction2) ? 256 : 128;
        }
        // Mask 147 covers bits 0, 1, 4 and 7. The body is skipped only at 146, for example
        // attachment 2 + index 16 + callback 128 with bit 0 clear.
        if (composerC.applyFlag((dirty & 147) != 146, dirty & 1)) {
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(-314596858, dirty, -1, "de.almelor.project.android.xworks.components.messagecompose.content.MessageComposeAttachmentView (MessageComposeAttachmentInputView.kt:63)");
            }
            // Outer row of 192 dp, children start-aligned and centered vertically.
            Modifier modifierSize = OffsetKt.size(Modifier.Companion, Dp.of(192.0f));
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Horizontal start = arrangement.getStart();
            Alignment.Companion companion = Alignment.Companion;
            MeasurePolicy measurePolicyRowMeasurePolicy = RowKt.rowMeasurePolicy(start, companion.getCenterVertically(), composerC, 0);
            int iCurrentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composerC, 0);
            CompositionLocalMap dispatcher = composerC.getCurrentCompositionLocalMap();
            Modifier modifierMaterialize = ComposedModifierKt.materializeModifier(composerC, modifierSize);
            ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
            Function0 constructor = companion2.getConstructor();
            // The same node setup runs for the outer row, the column and the inner row. It checks
            // getContext, calls recycle, then calls removeCallback(constructor) when isEmpty is
            // true or markReady otherwise. After that a fresh updater receives the measure policy,
            // locals, key hash and modifier, in that order.
            if (composerC.getContext() == null) {
                ComposeRuntime.throwNullNode();
            }
            composerC.recycle();
            if (composerC.isEmpty()) {
                composerC.removeCallback(constructor);
            } else {
                composerC.markReady();
            }
            ConversationState composerCreateComposer = ComposeUpdater.createComposer(composerC);
            Updater.setImpl(composerCreateComposer, measurePolicyRowMeasurePolicy, companion2.getSetMeasurePolicy());
            Updater.setImpl(composerCreateComposer, dispatcher, companion2.getSetResolvedCompositionLocals());
            Updater.setImpl(composerCreateComposer, iCurrentCompositeKeyHash, companion2.getSetCompositeKeyHash());
            Updater.setImpl(composerCreateComposer, modifierMaterialize, companion2.getSetModifier());
            // A 192 x 96 dp preview built from the attachment's file, message id and content type.
            AttachmentImage.show(xwMessageAttachment.getFile(), xwMessageAttachment.getMessageId(), xwMessageAttachment.getContentType(), OffsetKt.sizeWithHeight(Modifier.Companion, Dp.of(192.0f), Dp.of(96.0f)), null, composerC, 3072, 16);
            // Column next to the image, full width. The first two padding arguments get 8 dp, and
            // mask 12 leaves the last two at their defaults. Children are centered horizontally.
            Modifier modifierFillMaxWidth$default = OffsetKt.fillMaxWidth$default(PaddingKt.padding$default(Modifier.Companion, Dp.of(8.0f), Dp.of(8.0f), 0.0f, 0.0f, 12, null), 0.0f, 1, null);
            MeasurePolicy measurePolicyColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), companion.getCenterHorizontally(), composerC, 54);
            int iCurrentCompositeKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash(composerC, 0);
            CompositionLocalMap dispatcher2 = composerC.getCurrentCompositionLocalMap();
            Modifier modifierMaterialize2 = ComposedModifierKt.materializeModifier(composerC, modifierFillMaxWidth$default);
            Function0 constructor2 = companion2.getConstructor();
            if (composerC.getContext() == null) {
                ComposeRuntime.throwNullNode();
            }
            composerC.recycle();
            if (composerC.isEmpty()) {
                composerC.removeCallback(constructor2);
            } else {
                composerC.markReady();
            }
            ConversationState composerCreateComposer2 = ComposeUpdater.createComposer(composerC);
            Updater.setImpl(composerCreateComposer2, measurePolicyColumnMeasurePolicy, companion2.getSetMeasurePolicy());
            Updater.setImpl(composerCreateComposer2, dispatcher2, companion2.getSetResolvedCompositionLocals());
            Updater.setImpl(composerCreateComposer2, iCurrentCompositeKeyHash2, companion2.getSetCompositeKeyHash());
            Updater.setImpl(composerCreateComposer2, modifierMaterialize2, companion2.getSetModifier());
            // Inner row for the texts, given weight 1 with fill set to true.
            Modifier modifierWeight$default = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true);
            MeasurePolicy measurePolicyRowMeasurePolicy2 = RowKt.rowMeasurePolicy(arrangement.getStart(), companion.getCenterVertically(), composerC, 0);
            int iCurrentCompositeKeyHash3 = ComposablesKt.getCurrentCompositeKeyHash(composerC, 0);
            CompositionLocalMap dispatcher3 = composerC.getCurrentCompositionLocalMap();
            Modifier modifierMaterialize3 = ComposedModifierKt.materializeModifier(composerC, modifierWeight$default);
            Function0 constructor3 = companion2.getConstructor();
            if (composerC.getContext() == null) {
                ComposeRuntime.throwNullNode();
            }
            composerC.recycle();
            if (composerC.isEmpty()) {
                composerC.removeCallback(constructor3);
            } else {
                composerC.markReady();
            }
            ConversationState composerCreateComposer3 = ComposeUpdater.createComposer(composerC);
            Updater.setImpl(composerCreateComposer3, measurePolicyRowMeasurePolicy2, companion2.getSetMeasurePolicy());
            Updater.setImpl(composerCreateComposer3, dispatcher3, companion2.getSetResolvedCompositionLocals());
            Updater.setImpl(composerCreateComposer3, iCurrentCompositeKeyHash3, companion2.getSetCompositeKeyHash());
            Updater.setImpl(composerCreateComposer3, modifierMaterialize3, companion2.getSetModifier());
            // File name at 16 sp in colorTextPrimary, clipped by TextOverflow.
            TextKt.Text(xwMessageAttachment.getFileName(), null, ColorResources_androidKt.colorResource(R.color.colorTextPrimary, composerC, 6), null, DimensionUnits.sp(16), null, null, null, 0L, null, null, 0L, TextOverflow.Companion.getClip(), false, 1, 0, null, null, composerC, 24576, 24960, 241642);
            // Timestamp text from FileUtils2.formatTimestamp called with true, at 14 sp in
            // colorTextLight.
            TextKt.Text(FileUtils2.formatTimestamp(xwMessageAttachment.getTimestamp(), true), null, ColorResources_androidKt.colorResource(R.color.colorTextLight, composerC, 6), null, DimensionUnits.sp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerC, 24576, 0, 262122);
            // Each end() closes one node opened above, innermost first. This one closes the text
            // row, and the two after the icon close the column and then the outer row.
            composerC.end();
            // the click handler is remembered and only rebuilt when attachment, index or callback change
            boolean callbackChanged = (dirty & 896) == 256;
            // (dirty & 112) == 32 tests the index bits. The attachment is checked again with
            // remove rather than read from dirty.
            boolean invalid = composerC.remove(xwMessageAttachment) | callbackChanged | (dirty & 112) == 32;
            Object onRemove = composerC.rememberedValue();
            // A new lambda is also built when rememberedValue returns the getEmpty sentinel, so a
            // click handler always exists.
            if (invalid || onRemove == ConversationState.Companion.getEmpty()) {
                onRemove = (Function0) () -> onRemoveClicked(suspendFunction2, xwMessageAttachment, index);
                composerC.updateRememberedValue(onRemove);
            }
            // Close icon labeled with actionRemove and sized to iconSizeDefault width, with 8 dp
            // on the second and fourth padding arguments. Its click runs the remembered onRemove.
            IconKt.Icon(CloseKt.getClose(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.actionRemove, composerC, 6), ClickableKt.clickable$default(PaddingKt.padding$default(OffsetKt.width(Modifier.Companion, PrimitiveResources_androidKt.dimensionResource(R.dimen.iconSizeDefault, composerC, 6)), 0.0f, Dp.of(8.0f), 0.0f, Dp.of(8.0f), 5, null), false, null, null, null, (Function0) onRemove, 15, null), 0L, composerC, 0, 8);
            composerC.end();
            composerC.end();
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            composerC.clearPending();
        }
        // With a restart scope, recomposition re-enters through recomposeAttachmentView with the
        // original changedFlags.
        ScopeUpdate scopeUpdateEndRestartGroup = composerC.getOptions();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.updateScope((obj, obj2) -> recomposeAttachmentView(xwMessageAttachment, index, suspendFunction2, changedFlags, (ConversationState) obj, (Integer) obj2));
        }
    }

    /**
     * Hands the attachment and its boxed index to the callback and discards the callback's result.
     */
    public static final Unit onRemoveClicked(Function2 suspendFunction2, XwMessageAttachment xwMessageAttachment, int index) {
        suspendFunction2.invoke(xwMessageAttachment, Integer.valueOf(index));
        return Unit.INSTANCE;
    }
}
