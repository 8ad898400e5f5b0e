/*
 * Keeps five composable lambdas, each built once with a fixed integer key, that emit one text
 * apiece: an organizer-message label, a placeholder hint, and accept, tentative and decline
 * labels. Each lambda casts its untyped arguments and forwards them to a static content method.
 * That method passes a check on bits of the changed value to composer.applyFlag. If the result
 * allows drawing, it wraps the text call in trace start and end when tracing is on. Otherwise it
 * calls composer.clearPending(). The three label methods for accept, tentative and decline share
 * one shape and differ only in key, string resource and trace text.
 */
package unnamed;

import androidx.compose.ui.res.ColorResources_androidKt;

import de.jalrinex.komfortcloud.R;

import kotlin.Unit;

/* compiled from: MessageRsvpView.kt */
public final class RsvpComposables {
    /**
     * Each lambda is created once. Its integer key is repeated in ComposerTraceKt.traceEventStart of the
     * matching content method, for example -852916141 for the placeholder, so change both
     * together.
     */
    public static final RsvpComposables instance = new RsvpComposables();
    /**
     * Two-argument lambdas cast composer to ConversationState and the boxed changed value to
     * Integer, which unboxes into the int parameter; a null changed value would throw a
     * NullPointerException at that point.
     */
    public static ChipAction organizerMessageLambda = ComposableLambdaFactory.create(-716888844, false, (ChipAction) (composer, changed) -> organizerMessageContent((ConversationState) composer, (Integer) changed));
    public static ChipAction placeholderLambda = ComposableLambdaFactory.create(-852916141, false, (ChipAction) (composer, changed) -> placeholderContent((ConversationState) composer, (Integer) changed));
    /**
     * Three-argument lambdas also receive a row scope cast to LayoutScope; the content methods
     * take it but never read it.
     */
    public static EmitFunctionType acceptLambda = ComposableLambdaFactory.create(-230459730, false, (EmitFunctionType) (rowScope, composer, changed) -> acceptContent((LayoutScope) rowScope, (ConversationState) composer, (Integer) changed));
    public static EmitFunctionType tentativeLambda = ComposableLambdaFactory.create(995740261, false, (EmitFunctionType) (rowScope, composer, changed) -> tentativeContent((LayoutScope) rowScope, (ConversationState) composer, (Integer) changed));
    public static EmitFunctionType declineLambda = ComposableLambdaFactory.create(-1043723226, false, (EmitFunctionType) (rowScope, composer, changed) -> declineContent((LayoutScope) rowScope, (ConversationState) composer, (Integer) changed));

    /**
     * Getters return the current static fields, which are public and not final, so a reassignment
     * elsewhere changes what they hand out.
     */
    public final EmitFunctionType getDeclineLambda() {
        return declineLambda;
    }

    public final EmitFunctionType getAcceptLambda() {
        return acceptLambda;
    }

    public final ChipAction getOrganizerMessageLambda() {
        return organizerMessageLambda;
    }

    public final ChipAction getPlaceholderLambda() {
        return placeholderLambda;
    }

    public final EmitFunctionType getTentativeLambda() {
        return tentativeLambda;
    }

    /**
     * The body runs unless the low two bits of i equal 2. For i = 2 or 6 only composer.clearPending()
     * is called.
     */
    public static final Unit placeholderContent(ConversationState composer, int i) {
        if (composer.applyFlag((i & 3) != 2, i & 1)) {
            if (ComposerTraceKt.isTraceInProgress()) {
                // Starts and ends are guarded by the same isTraceInProgress check, so every start
                // made here is matched by the end below.
                ComposerTraceKt.traceEventStart(-852916141, i, -1, "de.almelor.project.android.xworks.components.message.dialog.rsvp.ComposableSingletons$MessageRsvpViewKt.lambda$-852916141.<anonymous> (MessageRsvpView.kt:110)");
            }
            // The text uses the theme's hint colour (on surface variant) at 16 sp.
            TextComposables.text(StringResources.getStringResource(R.string.lblCalendarRsvpOrganizerMessagePlaceholder, composer, 6), null, ThemeProvider.INSTANCE.getColors(composer, 0).getOnSurfaceVariant(), null, DimensionUnits.sp(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            composer.clearPending();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the organizer-message label with no colour or size override, gated by the same
     * low-two-bit check as placeholderContent.
     */
    public static final Unit organizerMessageContent(ConversationState composer, int i) {
        if (composer.applyFlag((i & 3) != 2, i & 1)) {
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(-716888844, i, -1, "de.almelor.project.android.xworks.components.message.dialog.rsvp.ComposableSingletons$MessageRsvpViewKt.lambda$-716888844.<anonymous> (MessageRsvpView.kt:117)");
            }
            // Compared with the other four text calls, 0L replaces both the colour and sp(16), 0
            // replaces 24576, and the last argument is 262142 instead of 262122; these values
            // differ together.
            TextComposables.text(StringResources.getStringResource(R.string.lblCalendarRsvpOrganizerMessage, composer, 6), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            composer.clearPending();
        }
        return Unit.INSTANCE;
    }

    /**
     * Emits the accept label in the colorWhite resource at 16 sp.
     */
    public static final Unit acceptContent(LayoutScope rowScope, ConversationState composer, int i) {
        // Masks bits 0 and 4 of i rather than the low two bits: (i & 17) != 16 is false only when
        // bit 4 is set and bit 0 is clear. For i = 16 or 48, applyFlag receives false and 0. For i
        // = 0 it receives true and 0, and for i = 17 it receives true and 1.
        if (composer.applyFlag((i & 17) != 16, i & 1)) {
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(-230459730, i, -1, "de.almelor.project.android.xworks.components.message.dialog.rsvp.ComposableSingletons$MessageRsvpViewKt.lambda$-230459730.<anonymous> (MessageRsvpView.kt:141)");
            }
            TextComposables.text(StringResources.getStringResource(R.string.lblCalendarRsvpAccept, composer, 6), null, ColorResources_androidKt.colorResource(R.color.colorWhite, composer, 6), null, DimensionUnits.sp(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            // On the non-drawing path, clearPending is the only composer call made.
            composer.clearPending();
        }
        // Unit.INSTANCE is returned so the method can serve directly as the lambda's result.
        return Unit.INSTANCE;
    }

    /**
     * Same flow as acceptContent, using key 995740261 and the tentative string.
     */
    public static final Unit tentativeContent(LayoutScope rowScope, ConversationState composer, int i) {
        if (composer.applyFlag((i & 17) != 16, i & 1)) {
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(995740261, i, -1, "de.almelor.project.android.xworks.components.message.dialog.rsvp.ComposableSingletons$MessageRsvpViewKt.lambda$995740261.<anonymous> (MessageRsvpView.kt:158)");
            }
            TextComposables.text(StringResources.getStringResource(R.string.lblCalendarRsvpTentative, composer, 6), null, ColorResources_androidKt.colorResource(R.color.colorWhite, composer, 6), null, DimensionUnits.sp(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            composer.clearPending();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same flow as acceptContent, using key -1043723226 and the decline string.
     */
    public static final Unit declineContent(LayoutScope rowScope, ConversationState composer, int i) {
        if (composer.applyFlag((i & 17) != 16, i & 1)) {
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(-1043723226, i, -1, "de.almelor.project.android.xworks.components.message.dialog.rsvp.ComposableSingletons$MessageRsvpViewKt.lambda$-1043723226.<anonymous> (MessageRsvpView.kt:175)");
            }
            TextComposables.text(StringResources.getStringResource(R.string.lblCalendarRsvpDecline, composer, 6), null, ColorResources_androidKt.colorResource(R.color.colorWhite, composer, 6), null, DimensionUnits.sp(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            composer.clearPending();
        }
        return Unit.INSTANCE;
    }
}
