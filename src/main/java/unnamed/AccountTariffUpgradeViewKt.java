package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.State;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;
import kotlin.jvm.JvmClassMappingKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.tango.util.StateThrower;

import de.jalrinex.komfortcloud.R;

/**
 * Compose UI for the tariff-upgrade banner: a tinted column with an accent bar on the left, a
 * title and a body text. The Bridge and render functions are the targets that the draw lambdas and
 * restart scopes call back into.
 */
public abstract class AccountTariffUpgradeViewKt {
    public static DrawOperation createBackgroundBridge(long color, MeasureScopeHolder measureScopeHolder) {
        return createBackground(color, measureScopeHolder);
    }

    public static Unit drawBackgroundBridge(long color, DrawScopeUtils drawScope) {
        return drawBackground(color, drawScope);
    }

    /**
     * Restart target: re-runs the banner with the original arguments and forces bit 1 on in the
     * flags passed back. The last int is not read.
     */
    public static final Unit renderAdvertisingView(TariffUpgradeState uiState, TariffUpgradeActions actions, BuilderBase builderBase, int changed, int defaults, ConversationState conversationState, int ignored) {
        accountTariffUpgradeAdvertisingView(uiState, actions, builderBase, conversationState, ComposerChanges.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    public static final Unit renderAccountTariffUpgrade(BuilderBase builderBase, TariffUpgradeViewModel tariffUpgradeViewModel, int changed, int defaults, ConversationState conversationState, int ignored) {
        accountTariffUpgradeView(builderBase, tariffUpgradeViewModel, conversationState, ComposerChanges.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * The modifier's change state lives in bits 128 and 256 of dirty (mask 384). Bit 4 of defaults
     * means the caller left the modifier out.
     */
    public static final void accountTariffUpgradeAdvertisingView(final TariffUpgradeState uiState, final TariffUpgradeActions actions, BuilderBase builderBase, ConversationState conversationState, final int changed, final int defaults) {
        int dirty = changed;
        ConversationState composer = conversationState.withLimit(1619384580);
        int modifierDefaulted = defaults & 4;
        BuilderBase modifier;
        if (modifierDefaulted != 0) {
            // A left-out modifier is marked with both bits, so it is never compared.
            dirty = changed | 384;
            modifier = builderBase;
        } else if ((changed & 384) == 0) {
            modifier = builderBase;
            // 256 marks the modifier as changed and 128 as unchanged, as containsPayload reports.
            dirty = (composer.containsPayload(builderBase) ? 256 : 128) | changed;
        } else {
            modifier = builderBase;
        }
        // The first argument is false only when the modifier is marked unchanged: 128 set, 1
        // clear.
        if (composer.applyFlag((dirty & 129) != 128, dirty & 1)) {
            if (modifierDefaulted != 0) {
                modifier = BuilderBase.Default;
            }
            if (ComposerTraceKt.isTracing()) {
                ComposerTraceKt.traceStart(1619384580, dirty, -1, "de.almelor.project.android.xworks.components.account.AccountTariffUpgradeAdvertisingView (AccountTariffUpgradeView.kt:49)");
            }
            long accentColor = ColorResources_androidKt.colorResource(R.color.colorYellow, composer, 6);
            BuilderBase background = Backgrounds.background(modifier, ColorResources_androidKt.colorResource(R.color.colorYellowAlpha30, composer, 6), null);
            // The draw lambda is rebuilt only when accentColor changes or the slot is still empty.
            // Recompositions with the same colour hand drawWithCache the same instance.
            boolean colorChanged = composer.acceptsTime(accentColor);
            Object cachedBackground = composer.getValue();
            if (colorChanged || cachedBackground == ConversationState.EMPTY_HOLDER.getEmpty()) {
                cachedBackground = (CalendarData) scope -> createBackgroundBridge(accentColor, (MeasureScopeHolder) scope);
                composer.setPayload(cachedBackground);
            }
            // The padding is applied after the fill and the bar, so both cover the padded area.
            BuilderBase content = PaddingKt.padding(DrawModifiers.drawWithCache(background, (CalendarData) cachedBackground), Dp.of(16.0f), Dp.of(12.0f));
            MeasurePolicy layoutPolicy = new ColumnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart());
            int iHashCode = Long.hashCode(ComposeRuntime.currentCompositeKeyHash(composer, 0));
            ValueResolver localsMap = composer.getDispatcher();
            BuilderBase materialized = ModifierUtils.materialize(composer, content);
            LayoutNode.Companion companion = LayoutNode.Companion;
            CoroutineBlock nodeFactory = companion.getDefaultNodeFactory();
            if (composer.getContext() == null) {
                ComposeRuntime.invalidApplier();
            }
            composer.recycle();
            if (composer.isEmpty()) {
                composer.removeCallback(nodeFactory);
            } else {
                composer.markReady();
            }
            ConversationState updater = ComposeUpdater.of(composer);
            ComposeUpdater.set(updater, layoutPolicy, companion.getLayoutDirectionAction());
            ComposeUpdater.set(updater, localsMap, companion.getMeasurePolicyAction());
            ComposeUpdater.set(updater, iHashCode, companion.getDepthAction());
            ComposeUpdater.apply(updater, companion.getApplyCheckAction());
            ComposeUpdater.set(updater, materialized, companion.getCompositionLocalsAction());
            String title = StringResources.getStringResource(R.string.lblTariffUpgradeTitle, composer, 6);
            ThemeProvider theme = ThemeProvider.INSTANCE;
            int themeFlags = 0;
            TextStyle2 titleStyle = theme.getTypography(composer, themeFlags).getBodyMedium();
            FontWeight titleWeight = FontWeight.Companion.getBold();
            // The title and body share style, colour and font. Only the title passes a font
            // weight, so its defaults mask is 4 lower (16777178 against 16777182). Each set bit
            // takes the default for that argument.
            TextComposables.text(title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyle2.copyWithColor$default(titleStyle, ColorResources_androidKt.colorResource(R.color.colorTextPrimary, composer, 6), 0L, titleWeight, null, null,
                    FontFamilies.of(Fonts.fontWithDefaults(R.font.app_font, null, 0, 0, 14, null)), null, 0L, null, null, null, 0L, null, null,
                    null, 0, 0, 0L, null, null, null, 0, 0, null, 16777178, null), composer, 0, 0, 131070);
            SpacerKt.Spacer(PaddingKt.paddingWithDefaults(BuilderBase.Default, 0.0f, Dp.of(0.0f), 0.0f, 0.0f, 13, null), composer, 6);
            TextComposables.text(StringResources.getStringResource(R.string.lblTariffUpgradeBody, composer, 6), null, 0L, null, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null,
                    TextStyle2.copyWithColor$default(theme.getTypography(composer, themeFlags).getBodyMedium(), ColorResources_androidKt.colorResource(R.color.colorTextPrimary, composer, 6), 0L, null, null, null,
                    FontFamilies.of(Fonts.fontWithDefaults(R.font.app_font, null, 0, 0, 14, null)), null, 0L, null, null, null, 0L, null, null,
                    null, 0, 0, 0L, null, null, null, 0, 0, null, 16777182, null), composer, 0, 0, 131070);
            composer.begin();
            if (ComposerTraceKt.isTracing()) {
                ComposerTraceKt.traceEnd();
            }
        } else {
            composer.clearPending();
        }
        // Captures the modifier after defaulting, so a restart may pass BuilderBase.Default.
        ScopeUpdate scopeUpdateOptions = composer.getOptions();
        if (scopeUpdateOptions != null) {
            final BuilderBase capturedModifier = modifier;
            scopeUpdateOptions.updateScope((obj, obj2) -> renderAdvertisingView(uiState, actions, capturedModifier, changed, defaults, (ConversationState) obj, (Integer) obj2));
        }
    }

    /**
     * Runs when the draw cache is built. The returned node captures color for every later draw.
     */
    public static final DrawOperation createBackground(long color, MeasureScopeHolder drawBehind) {
        return drawBehind.createNode(scope -> drawBackgroundBridge(color, (DrawScopeUtils) scope));
    }

    // Draws a 4dp wide bar in the given colour along the left edge, spanning the full height.
    public static final Unit drawBackground(long color, DrawScopeUtils onDrawBehind) {
        // Packs x and y, both 0, as float bits in the high and low 32 bits.
        long topLeft = (long) Float.floatToRawIntBits(0.0f) << 32 | Float.floatToRawIntBits(0.0f) & 0xffffffffL;
        float barWidth = onDrawBehind.dpToPx(Dp.of(4.0f));
        // Height is the low 32 bits of the packed size.
        float height = Float.intBitsToFloat((int) (onDrawBehind.getSize() & 0xffffffffL));
        long widthBits = Float.floatToRawIntBits(barWidth);
        // Width goes in the high 32 bits and height in the low. For example, 4dp at density 2.5
        // gives a bar 10px wide. Mask 120 leaves alpha, style, colour filter and blend mode at
        // their defaults.
        DrawScopeUtils.drawRectWithDefaults(onDrawBehind, color, topLeft, Float.floatToRawIntBits(height) & 0xffffffffL | widthBits << 32, 0.0f, null, null, 0,
                120, null);
        return Unit.INSTANCE;
    }

    /**
     * Feeds the view model's two flows into the banner. In dirty, the modifier uses bits 2 and 4
     * (mask 6) and the view model bits 16 and 32 (mask 48).
     */
    public static final void accountTariffUpgradeView(BuilderBase builderBase, TariffUpgradeViewModel tariffUpgradeViewModel, ConversationState conversationState, final int changed, final int defaults) {
        int dirty = changed;
        ConversationState composer = conversationState.withLimit(819102697);
        int modifierDefaulted = defaults & 1;
        BuilderBase modifier;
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
        if ((changed & 48) == 0) {
            int viewModelChanged;
            if ((defaults & 2) == 0) {
                viewModel = tariffUpgradeViewModel;
                // For a supplied view model, 32 marks it as changed and 16 as unchanged. A
                // left-out one is always marked 16, because it is resolved below.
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
        // The first argument is false only when both parameters are unchanged: (dirty & 19) == 18,
        // so bits 2 and 16 are set and bit 1 is clear.
        if (composer.applyFlag((dirty & 19) != 18, dirty & 1)) {
            composer.reset();
            // On this path defaults are not resolved again, and the view model keeps the value it
            // was given.
            if ((changed & 1) != 0 && !composer.isReady()) {
                composer.clearPending();
                if ((defaults & 2) != 0) {
                    // -113 clears bits 16, 32 and 64, the view-model slot.
                    dirty &= -113;
                }
            } else {
                modifier = modifierDefaulted != 0 ? BuilderBase.Default : modifier;
                if ((defaults & 2) != 0) {
                    // The default view model comes from the nearest ViewModelStoreOwner. Without
                    // one this throws instead of composing.
                    ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 6);
                    if (owner == null) {
                        StateThrower.throwIllegal("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        return;
                    }
                    // Owners with a default factory supply their creation extras. All other owners
                    // get the empty extras.
                    CreationExtras creationExtras = owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                    viewModel = (TariffUpgradeViewModel) ViewModelKt.viewModel(JvmClassMappingKt.getKotlinClass(TariffUpgradeViewModel.class), owner, null, null, creationExtras, composer, 0, 0);
                    dirty &= -113;
                }
            }
            composer.endDefaults();
            if (ComposerTraceKt.isTracing()) {
                ComposerTraceKt.traceStart(819102697, dirty, -1, "de.almelor.project.android.xworks.components.account.AccountTariffUpgradeView (AccountTariffUpgradeView.kt:33)");
            }
            // Each new emission on either flow updates the state read below.
            State upgradeState = SnapshotStateKt.collectAsState(viewModel.getUpgradeStateFlow(), null, composer, 0, 1);
            State actionsState = SnapshotStateKt.collectAsState(viewModel.getUiStateFlow(), null, composer, 0, 1);
            // Shifting left by 6 moves the modifier bits 2 and 4 into the callee's 128 and 256
            // slot, so dirty 4 becomes 256. Defaults 0 makes the callee use this modifier as
            // given.
            accountTariffUpgradeAdvertisingView(unwrapUiState(upgradeState), unwrapActions(actionsState), modifier, composer, (dirty << 6) & 896, 0);
            if (ComposerTraceKt.isTracing()) {
                ComposerTraceKt.traceEnd();
            }
        } else {
            composer.clearPending();
        }
        ScopeUpdate scopeUpdateOptions = composer.getOptions();
        if (scopeUpdateOptions != null) {
            final BuilderBase capturedModifier = modifier;
            // Captures the view model as resolved above.
            final TariffUpgradeViewModel capturedViewModel = viewModel;
            scopeUpdateOptions.updateScope((obj, obj2) -> renderAccountTariffUpgrade(capturedModifier, capturedViewModel, changed, defaults, (ConversationState) obj, (Integer) obj2));
        }
    }

    /**
     * The cast requires upgradeStateFlow to emit TariffUpgradeState.
     */
    public static final TariffUpgradeState unwrapUiState(State state) {
        return (TariffUpgradeState) state.getValue();
    }

    /**
     * The cast requires uiStateFlow to emit TariffUpgradeActions.
     */
    public static final TariffUpgradeActions unwrapActions(State state) {
        return (TariffUpgradeActions) state.getValue();
    }
}
