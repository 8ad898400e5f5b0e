package unnamed;

import de.jalrinex.komfortcloud.R;

/* compiled from: MessageRsvpView.kt */
public final class RsvpComposables {
    /**
     * Each lambda is created once. Its integer key is repeated in ComposerTracing.start of the
     * matching content method, for example -852916141 for the placeholder, so change both
     * together.
     */
    public static final RsvpComposables instance = new RsvpComposables();
    public static ChipAction organizerMessageLambda = ComposableLambdaHelper.create(-716888844, false, (ChipAction) (composer, changed) -> organizerMessageContent((pi0) composer, (Integer) changed));
    public static ChipAction placeholderLambda = ComposableLambdaHelper.create(-852916141, false, (ChipAction) (composer, changed) -> placeholderContent((pi0) composer, (Integer) changed));
    public static EmitFunctionType acceptLambda = ComposableLambdaHelper.create(-230459730, false, (EmitFunctionType) (rowScope, composer, changed) -> acceptContent((LayoutScope) rowScope, (pi0) composer, (Integer) changed));
    public static EmitFunctionType tentativeLambda = ComposableLambdaHelper.create(995740261, false, (EmitFunctionType) (rowScope, composer, changed) -> tentativeContent((LayoutScope) rowScope, (pi0) composer, (Integer) changed));
    public static EmitFunctionType declineLambda = ComposableLambdaHelper.create(-1043723226, false, (EmitFunctionType) (rowScope, composer, changed) -> declineContent((LayoutScope) rowScope, (pi0) composer, (Integer) changed));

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
     * The body runs unless the low two bits of i equal 2. For i = 2 or 6 only composer.A() is
     * called.
     */
    public static final ug6 placeholderContent(pi0 composer, int i) {
        if (composer.C((i & 3) != 2, i & 1)) {
            if (ComposerTracing.isEnabled()) {
                // start and end are both guarded by the same check and must stay paired around the
                // content.
                ComposerTracing.start(-852916141, i, -1, "de.almelor.project.android.xworks.components.message.dialog.rsvp.ComposableSingletons$MessageRsvpViewKt.lambda$-852916141.<anonymous> (MessageRsvpView.kt:110)");
            }
            // The text uses the theme hint color at 16 sp.
            Texts.text(ResourceStrings.get(R.string.lblCalendarRsvpOrganizerMessagePlaceholder, composer, 6), null, AppTheme.INSTANCE.colors(composer, AppTheme.stable).hintColor(), null, DimensionUnits.sp(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122);
            if (ComposerTracing.isEnabled()) {
                ComposerTracing.end();
            }
        } else {
            composer.A();
        }
        return ug6.a;
    }

    public static final ug6 organizerMessageContent(pi0 composer, int i) {
        if (composer.C((i & 3) != 2, i & 1)) {
            if (ComposerTracing.isEnabled()) {
                ComposerTracing.start(-716888844, i, -1, "de.almelor.project.android.xworks.components.message.dialog.rsvp.ComposableSingletons$MessageRsvpViewKt.lambda$-716888844.<anonymous> (MessageRsvpView.kt:117)");
            }
            // Every style argument is left at its default value, so the text takes the default
            // styling.
            Texts.text(ResourceStrings.get(R.string.lblCalendarRsvpOrganizerMessage, composer, 6), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (ComposerTracing.isEnabled()) {
                ComposerTracing.end();
            }
        } else {
            composer.A();
        }
        return ug6.a;
    }

    /**
     * rowScope is not used. The body runs unless i & 17 equals 16: i = 16 or 18 skips, while i =
     * 17 runs.
     */
    public static final ug6 acceptContent(LayoutScope rowScope, pi0 composer, int i) {
        if (composer.C((i & 17) != 16, i & 1)) {
            if (ComposerTracing.isEnabled()) {
                ComposerTracing.start(-230459730, i, -1, "de.almelor.project.android.xworks.components.message.dialog.rsvp.ComposableSingletons$MessageRsvpViewKt.lambda$-230459730.<anonymous> (MessageRsvpView.kt:141)");
            }
            // White text at 16 sp, the same as the tentative and decline labels.
            Texts.text(ResourceStrings.get(R.string.lblCalendarRsvpAccept, composer, 6), null, ResourceColors.get(R.color.colorWhite, composer, 6), null, DimensionUnits.sp(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122);
            if (ComposerTracing.isEnabled()) {
                ComposerTracing.end();
            }
        } else {
            composer.A();
        }
        return ug6.a;
    }

    /**
     * Same skip rule as acceptContent; only the label differs.
     */
    public static final ug6 tentativeContent(LayoutScope rowScope, pi0 composer, int i) {
        if (composer.C((i & 17) != 16, i & 1)) {
            if (ComposerTracing.isEnabled()) {
                ComposerTracing.start(995740261, i, -1, "de.almelor.project.android.xworks.components.message.dialog.rsvp.ComposableSingletons$MessageRsvpViewKt.lambda$995740261.<anonymous> (MessageRsvpView.kt:158)");
            }
            Texts.text(ResourceStrings.get(R.string.lblCalendarRsvpTentative, composer, 6), null, ResourceColors.get(R.color.colorWhite, composer, 6), null, DimensionUnits.sp(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122);
            if (ComposerTracing.isEnabled()) {
                ComposerTracing.end();
            }
        } else {
            composer.A();
        }
        return ug6.a;
    }

    /**
     * Same skip rule as acceptContent; only the label differs.
     */
    public static final ug6 declineContent(LayoutScope rowScope, pi0 composer, int i) {
        if (composer.C((i & 17) != 16, i & 1)) {
            if (ComposerTracing.isEnabled()) {
                ComposerTracing.start(-1043723226, i, -1, "de.almelor.project.android.xworks.components.message.dialog.rsvp.ComposableSingletons$MessageRsvpViewKt.lambda$-1043723226.<anonymous> (MessageRsvpView.kt:175)");
            }
            Texts.text(ResourceStrings.get(R.string.lblCalendarRsvpDecline, composer, 6), null, ResourceColors.get(R.color.colorWhite, composer, 6), null, DimensionUnits.sp(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122);
            if (ComposerTracing.isEnabled()) {
                ComposerTracing.end();
            }
        } else {
            composer.A();
        }
        return ug6.a;
    }
}
