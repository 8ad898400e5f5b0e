/*
 * Shows a tariff-upgrade notice as a Compose column: a title and a body text over a
 * colorYellowAlpha30 background, with a bar in colorYellow drawn behind the content.
 * accountTariffUpgradeView resolves a TariffUpgradeViewModel, from the current
 * LocalViewModelStoreOwner when the caller leaves it defaulted. It collects the view model's two
 * flows as State and hands their values to accountTariffUpgradeAdvertisingView. Each composable
 * folds the caller's changed bits and the composer's answers into a dirty mask and runs its body
 * only when applyFlag allows. Each then registers a lambda that re-enters it through
 * renderAdvertisingView or renderAccountTariffUpgrade with the original arguments.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.draw.DrawResult;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.tango.util.StateThrower;

import de.jalrinex.komfortcloud.R;

public abstract class AccountTariffUpgradeViewKt {
    /**
     * Called from the draw lambda cached in accountTariffUpgradeAdvertisingView, which captures
     * only the accent colour.
     */
    public static DrawResult createBackgroundBridge(long color, CacheDrawScope measureScopeHolder) {
        return createBackground(color, measureScopeHolder);
    }

    public static Unit drawBackgroundBridge(long color, DrawScope drawScope) {
        return drawBackground(color, drawScope);
    }

    /**
     * Re-entry point for the scope lambda: bit 1 is ORed into changed before updateChangedFlags,
     * and the last int is not read.
     */
    public static final Unit renderAdvertisingView(TariffUpgradeState uiState, TariffUpgradeActions actions, Modifier builderBase, int changed, int defaults, ConversationState conversationState, int ignored) {
        accountTariffUpgradeAdvertisingView(uiState, actions, builderBase, conversationState, ComposerChanges.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    public static final Unit renderAccountTariffUpgrade(Modifier builderBase, TariffUpgradeViewModel tariffUpgradeViewModel, int changed, int defaults, ConversationState conversationState, int ignored) {
        accountTariffUpgradeView(builderBase, tariffUpgradeViewModel, conversationState, ComposerChanges.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Only bit 4 of defaults is read here, marking builderBase as defaulted; the modifier's change
     * state lives in bits 128 and 256 of dirty.
     */
    public static final void accountTariffUpgradeAdvertisingView(final TariffUpgradeState uiState, final TariffUpgradeActions actions, Modifier builderBase, ConversationState conversationState, final int changed, final int defaults) {
        int dirty = changed;
        ConversationState composer = conversationState.withLimit(1619384580);
        int modifierDefaulted = defaults & 4;
        Modifier modifier;
        if (modifierDefaulted != 0) {
            // Example: defaults = 4 and changed = 0 give dirty = 384, so dirty & 129 = 128 and
            // applyFlag gets false as its first argument.
            dirty = changed | 384;
            modifier = builderBase;
        } else if ((changed & 384) == 0) {
            modifier = builderBase;
            // The caller left the modifier bits open, so containsPayload decides: true adds 256,
            // false adds 128.
            dirty = (composer.containsPayload(builderBase) ? 256 : 128) | changed;
        } else {
            modifier = builderBase;
        }
        // The first argument is false only when bit 128 is set and bit 1 is clear: dirty = 128
        // gives false, dirty = 256 or 129 gives true.
        if (composer.applyFlag((dirty & 129) != 128, dirty & 1)) {
            if (modifierDefaulted != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerTraceKt.isTracing()) {
                ComposerTraceKt.traceStart(1619384580, dirty, -1, "de.almelor.project.android.xworks.components.account.AccountTariffUpgradeAdvertisingView (AccountTariffUpgradeView.kt:49)");
            }
            // accentColor is resolved before the cache lookup because acceptsTime compares it to
            // decide whether the stored draw lambda can stay.
            long accentColor = ColorResources_androidKt.colorResource(R.color.colorYellow, composer, 6);
            Modifier background = JavaComposeBridge.background(modifier, ColorResources_androidKt.colorResource(R.color.colorYellowAlpha30, composer, 6));
            boolean colorChanged = composer.acceptsTime(accentColor);
            Object cachedBackground = composer.getValue();
            // A new lambda is stored with setPayload when the colour changed or the slot still
            // holds the EMPTY_HOLDER sentinel; otherwise drawWithCache gets the same stored
            // instance again.
            if (colorChanged || cachedBackground == ConversationState.EMPTY_HOLDER.getEmpty()) {
                cachedBackground = (Function1<CacheDrawScope, DrawResult>) scope -> createBackgroundBridge(accentColor, scope);
                composer.setPayload(cachedBackground);
            }
            Modifier content = JavaComposeBridge.padding(DrawModifierKt.drawWithCache(background, (Function1<CacheDrawScope, DrawResult>) cachedBackground), Dp.of(16.0f), Dp.of(12.0f), Dp.of(16.0f), Dp.of(12.0f));
            MeasurePolicy layoutPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int iHashCode = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap localsMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, content);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 nodeFactory = companion.getConstructor();
            if (composer.getContext() == null) {
                ComposeRuntime.invalidApplier();
            }
            composer.recycle();
            if (composer.isEmpty()) {
                composer.removeCallback(nodeFactory);
            } else {
                composer.markReady();
            }
            ConversationState updater = ComposeUpdater.createComposer(composer);
            Updater.setImpl(updater, layoutPolicy, companion.getSetMeasurePolicy());
            Updater.setImpl(updater, localsMap, companion.getSetResolvedCompositionLocals());
            Updater.setImpl(updater, iHashCode, companion.getSetCompositeKeyHash());
            Updater.setImpl(updater, materialized, companion.getSetModifier());
            String title = StringResources.getStringResource(R.string.lblTariffUpgradeTitle, composer, 6);
            ThemeProvider theme = ThemeProvider.INSTANCE;
            int themeFlags = 0;
            TextStyle2 titleStyle = theme.getTypography(composer, themeFlags).getBodyMedium();
            FontWeight titleWeight = FontWeight.Companion.getBold();
            // The title and body share style, colour and font; only the title is bold.
            long textColor = ColorResources_androidKt.colorResource(R.color.colorTextPrimary, composer, 6);
            JavaComposeBridge.text(title, textColor, titleStyle.getFontSize(), titleWeight, R.font.app_font, composer, 0);
            SpacerKt.Spacer(JavaComposeBridge.padding(Modifier.Companion, 0.0f, Dp.of(0.0f), 0.0f, 0.0f), composer, 6);
            JavaComposeBridge.text(StringResources.getStringResource(R.string.lblTariffUpgradeBody, composer, 6), textColor, theme.getTypography(composer, themeFlags).getBodyMedium().getFontSize(), null,
                    R.font.app_font, composer, 0);
            composer.begin();
            if (ComposerTraceKt.isTracing()) {
                ComposerTraceKt.traceEnd();
            }
        } else {
            composer.clearPending();
        }
        // Captures the modifier after defaulting, so a restart may pass Modifier.Companion.
        ScopeUpdate scopeUpdateOptions = composer.getOptions();
        if (scopeUpdateOptions != null) {
            final Modifier capturedModifier = modifier;
            // The lambda passes the caller's original changed and defaults, not dirty, so each
            // re-entry recomputes the flags.
            scopeUpdateOptions.updateScope((obj, obj2) -> renderAdvertisingView(uiState, actions, capturedModifier, changed, defaults, (ConversationState) obj, (Integer) obj2));
        }
    }

    /**
     * The lambda given to onDrawBehind runs on each draw and uses the colour captured when the
     * cache was built.
     */
    public static final DrawResult createBackground(long color, CacheDrawScope drawBehind) {
        return drawBehind.onDrawBehind(scope -> drawBackgroundBridge(color, scope));
    }

    // Draws a 4dp wide bar in the given colour along the left edge, spanning the full height.
    public static final Unit drawBackground(long color, DrawScope onDrawBehind) {
        JavaComposeBridge.drawStartBar(onDrawBehind, color, Dp.of(4.0f));
        return Unit.INSTANCE;
    }

    /**
     * defaults bit 1 marks builderBase and bit 2 the view model as defaulted; in dirty the
     * modifier uses bits 2 and 4, the view model bits 16 and 32.
     */
    public static final void accountTariffUpgradeView(Modifier builderBase, TariffUpgradeViewModel tariffUpgradeViewModel, ConversationState conversationState, final int changed, final int defaults) {
        int dirty = changed;
        ConversationState composer = conversationState.withLimit(819102697);
        int modifierDefaulted = defaults & 1;
        Modifier modifier;
        if (modifierDefaulted != 0) {
            dirty = changed | 6;
            modifier = builderBase;
        } else if ((changed & 6) == 0) {
            modifier = builderBase;
            dirty = (composer.containsPayload(builderBase) ? 4 : 2) | changed;
        } else {
            modifier = builderBase;
        }
        TariffUpgradeViewModel viewModel;
        // For a passed view model, remove decides: true adds 32, false adds 16; a defaulted one
        // always adds 16.
        if ((changed & 48) == 0) {
            int viewModelChanged;
            if ((defaults & 2) == 0) {
                viewModel = tariffUpgradeViewModel;
                if (composer.remove(tariffUpgradeViewModel)) {
                    viewModelChanged = 32;
                } else {
                    viewModelChanged = 16;
                }
            } else {
                viewModel = tariffUpgradeViewModel;
                viewModelChanged = 16;
            }
            dirty |= viewModelChanged;
        } else {
            viewModel = tariffUpgradeViewModel;
        }
        // The first argument is false only with bits 2 and 16 set and bit 1 clear, e.g. dirty =
        // 18; dirty = 20 or 34 gives true.
        if (composer.applyFlag((dirty & 19) != 18, dirty & 1)) {
            composer.reset();
            // When changed has bit 1 and isReady is false, defaults are not resolved again; for a
            // defaulted view model dirty &= -113 clears bits 16, 32 and 64 (together 112).
            if ((changed & 1) != 0 && !composer.isReady()) {
                composer.clearPending();
                if ((defaults & 2) != 0) {
                    dirty &= -113;
                }
            } else {
                modifier = modifierDefaulted != 0 ? Modifier.Companion : modifier;
                if ((defaults & 2) != 0) {
                    // The owner's default creation extras are used when it has a default factory,
                    // CreationExtras.Empty otherwise.
                    ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 6);
                    if (owner == null) {
                        // If throwIllegal returns, the function exits here, skipping the body and
                        // the scope registration.
                        StateThrower.throwIllegal("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        return;
                    }
                    CreationExtras creationExtras = owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                    viewModel = (TariffUpgradeViewModel) ViewModelKt.viewModel(JvmClassMappingKt.getKotlinClass(TariffUpgradeViewModel.class), owner, null, null, creationExtras, composer, 0, 0);
                    dirty &= -113;
                }
            }
            composer.endDefaults();
            if (ComposerTraceKt.isTracing()) {
                ComposerTraceKt.traceStart(819102697, dirty, -1, "de.almelor.project.android.xworks.components.account.AccountTariffUpgradeView (AccountTariffUpgradeView.kt:33)");
            }
            // upgradeState is later read as the TariffUpgradeState and actionsState, from
            // getUiStateFlow, as the TariffUpgradeActions.
            State upgradeState = SnapshotStateKt.collectAsState(viewModel.getUpgradeStateFlow(), null, composer, 0, 1);
            State actionsState = SnapshotStateKt.collectAsState(viewModel.getUiStateFlow(), null, composer, 0, 1);
            // (dirty << 6) & 896 moves modifier bits 2, 4 and 8 to 128, 256 and 512 and drops the
            // rest; e.g. dirty = 20 gives 1280 & 896 = 256.
            accountTariffUpgradeAdvertisingView(unwrapUiState(upgradeState), unwrapActions(actionsState), modifier, composer, (dirty << 6) & 896, 0);
            if (ComposerTraceKt.isTracing()) {
                ComposerTraceKt.traceEnd();
            }
        } else {
            composer.clearPending();
        }
        ScopeUpdate scopeUpdateOptions = composer.getOptions();
        if (scopeUpdateOptions != null) {
            final Modifier capturedModifier = modifier;
            final TariffUpgradeViewModel capturedViewModel = viewModel;
            // The captured view model is the resolved one; on re-entry bit 1 of changed is set, so
            // when isReady is false it is reused instead of fetched again.
            scopeUpdateOptions.updateScope((obj, obj2) -> renderAccountTariffUpgrade(capturedModifier, capturedViewModel, changed, defaults, (ConversationState) obj, (Integer) obj2));
        }
    }

    public static final TariffUpgradeState unwrapUiState(State state) {
        return (TariffUpgradeState) state.getValue();
    }

    public static final TariffUpgradeActions unwrapActions(State state) {
        return (TariffUpgradeActions) state.getValue();
    }
}
