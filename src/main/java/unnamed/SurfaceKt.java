/*
 * Builds surface composables in three variants: plain, selectable and clickable. Each public entry
 * resolves omitted arguments from the $default bitmask and adds its tonal elevation to the one
 * already provided through LocalTonalElevation. It then provides the content color and that sum to
 * a remembered child lambda. The child lambda builds the modifier chain with surfaceModifier and
 * surfaceColorAtElevation and emits one box layout node whose children come from content. Nested
 * surfaces therefore see accumulated elevation, and that value drives their tonal color.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.ui.Alignment;

import kotlin.Unit;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public abstract class SurfaceKt {

    /**
     * The default is 0 dp, supplied by defaultTonalElevation, so a surface with no enclosing
     * surface has an absolute elevation equal to its own tonal elevation.
     */
    public static final EffectHandle LocalTonalElevation = CompositionLocalKt.compositionLocalOf$default(null, SurfaceKt::defaultTonalElevation, 1, null);

    /**
     * Each set bit in $default marks an omitted argument: 1 modifier, 2 shape, 4 color, 8 content
     * color, 16 tonal elevation, 32 shadow elevation, 64 border. For example, $default 12 (4 | 8)
     * keeps the caller's modifier and shape, takes the theme's surface color and derives the
     * content color from it.
     */
    public static final void Surface(BuilderBase modifier, ResultFactory shape, long color, long contentColor, float tonalElevation, float shadowElevation, Shape border, Function2 content, ConversationState $composer, final int $changed, final int $default) {
        BuilderBase modifier2 = ($default & 1) != 0 ? BuilderBase.Default : modifier;
        ResultFactory shape2 = ($default & 2) != 0 ? Painters.getDefault() : shape;
        long color2 = ($default & 4) != 0 ? ThemeProvider.INSTANCE.getColors($composer, 6).getSurface() : color;
        // The content color is derived from color2, after color2 has been resolved, so a defaulted
        // color also determines the defaulted content color.
        long contentColor2 = ($default & 8) != 0 ? ColorSchemeKt.contentColorFor(color2, $composer, $changed >> 6 & 14) : contentColor;
        float tonalElevation2 = ($default & 16) != 0 ? Dp.fromFloat(0.0F) : tonalElevation;
        float shadowElevation2 = ($default & 32) != 0 ? Dp.fromFloat(0.0F) : shadowElevation;
        // An omitted border becomes null, and surfaceModifier then adds no border.
        Shape shape3 = ($default & 64) != 0 ? null : border;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1093433818, $changed, -1, "androidx.compose.material3.Surface (Surface.kt:106)");
        }
        ProvidedValue[] values = new ProvidedValue[2];
        EffectHandle localTonalElevation = LocalTonalElevation;
        // Example: inside a surface that provided 2 dp, a surface with tonalElevation 3 dp gets
        // absoluteElevation 5 dp. That 5 dp is both provided to its children and used for its own
        // color.
        final float absoluteElevation = Dp.fromFloat(((Dp) $composer.resolve(localTonalElevation)).getValue() + tonalElevation2);
        values[0] = ColorKey.getLocal().provides(Color2.of(contentColor2));
        values[1] = localTonalElevation.provides(Dp.box(absoluteElevation));
        // The content color and the summed elevation are provided around the child lambda, so
        // content reads them rather than the outer values.
        CompositionLocalKt.CompositionLocalProvider(values, ComposableLambdaKt.rememberComposableLambda(421772006, true,
                (Function2) (p1, p2) -> Surface$lambda$1(modifier2, shape2, color2, absoluteElevation, shape3, shadowElevation2, content, (ConversationState) p1, (Integer) p2),
                $composer, 54), $composer, ProvidedValue.$stable | 48);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    public static Unit Surface$lambda$1(BuilderBase modifier, ResultFactory shape, long color, float absoluteElevation, Shape border, float shadowElevation, Function2 content, ConversationState $composer, int $changed) {
        // The body is skipped when the low two bits of $changed equal 2; in that case clearPending
        // runs instead.
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(421772006, $changed, -1, "androidx.compose.material3.Surface.<anonymous> (Surface.kt:112)");
            }
            // The shadow elevation is converted from dp to pixels with the current density. The
            // fill color is the tonal color at absoluteElevation, not the raw color argument.
            BuilderBase surface = surfaceModifier(modifier, shape, surfaceColorAtElevation(color, absoluteElevation, $composer, 0), border, ((FontSpec) $composer.resolve(Locals.getLocalDensity())).toPx(shadowElevation));
            // The semantics lambda is created only when the slot holds the empty marker, then
            // stored, so later compositions reuse the same instance. The pointer handler below
            // follows the same pattern.
            Object semanticsBlock = $composer.getValue();
            ConversationState.EmptyHolder emptyHolder = ConversationState.EMPTY_HOLDER;
            if (semanticsBlock == emptyHolder.getEmpty()) {
                semanticsBlock = (Function1) receiver -> applySemantics((SemanticsPropertyReceiver) receiver);
                $composer.setPayload(semanticsBlock);
            }
            BuilderBase withSemantics = SemanticsModifiers.semantics(surface, false, (Function1) semanticsBlock);
            Unit key = Unit.INSTANCE;
            Object pointerHandler = $composer.getValue();
            if (pointerHandler == emptyHolder.getEmpty()) {
                pointerHandler = EmptyPointerInputHandler.INSTANCE;
                $composer.setPayload(pointerHandler);
            }
            // The pointer-input key is Unit, which never changes, so the do-nothing handler is not
            // restarted across recompositions.
            BuilderBase withPointerInput = PointerInputs.pointerInput(withSemantics, key, (PointerInputEventHandler) pointerHandler);
            // Emits the box layout node that holds the surface content.
            MeasurePolicy measurePolicy = BoxLayouts.measurePolicy(Alignment.Companion.getTopStart(), true);
            int keyHash = Long.hashCode(ComposeRuntime.currentKeyHash($composer, 0));
            ValueResolver localMap = $composer.getDispatcher();
            BuilderBase materialized = ModifierUtils.materialize($composer, withPointerInput);
            LayoutNode.Companion nodeFactory = LayoutNode.Companion;
            Function0 constructor = nodeFactory.getConstructor();
            // An applier must be present before a node is emitted; without one, invalidApplier is
            // called.
            if ($composer.getApplier() == null) {
                ComposeRuntime.invalidApplier();
            }
            $composer.startNode();
            // On the first composition a new layout node is built from the factory's constructor.
            // On later compositions the existing node is reused and only its properties are
            // written.
            if ($composer.isInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            ConversationState updater = ComposeUpdater.of($composer);
            ComposeUpdater.set(updater, measurePolicy, nodeFactory.getSetMeasurePolicy());
            ComposeUpdater.set(updater, localMap, nodeFactory.getSetResolvedCompositionLocals());
            ComposeUpdater.set(updater, keyHash, nodeFactory.getSetCompositeKeyHash());
            ComposeUpdater.init(updater, nodeFactory.getApplyOnDeactivatedNodeAssertion());
            ComposeUpdater.set(updater, materialized, nodeFactory.getSetModifier());
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // content runs between startNode and endNode, so whatever it emits becomes children of
            // this box node.
            content.invoke($composer, 0);
            $composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.clearPending();
        }
        return Unit.INSTANCE;
    }

    /**
     * Reuses the group-semantics block from the selectable variant, so the plain surface marks its
     * node as a semantics group.
     */
    public static Unit applySemantics(SemanticsPropertyReceiver receiver) {
        return SurfaceWithEnabled$lambda$3$lambda$2(receiver);
    }

    /**
     * selected and onClick have no defaults, so $default bits 1 and 2 are not read. Bit 4 is
     * modifier, 8 enabled (defaults to true), 16 shape, 32 color, 64 content color, 128 tonal, 256
     * shadow, 512 border and 1024 interaction source.
     */
    public static final void SurfaceWithEnabled(final boolean selected, final Function0 onClick, BuilderBase modifier, boolean enabled, ResultFactory shape, long color, long contentColor, float tonalElevation, float shadowElevation, Shape border, SharedFlow interactionSource, Function2 content, ConversationState $composer, final int $changed, final int $changed1, final int $default) {
        final BuilderBase modifier2 = ($default & 4) != 0 ? BuilderBase.Default : modifier;
        boolean enabled2 = ($default & 8) != 0 ? true : enabled;
        ResultFactory shape2 = ($default & 16) != 0 ? Painters.getDefault() : shape;
        long color2 = ($default & 32) != 0 ? ThemeProvider.INSTANCE.getColors($composer, 6).getSurface() : color;
        long contentColor2 = ($default & 64) != 0 ? ColorSchemeKt.contentColorFor(color2, $composer, $changed >> 15 & 14) : contentColor;
        float tonalElevation2 = ($default & 128) != 0 ? Dp.fromFloat(0.0F) : tonalElevation;
        float shadowElevation2 = ($default & 256) != 0 ? Dp.fromFloat(0.0F) : shadowElevation;
        // The source stays null unless bit 1024 is clear and the caller passed one; a null source
        // is replaced below.
        SharedFlow interactionSource2 = null;
        Shape shape3 = ($default & 512) != 0 ? null : border;
        if (($default & 1024) == 0) {
            interactionSource2 = interactionSource;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1416521139, $changed, $changed1, "androidx.compose.material3.Surface (Surface.kt:319)");
        }
        // When no source is given, one from InteractionSources.create is stored in the composer
        // slot on the first composition and read back afterwards, so the same source survives
        // recomposition. The two branches pass different keys to setIndex.
        if (interactionSource2 == null) {
            $composer.setIndex(1528105640);
            Object it$iv = $composer.getValue();
            if (it$iv == ConversationState.EMPTY_HOLDER.getEmpty()) {
                it$iv = InteractionSources.create();
                $composer.setPayload(it$iv);
            }
            interactionSource2 = (SharedFlow) it$iv;
        } else {
            $composer.setIndex(-227801585);
        }
        $composer.flushQueue();
        ProvidedValue[] values = new ProvidedValue[2];
        EffectHandle localTonalElevation = LocalTonalElevation;
        final float absoluteElevation = Dp.fromFloat(((Dp) $composer.resolve(localTonalElevation)).getValue() + tonalElevation2);
        values[0] = ColorKey.getLocal().provides(Color2.of(contentColor2));
        values[1] = localTonalElevation.provides(Dp.box(absoluteElevation));
        // The resolved source is copied to a final local so the child lambda can capture it.
        final SharedFlow sharedFlow = interactionSource2;
        CompositionLocalKt.CompositionLocalProvider(values, ComposableLambdaKt.rememberComposableLambda(1508735219, true,
                (Function2) (p1, p2) -> SurfaceWithEnabled$lambda$3(modifier2, shape2, color2, absoluteElevation, shape3, selected, sharedFlow, enabled2, onClick, shadowElevation2, content, (ConversationState) p1, (Integer) p2),
                $composer, 54), $composer, ProvidedValue.$stable | 48);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    public static Unit SurfaceWithEnabled$lambda$3(BuilderBase modifier, ResultFactory shape, long color, float absoluteElevation, Shape border, boolean selected, SharedFlow interactionSource, boolean enabled, Function0 onClick, float shadowElevation, Function2 content, ConversationState $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1508735219, $changed, -1, "androidx.compose.material3.Surface.<anonymous> (Surface.kt:327)");
            }
            // Modifier order: minimum interactive size on the caller's modifier, then shadow,
            // border, background and clip from surfaceModifier, then selectable with the selected
            // state, source, ripple, enabled flag and onClick, and finally childSemantics. Unlike
            // the plain variant, this one adds no do-nothing pointer handler.
            BuilderBase surface = SemanticsHelper.childSemantics(Selectables.selectable(surfaceModifier(InteractiveSizes.minimumInteractiveSize(modifier), shape, surfaceColorAtElevation(color, absoluteElevation, $composer, 0), border, ((FontSpec) $composer.resolve(Locals.getLocalDensity())).toPx(shadowElevation)), selected, interactionSource,
                    Ripples.ripple(false, 0.0F, 0L, 7, null), enabled, null, onClick, 16, null), null, 1, null);
            MeasurePolicy measurePolicy = BoxLayouts.measurePolicy(Alignment.Companion.getTopStart(), true);
            int keyHash = Long.hashCode(ComposeRuntime.currentKeyHash($composer, 0));
            ValueResolver localMap = $composer.getDispatcher();
            BuilderBase materialized = ModifierUtils.materialize($composer, surface);
            LayoutNode.Companion nodeFactory = LayoutNode.Companion;
            Function0 constructor = nodeFactory.getConstructor();
            if ($composer.getApplier() == null) {
                ComposeRuntime.invalidApplier();
            }
            $composer.startNode();
            if ($composer.isInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            ConversationState updater = ComposeUpdater.of($composer);
            ComposeUpdater.set(updater, measurePolicy, nodeFactory.getSetMeasurePolicy());
            ComposeUpdater.set(updater, localMap, nodeFactory.getSetResolvedCompositionLocals());
            ComposeUpdater.set(updater, keyHash, nodeFactory.getSetCompositeKeyHash());
            ComposeUpdater.init(updater, nodeFactory.getApplyOnDeactivatedNodeAssertion());
            ComposeUpdater.set(updater, materialized, nodeFactory.getSetModifier());
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            content.invoke($composer, 0);
            $composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.clearPending();
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets the group semantics property to true on the receiver. applySemantics uses it for the
     * plain surface.
     */
    public static final Unit SurfaceWithEnabled$lambda$3$lambda$2(SemanticsPropertyReceiver $this$semantics) {
        SemanticsProperties.setGroup($this$semantics, true);
        return Unit.INSTANCE;
    }

    /**
     * onClick is required, so $default bit 1 is not read. Bit 2 is modifier, 4 enabled (defaults
     * to true), 8 shape, 16 color, 32 content color, 64 tonal, 128 shadow, 256 border and 512
     * interaction source.
     */
    public static final void ClickableSurface(final Function0 onClick, BuilderBase modifier, boolean enabled, ResultFactory shape, long color, long contentColor, float tonalElevation, float shadowElevation, Shape border, SharedFlow interactionSource, Function2 content, ConversationState $composer, final int $changed, final int $changed1, final int $default) {
        BuilderBase modifier2 = ($default & 2) != 0 ? BuilderBase.Default : modifier;
        boolean enabled2 = ($default & 4) != 0 ? true : enabled;
        ResultFactory shape2 = ($default & 8) != 0 ? Painters.getDefault() : shape;
        long color2 = ($default & 16) != 0 ? ThemeProvider.INSTANCE.getColors($composer, 6).getSurface() : color;
        long contentColor2 = ($default & 32) != 0 ? ColorSchemeKt.contentColorFor(color2, $composer, $changed >> 12 & 14) : contentColor;
        float tonalElevation2 = ($default & 64) != 0 ? Dp.fromFloat(0.0F) : tonalElevation;
        float shadowElevation2 = ($default & 128) != 0 ? Dp.fromFloat(0.0F) : shadowElevation;
        SharedFlow interactionSource2 = null;
        Shape shape3 = ($default & 256) != 0 ? null : border;
        if (($default & 512) == 0) {
            interactionSource2 = interactionSource;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1472753265, $changed, $changed1, "androidx.compose.material3.Surface (Surface.kt:211)");
        }
        // As in the selectable variant, a missing source is created once and kept in the composer
        // slot under its own setIndex key.
        if (interactionSource2 == null) {
            $composer.setIndex(-1701074900);
            Object it$iv = $composer.getValue();
            if (it$iv == ConversationState.EMPTY_HOLDER.getEmpty()) {
                it$iv = InteractionSources.create();
                $composer.setPayload(it$iv);
            }
            interactionSource2 = (SharedFlow) it$iv;
        } else {
            $composer.setIndex(2023335947);
        }
        $composer.flushQueue();
        ProvidedValue[] values = new ProvidedValue[2];
        EffectHandle localTonalElevation = LocalTonalElevation;
        final float absoluteElevation = Dp.fromFloat(((Dp) $composer.resolve(localTonalElevation)).getValue() + tonalElevation2);
        values[0] = ColorKey.getLocal().provides(Color2.of(contentColor2));
        values[1] = localTonalElevation.provides(Dp.box(absoluteElevation));
        final SharedFlow sharedFlow = interactionSource2;
        CompositionLocalKt.CompositionLocalProvider(values, ComposableLambdaKt.rememberComposableLambda(849208527, true,
                (Function2) (p1, p2) -> ClickableSurface$lambda$5(modifier2, shape2, color2, absoluteElevation, shape3, sharedFlow, enabled2, onClick, shadowElevation2, content, (ConversationState) p1, (Integer) p2),
                $composer, 54), $composer, ProvidedValue.$stable | 48);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    public static Unit ClickableSurface$lambda$5(BuilderBase modifier, ResultFactory shape, long color, float absoluteElevation, Shape border, SharedFlow interactionSource, boolean enabled, Function0 onClick, float shadowElevation, Function2 content, ConversationState $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(849208527, $changed, -1, "androidx.compose.material3.Surface.<anonymous> (Surface.kt:219)");
            }
            // Same chain as the selectable variant, except that clickable replaces selectable, so
            // there is no selected state; onClick runs on each click while enabled is true.
            BuilderBase surface = SemanticsHelper.childSemantics(Clickables.clickable(surfaceModifier(InteractiveSizes.minimumInteractiveSize(modifier), shape, surfaceColorAtElevation(color, absoluteElevation, $composer, 0), border, ((FontSpec) $composer.resolve(Locals.getLocalDensity())).toPx(shadowElevation)), interactionSource,
                    Ripples.ripple(false, 0.0F, 0L, 7, null), enabled, null, null, onClick, 24, null), null, 1, null);
            MeasurePolicy measurePolicy = BoxLayouts.measurePolicy(Alignment.Companion.getTopStart(), true);
            int keyHash = Long.hashCode(ComposeRuntime.currentKeyHash($composer, 0));
            ValueResolver localMap = $composer.getDispatcher();
            BuilderBase materialized = ModifierUtils.materialize($composer, surface);
            LayoutNode.Companion nodeFactory = LayoutNode.Companion;
            Function0 constructor = nodeFactory.getConstructor();
            if ($composer.getApplier() == null) {
                ComposeRuntime.invalidApplier();
            }
            $composer.startNode();
            if ($composer.isInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            ConversationState updater = ComposeUpdater.of($composer);
            ComposeUpdater.set(updater, measurePolicy, nodeFactory.getSetMeasurePolicy());
            ComposeUpdater.set(updater, localMap, nodeFactory.getSetResolvedCompositionLocals());
            ComposeUpdater.set(updater, keyHash, nodeFactory.getSetCompositeKeyHash());
            ComposeUpdater.init(updater, nodeFactory.getApplyOnDeactivatedNodeAssertion());
            ComposeUpdater.set(updater, materialized, nodeFactory.getSetModifier());
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            content.invoke($composer, 0);
            $composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.clearPending();
        }
        return Unit.INSTANCE;
    }

    /**
     * Chain order: the caller's modifier, then a graphics layer with shadowElevation and shape
     * only when shadowElevation is above 0, then a border only when one is given, then a
     * background in color and shape, and finally a clip to shape. With shadow 0 and a null border,
     * only the background and clip are added.
     */
    public static final BuilderBase surfaceModifier(BuilderBase modifier, ResultFactory shape, long color, Shape border, float shadowElevation) {
        return ClipHelper.clip(Backgrounds.background(modifier.then(shadowElevation > 0.0F
                ? GraphicsLayers.graphicsLayer(BuilderBase.Default, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, shadowElevation, 0.0F, 0.0F, 0.0F, 0.0F, 0L, shape, false, null, 0L, 0L,
                0, 0, null, 518111, null) : BuilderBase.Default).then(border != null ? BorderHelper.border(BuilderBase.Default, border, shape) : BuilderBase.Default), color, shape), shape);
    }

    /**
     * The result depends on the theme's color scheme as well as on color and elevation, because
     * applyTonalElevation receives the current theme colors.
     */
    public static final long surfaceColorAtElevation(long color, float elevation, ConversationState $composer, int $changed) {
        long it$iv;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2079918090, $changed, -1, "androidx.compose.material3.surfaceColorAtElevation (Surface.kt:530)");
        }
        it$iv = ColorSchemeKt.applyTonalElevation(ThemeProvider.INSTANCE.getColors($composer, 6), color, elevation, $composer, $changed << 3 & 1008);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return it$iv;
    }

    /**
     * Supplies the boxed 0 dp default for LocalTonalElevation.
     */
    public static Dp defaultTonalElevation() {
        return Dp.box(Dp.fromFloat(0.0F));
    }
}
