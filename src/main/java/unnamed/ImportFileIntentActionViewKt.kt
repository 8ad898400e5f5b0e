package unnamed

import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.intent.model.XwFileIntent
import de.almelor.project.android.xworks.intent.model.XwImportFileIntent

/**
 * Draws a full-size column. When uploadFiles is non-null and at least one action exists, it adds
 * segmented buttons for the import targets and the content for the selected target. Otherwise the
 * column stays empty.
 */
fun renderImportFileIntentAction(uploadFiles: List<XwFileIntent>?, attachFiles: List<XwFileIntent>,
        viewModel: AccountViewModel, moveCallback: (List<XwFileIntent>, ImportTarget) -> Unit, pi: Composer, u: Int) {
    // u holds Compose changed flags, three bits per parameter above bit 0, and bit 0 forces a run.
    // Where a parameter's low bits are 0, the composer is asked instead: 4 means changed, 2 means
    // same (32/16, 256/128 and 2048/1024 for the later parameters).
    var dirty = u
    val composer = pi.startRestartGroup(-440303746)
    if ((u and 6) == 0) {
        dirty = (if (composer.changedInstance(uploadFiles)) 4 else 2) or u
    }
    if ((u and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(attachFiles)) 32 else 16)
    }
    if ((u and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(viewModel)) 256 else 128)
    }
    val dirty2 = if ((u and 0xc00) == 0) dirty or (if (composer.changedInstance(moveCallback)) 2048 else 1024) else dirty
    // 1170 is 2|16|128|1024, meaning all four parameters report same and nothing forces a run.
    // Only then is the body skipped.
    if (composer.shouldExecute((dirty2 and 0x493) != 1170, dirty2 and 1)) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-440303746, dirty2, -1,
                    "de.almelor.project.android.xworks.intent.import.ImportFileIntentActionView (ImportFileIntentActionView.kt:53)")
        }
        val stateHolder = AccountViewModelState.collectAsState(viewModel.getUiState(), null, composer, 0, 1)
        val initialized = readStateValue(stateHolder).isInitialized()
        // The effect block is rebuilt only when the state holder, view model or either list
        // changes, so it never captures stale lists.
        val effectChanged = composer.changed(stateHolder) or composer.changedInstance(viewModel) or
                composer.changedInstance(uploadFiles) or composer.changedInstance(attachFiles)
        var effect = composer.rememberedValue()
        if (effectChanged || effect === Composer.Empty) {
            // Asks the view model to initialize once the state reports it is not initialized yet
            val block: suspend CoroutineScope.() -> Unit = {
                if (!readStateValue(stateHolder).isInitialized()) {
                    viewModel.initialize(uploadFiles, attachFiles)
                }
            }
            composer.updateRememberedValue(block)
            effect = block
        }
        // Keyed only on initialized, so the effect restarts when that value flips, not when the
        // block alone changes. The block re-reads the state, so a restart after initialization
        // does nothing.
        @Suppress("UNCHECKED_CAST")
        EffectsKt.LaunchedEffect(initialized, effect as suspend CoroutineScope.() -> Unit, composer, 0)
        // The selected index is remembered across recompositions and starts at 0, the first
        // action.
        var selected = composer.rememberedValue()
        if (selected === Composer.Empty) {
            selected = SnapshotIntState.mutableIntStateOf(0)
            composer.updateRememberedValue(selected)
        }
        val selectedIndex = selected as SelectedIndexState
        // Read from the same state as the actions list below, so it matches actions.size in this
        // pass.
        val buttonActionSize = readStateValue(stateHolder).getActions().size
        val fillModifier = SizeKt.fillMaxSize(Modifier, 0.0f, 1, null)
        val arrangement = ArrangementHelper
        val columnMeasurePolicy = Column.measurePolicy(arrangement.top(), AlignmentHelper.start(), composer, 0)
        val currentCompositeKeyHash = ComposablesKt.currentCompositeKeyHash(composer, 0).hashCode()
        val localMap = composer.currentCompositionLocalMap
        val materialized = ComposedModifierKt.materializeModifier(composer, fillModifier)
        val factory = ComposeUiNode.nodeFactory()
        // With no applier, invalidApplier throws before any node is created.
        if (composer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        // A node is created on first composition and reused on later ones.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        // Updater.set applies a value only on insert or when it differs from the last one, so
        // unchanged properties cost nothing on recomposition.
        val node = Updater.of(composer)
        Updater.set(node, columnMeasurePolicy, ComposeUiNode.measurePolicySetter())
        Updater.set(node, localMap, ComposeUiNode.compositionLocalsSetter())
        Updater.set(node, currentCompositeKeyHash, ComposeUiNode.compositeKeyHashSetter())
        Updater.initialize(node, ComposeUiNode.nodeInitializer())
        Updater.set(node, materialized, ComposeUiNode.modifierSetter())
        val columnScope = ColumnScopeInstance
        // A null uploadFiles or zero actions leaves the column empty. The else branch still opens
        // its own empty group so the two branches keep distinct group keys.
        if (uploadFiles != null && buttonActionSize > 0) {
            composer.startReplaceGroup(742662730)
            val spacing = arrangement.spacedBy(Dp.of(16.0f))
            val centerVertically = AlignmentHelper.centerVertically()
            val fillWidth = SizeKt.fillMaxWidth(Modifier, 0.0f, 1, null)
            // Children are spaced 16 dp apart and centred vertically.
            val rowMeasurePolicy = Column.measurePolicy(spacing, centerVertically, composer, 54)
            val currentCompositeKeyHash2 = ComposablesKt.currentCompositeKeyHash(composer, 0).hashCode()
            val localMap2 = composer.currentCompositionLocalMap
            val materialized2 = ComposedModifierKt.materializeModifier(composer, fillWidth)
            val factory2 = ComposeUiNode.nodeFactory()
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory2)
            } else {
                composer.useNode()
            }
            val node2 = Updater.of(composer)
            Updater.set(node2, rowMeasurePolicy, ComposeUiNode.measurePolicySetter())
            Updater.set(node2, localMap2, ComposeUiNode.compositionLocalsSetter())
            Updater.set(node2, currentCompositeKeyHash2, ComposeUiNode.compositeKeyHashSetter())
            Updater.initialize(node2, ComposeUiNode.nodeInitializer())
            Updater.set(node2, materialized2, ComposeUiNode.modifierSetter())
            val optionsModifier = PaddingKt.symmetricPadding(SizeKt.fillMaxWidth(Modifier, 0.0f, 1, null), Dp.of(16.0f), 0.0f, 2, null)
            val options = ComposableLambdaKt.rememberComposableLambda(1564258650, true,
                    { scope: ScopeHolder, c: Composer, flags: Int ->
                        renderTargetOptions(stateHolder, buttonActionSize, selectedIndex, scope, c, flags)
                    }, composer, 54)
            SurfaceKt.SegmentedButtonRow(optionsModifier, 0.0f, options, composer, 390, 2)
            // The selected index is set only from positions in this same list. It starts at 0,
            // which exists because the size was checked above.
            val target = readStateValue(stateHolder).getActions()[getSelectedIndex(selectedIndex)]
            when (target) {
                ImportTarget.SEND_MAIL -> {
                    composer.startReplaceGroup(1268087319)
                    // Leaves a 32 dp gap between the buttons and the preview.
                    SpacerKt.Spacer(SizeKt.height(Modifier, Dp.of(32.0f)), composer, 6)
                    // The badge content shows the file count only for more than one file, drawn
                    // over a preview of the first file.
                    BadgeKt.BadgedBox(
                            ComposableLambdaKt.rememberComposableLambda(126009797, true,
                                    { scope: ContentScope, c: Composer, flags: Int -> renderCountBadge(uploadFiles, scope, c, flags) },
                                    composer, 54), null,
                            ComposableLambdaKt.rememberComposableLambda(-2110351229, true,
                                    { scope: ContentScope, c: Composer, flags: Int -> renderFilePreview(uploadFiles, scope, c, flags) },
                                    composer, 54), composer, 390, 2)
                    val buttonColors = ThemeColors.buttonColors(composer, 0)
                    val buttonModifier = PaddingKt.symmetricPadding(Modifier, Dp.of(16.0f), 0.0f, 2, null)
                    // (dirty2 and 0x1c00) == 2048 is true when moveCallback's flags report
                    // changed. The click handler is then rebuilt so it never calls an old
                    // callback.
                    val sendChanged = composer.changedInstance(uploadFiles) or ((dirty2 and 0x1c00) == 2048)
                    var onSend = composer.rememberedValue()
                    if (sendChanged || onSend === Composer.Empty) {
                        // Passes the whole list, not only the previewed first file.
                        onSend = { moveCallback.invoke(uploadFiles, ImportTarget.SEND_MAIL) }
                        composer.updateRememberedValue(onSend)
                    }
                    @Suppress("UNCHECKED_CAST")
                    ButtonKt.Button(onSend as () -> Unit, buttonModifier, false, null, buttonColors, null, null, null, null,
                            ImportFileIntentActionSingletons.sendButtonContent(), composer, 805306416, 492)
                    composer.endReplaceGroup()
                }
                ImportTarget.UPLOAD_TO_CLOUD -> {
                    composer.startReplaceGroup(1270068095)
                    // The list content reads folders through the state holder, so it is rebuilt
                    // when the state, the list or moveCallback changes.
                    val uploadChanged = composer.changed(stateHolder) or composer.changedInstance(uploadFiles) or
                            ((dirty2 and 0x1c00) == 2048)
                    var folderList = composer.rememberedValue()
                    if (uploadChanged || folderList === Composer.Empty) {
                        folderList = { listScope: LazyListScope -> folderListContent(stateHolder, uploadFiles, moveCallback, listScope) }
                        composer.updateRememberedValue(folderList)
                    }
                    @Suppress("UNCHECKED_CAST")
                    ScaffoldHelper.LazyColumn(null, null, null, false, null, null, null, false, null,
                            folderList as (LazyListScope) -> Unit, composer, 0, 511)
                    composer.endReplaceGroup()
                }
                else -> {
                    composer.startReplaceGroup(595092542)
                    composer.endReplaceGroup()
                    ImpossibleCase.raise()
                    return
                }
            }
            // Closes the inner node opened for the target row.
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(748611630)
            composer.endReplaceGroup()
        }
        // Closes the outer column node.
        composer.endNode()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    } else {
        // Nothing changed, so the previous output of this group is kept.
        composer.skipToGroupEnd()
    }
    // On recomposition of this scope the function calls itself with the same arguments. Bit 0 set
    // in the flags forces the body to run.
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { c: Composer, _: Int ->
            renderImportFileIntentAction(uploadFiles, attachFiles, viewModel, moveCallback, c,
                    RecomposeScopeImplKt.updateChangedFlags(u or 1))
        }
    }
}

/**
 * A value of any other type throws ClassCastException.
 */
fun readStateValue(stateHolder: MoveStateHolder): FileAttachmentState {
    return stateHolder.value as FileAttachmentState
}

fun getSelectedIndex(selectedIndex: SelectedIndexState): Int {
    return selectedIndex.intValue
}

fun setSelectedIndex(selectedIndex: SelectedIndexState, value: Int) {
    selectedIndex.intValue = value
}

/**
 * Draws one segmented button per action. Only the scope is tracked in the flags, so a run is
 * skipped when the scope reports same and nothing forces it.
 */
fun renderTargetOptions(stateHolder: MoveStateHolder, buttonActionSize: Int,
        selectedIndex: SelectedIndexState, it: ScopeHolder, pi: Composer, u: Int) {
    var dirty = u
    if ((dirty and 6) == 0) {
        dirty = dirty or (if (pi.changed(it)) 4 else 2)
    }
    if (pi.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1564258650, dirty, -1,
                    "de.almelor.project.android.xworks.intent.import.ImportFileIntentActionView.<anonymous>.<anonymous>.<anonymous> (ImportFileIntentActionView.kt:80)")
        }
        val actions = readStateValue(stateHolder).getActions()
        var index = 0
        for (action in actions) {
            val nextIndex = index + 1
            // The shape depends on the position among buttonActionSize entries, which must equal
            // actions.size for the end segments to get the end shapes.
            val shape = IconDefaults.itemShape(index, buttonActionSize, null, pi, 3072, 4)
            val colors = ThemeColors.segmentedButtonColors(pi, 0)
            val selected = index == getSelectedIndex(selectedIndex)
            // The click handler is rebuilt only when this position's index changes.
            val indexChanged = pi.changed(index)
            var onClick = pi.rememberedValue()
            if (indexChanged || onClick === Composer.Empty) {
                // Copies index into a val. Capturing the var instead would make every button
                // select the final loop value. With 2 actions that value is 2, past the last
                // index.
                val clickedIndex = index
                onClick = { setSelectedIndex(selectedIndex, clickedIndex) }
                pi.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            SurfaceKt.SegmentedButton(it, selected, onClick as () -> Unit, shape, null, false, colors, null, null, null,
                    ComposableLambdaKt.rememberComposableLambda(1656214479, true,
                            { c: Composer, flags: Int -> renderTargetIcon(action, c, flags) }, pi, 54),
                    ComposableLambdaKt.rememberComposableLambda(-898458559, true,
                            { c: Composer, flags: Int -> renderTargetLabel(action, c, flags) }, pi, 54),
                    pi, dirty and 0xe, 54, 472)
            index = nextIndex
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    } else {
        pi.skipToGroupEnd()
    }
}

/**
 * Shows the icon and content description for one target. A target other than the two handled ones
 * goes to the else branch.
 */
fun renderTargetIcon(moveAction: ImportTarget, pi: Composer, u: Int) {
    if (pi.shouldExecute((u and 3) != 2, u and 1)) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1656214479, u, -1,
                    "de.almelor.project.android.xworks.intent.import.ImportFileIntentActionView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ImportFileIntentActionView.kt:104)")
        }
        val icon = when (moveAction) {
            ImportTarget.SEND_MAIL -> {
                pi.startReplaceGroup(-1810746597)
                val painterResource = PainterResources.painterResource(R.drawable.va_ic_send_black_32dp, pi, 6)
                pi.endReplaceGroup()
                painterResource
            }
            ImportTarget.UPLOAD_TO_CLOUD -> {
                pi.startReplaceGroup(-1810739365)
                val painterResource = PainterResources.painterResource(R.drawable.va_ic_copy_black_32dp, pi, 6)
                pi.endReplaceGroup()
                painterResource
            }
            else -> {
                pi.startReplaceGroup(-1810749247)
                pi.endReplaceGroup()
                ImpossibleCase.raise()
                return
            }
        }
        val contentDescription = when (moveAction) {
            ImportTarget.SEND_MAIL -> {
                pi.startReplaceGroup(-1810728788)
                val stringResource = StringResources.stringResource(R.string.actionSendFile, pi, 6)
                pi.endReplaceGroup()
                stringResource
            }
            ImportTarget.UPLOAD_TO_CLOUD -> {
                pi.startReplaceGroup(-1810722119)
                val stringResource = StringResources.stringResource(R.string.actionCopyToCloud, pi, 6)
                pi.endReplaceGroup()
                stringResource
            }
            else -> {
                pi.startReplaceGroup(-1810731536)
                pi.endReplaceGroup()
                ImpossibleCase.raise()
                return
            }
        }
        IconByDataKt.Icon(icon, contentDescription, null, 0L, pi, Painter.STABLE, 12)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    } else {
        pi.skipToGroupEnd()
    }
}

/**
 * Shows the label for one target at 16 sp, kept to one line and ellipsised when too long.
 */
fun renderTargetLabel(moveAction: ImportTarget, pi: Composer, u: Int) {
    if (pi.shouldExecute((u and 3) != 2, u and 1)) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-898458559, u, -1,
                    "de.almelor.project.android.xworks.intent.import.ImportFileIntentActionView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ImportFileIntentActionView.kt:90)")
        }
        val label = when (moveAction) {
            ImportTarget.SEND_MAIL -> {
                pi.startReplaceGroup(-130243144)
                val stringResource = StringResources.stringResource(R.string.lblEmail, pi, 6)
                pi.endReplaceGroup()
                stringResource
            }
            ImportTarget.UPLOAD_TO_CLOUD -> {
                pi.startReplaceGroup(-130236669)
                val stringResource = StringResources.stringResource(R.string.lblUpload, pi, 6)
                pi.endReplaceGroup()
                stringResource
            }
            else -> {
                pi.startReplaceGroup(-130245900)
                pi.endReplaceGroup()
                ImpossibleCase.raise()
                return
            }
        }
        val overflow = TextOverflow.ellipsis()
        TextKt.Text(label, null, 0L, null, DimensionUnits.sp(16), null, null, null, 0L, null, null, 0L, overflow, false, 1, 0,
                null, null, pi, 24576, 24960, 241646)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    } else {
        pi.skipToGroupEnd()
    }
}

/**
 * Draws a red badge with white text only for more than one file. A single file gets an empty group
 * and no badge.
 */
fun renderCountBadge(uploadFiles: List<XwFileIntent>, attachFiles: ContentScope, pi: Composer, u: Int) {
    if (pi.shouldExecute((u and 0x11) != 16, u and 1)) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(126009797, u, -1,
                    "de.almelor.project.android.xworks.intent.import.ImportFileIntentActionView.<anonymous>.<anonymous>.<anonymous> (ImportFileIntentActionView.kt:131)")
        }
        if (uploadFiles.size > 1) {
            pi.startReplaceGroup(156512406)
            BadgeKt.Badge(null, LocalDriverIcon.colorResource(R.color.colorTextRed, pi, 6),
                    LocalDriverIcon.colorResource(R.color.colorWhite, pi, 6),
                    ComposableLambdaKt.rememberComposableLambda(-1125354227, true,
                            { scope: BadgeScope, c: Composer, flags: Int -> renderCountText(uploadFiles, scope, c, flags) }, pi, 54),
                    pi, 3072, 1)
            pi.endReplaceGroup()
        } else {
            pi.startReplaceGroup(157072669)
            pi.endReplaceGroup()
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    } else {
        pi.skipToGroupEnd()
    }
}

/**
 * Shows the file count as text at 16 sp with 4 dp padding.
 */
fun renderCountText(uploadFiles: List<XwFileIntent>, badgeScope: BadgeScope, pi: Composer, u: Int) {
    if (pi.shouldExecute((u and 0x11) != 16, u and 1)) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1125354227, u, -1,
                    "de.almelor.project.android.xworks.intent.import.ImportFileIntentActionView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ImportFileIntentActionView.kt:136)")
        }
        val count = uploadFiles.size.toString()
        val fontSize = DimensionUnits.sp(16)
        TextKt.Text(count, PaddingKt.padding(Modifier, Dp.of(4.0f)), 0L, null, fontSize, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, pi, 24624, 0, 262124)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    } else {
        pi.skipToGroupEnd()
    }
}

/**
 * Shows a 256 by 154 dp preview of the first file only. An empty list throws here.
 */
fun renderFilePreview(uploadFiles: List<XwFileIntent>, contentScope: ContentScope, pi: Composer, u: Int) {
    if (pi.shouldExecute((u and 0x11) != 16, u and 1)) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2110351229, u, -1,
                    "de.almelor.project.android.xworks.intent.import.ImportFileIntentActionView.<anonymous>.<anonymous>.<anonymous> (ImportFileIntentActionView.kt:144)")
        }
        // data is available only when the first entry is an XwImportFileIntent. Otherwise null is
        // passed.
        val intent = uploadFiles.first() as? XwImportFileIntent
        FilePreviewKt.FilePreview(intent?.data, uploadFiles.first().mimeType, uploadFiles.first().checksum,
                SizeKt.size(Modifier, Dp.of(256.0f), Dp.of(154.0f)), null, pi, 3072, 16)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    } else {
        pi.skipToGroupEnd()
    }
}

/**
 * Adds one lazy item per folder in the current state. Keys are null, so items are identified by
 * position.
 */
fun folderListContent(stateHolder: MoveStateHolder, uploadFiles: List<XwFileIntent>,
        moveCallback: (List<XwFileIntent>, ImportTarget) -> Unit, listScope: LazyListScope) {
    val folders = readStateValue(stateHolder).getFolders()
    listScope.items(folders.size, null, ItemLookup(folders),
            ComposableLambdaKt.composableLambdaInstance(2039820996, true, FolderItemRenderer(folders, uploadFiles, moveCallback)))
}
