/*
 * Holds 61 color values as static fields, each the result of ColorLongs.fromArgb on a long
 * literal. It exposes them twice: through getColorN getters and through role-named light and dark
 * accessors. Both kinds of method return the field directly, so a getter and an accessor for the
 * same field give the same value. Fields color27, color57 and color61 have neither a getter nor an
 * accessor and are reached only as public fields. Several fields receive the same literal, so
 * different roles can share one input.
 */
package unnamed;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly and acts as a
 * holder for the values.
 */
public abstract class ColorPalette {
    /**
     * Because each value comes from a method call, these fields are not compile-time constants.
     * All 61 are computed once, in declaration order, when ColorPalette is first initialized, and
     * any read goes through that initialization.
     */
    public static final long color1 = ColorLongs.fromArgb(4286731520L);
    /**
     * Same literal as color6, color10, color15, color17 and color19, so the matching on-colors and
     * the light background and surface share one input.
     */
    public static final long color2 = ColorLongs.fromArgb(4294967295L);
    /**
     * Same literal as color34, so lightPrimaryContainer and darkOnPrimaryContainer share an input.
     */
    public static final long color3 = ColorLongs.fromArgb(4294958515L);
    public static final long color4 = ColorLongs.fromArgb(4280883200L);
    public static final long color5 = ColorLongs.fromArgb(4285487936L);
    public static final long color6 = ColorLongs.fromArgb(4294967295L);
    /**
     * Same literal as color38, linking lightSecondaryContainer and darkOnSecondaryContainer.
     */
    public static final long color7 = ColorLongs.fromArgb(4294696636L);
    public static final long color8 = ColorLongs.fromArgb(4280752388L);
    public static final long color9 = ColorLongs.fromArgb(4283524159L);
    public static final long color10 = ColorLongs.fromArgb(4294967295L);
    /**
     * Same literal as color42, linking lightTertiaryContainer and darkOnTertiaryContainer.
     */
    public static final long color11 = ColorLongs.fromArgb(4292143803L);
    public static final long color12 = ColorLongs.fromArgb(4279246852L);
    public static final long color13 = ColorLongs.fromArgb(4290386458L);
    /**
     * Same literal as color46, linking lightErrorContainer and darkOnErrorContainer.
     */
    public static final long color14 = ColorLongs.fromArgb(4294957782L);
    public static final long color15 = ColorLongs.fromArgb(4294967295L);
    public static final long color16 = ColorLongs.fromArgb(4282449922L);
    public static final long color17 = ColorLongs.fromArgb(4294967295L);
    /**
     * Same literal as color20, color27, color30, color57 and color60, six fields in all.
     */
    public static final long color18 = ColorLongs.fromArgb(4278190080L);
    public static final long color19 = ColorLongs.fromArgb(4294967295L);
    public static final long color20 = ColorLongs.fromArgb(4278190080L);
    public static final long color21 = ColorLongs.fromArgb(4292993505L);
    public static final long color22 = ColorLongs.fromArgb(4286019447L);
    public static final long color23 = ColorLongs.fromArgb(4286674279L);
    public static final long color24 = ColorLongs.fromArgb(4294569959L);
    public static final long color25 = ColorLongs.fromArgb(4281610282L);
    /**
     * Same literal as color31 and color58, so lightInversePrimary, darkPrimary and darkSurfaceTint
     * share one input.
     */
    public static final long color26 = ColorLongs.fromArgb(4294949201L);
    public static final long color27 = ColorLongs.fromArgb(4278190080L);
    /**
     * Same literal as color1, color56 and color61, so lightSurfaceTint matches lightPrimary and
     * darkInversePrimary.
     */
    public static final long color28 = ColorLongs.fromArgb(4286731520L);
    public static final long color29 = ColorLongs.fromArgb(4292068532L);
    public static final long color30 = ColorLongs.fromArgb(4278190080L);
    public static final long color31 = ColorLongs.fromArgb(4294949201L);
    public static final long color32 = ColorLongs.fromArgb(4282723072L);
    public static final long color33 = ColorLongs.fromArgb(4284694272L);
    public static final long color34 = ColorLongs.fromArgb(4294958515L);
    public static final long color35 = ColorLongs.fromArgb(4292723361L);
    public static final long color36 = ColorLongs.fromArgb(4282264854L);
    public static final long color37 = ColorLongs.fromArgb(4283843626L);
    public static final long color38 = ColorLongs.fromArgb(4294696636L);
    public static final long color39 = ColorLongs.fromArgb(4290301601L);
    public static final long color40 = ColorLongs.fromArgb(4280562965L);
    public static final long color41 = ColorLongs.fromArgb(4282010666L);
    public static final long color42 = ColorLongs.fromArgb(4292143803L);
    public static final long color43 = ColorLongs.fromArgb(4294948011L);
    public static final long color44 = ColorLongs.fromArgb(4287823882L);
    public static final long color45 = ColorLongs.fromArgb(4285071365L);
    public static final long color46 = ColorLongs.fromArgb(4294957782L);
    /**
     * color47 and color49 share one literal, as do color48 and color50, so darkBackground matches
     * darkSurface and darkOnBackground matches darkOnSurface.
     */
    public static final long color47 = ColorLongs.fromArgb(4279308561L);
    public static final long color48 = ColorLongs.fromArgb(4291611852L);
    public static final long color49 = ColorLongs.fromArgb(4279308561L);
    public static final long color50 = ColorLongs.fromArgb(4291611852L);
    public static final long color51 = ColorLongs.fromArgb(4280427042L);
    public static final long color52 = ColorLongs.fromArgb(4288256409L);
    public static final long color53 = ColorLongs.fromArgb(4288450432L);
    public static final long color54 = ColorLongs.fromArgb(4280228630L);
    public static final long color55 = ColorLongs.fromArgb(4293583321L);
    public static final long color56 = ColorLongs.fromArgb(4286731520L);
    public static final long color57 = ColorLongs.fromArgb(4278190080L);
    public static final long color58 = ColorLongs.fromArgb(4294949201L);
    public static final long color59 = ColorLongs.fromArgb(4283385145L);
    public static final long color60 = ColorLongs.fromArgb(4278190080L);
    /**
     * Same literal as color1; no getter or accessor returns it.
     */
    public static final long color61 = ColorLongs.fromArgb(4286731520L);

    /**
     * Each getColorN getter returns the field with the same number. They are listed in no numeric
     * order and cover every field except color27, color57 and color61.
     */
    public static final long getColor51() {
        return color51;
    }

    /**
     * Returns the same field as darkTertiary, so either name can be used.
     */
    public static final long getColor39() {
        return color39;
    }

    public static final long getColor41() {
        return color41;
    }

    public static final long getColor17() {
        return color17;
    }

    public static final long getColor13() {
        return color13;
    }

    public static final long getColor14() {
        return color14;
    }

    public static final long getColor24() {
        return color24;
    }

    public static final long getColor26() {
        return color26;
    }

    public static final long getColor25() {
        return color25;
    }

    public static final long getColor18() {
        return color18;
    }

    public static final long getColor15() {
        return color15;
    }

    public static final long getColor16() {
        return color16;
    }

    public static final long getColor2() {
        return color2;
    }

    public static final long getColor4() {
        return color4;
    }

    public static final long getColor6() {
        return color6;
    }

    public static final long getColor8() {
        return color8;
    }

    public static final long getColor20() {
        return color20;
    }

    public static final long getColor22() {
        return color22;
    }

    public static final long getColor10() {
        return color10;
    }

    public static final long getColor12() {
        return color12;
    }

    public static final long getColor23() {
        return color23;
    }

    public static final long getColor29() {
        return color29;
    }

    /**
     * Returns the same field as lightPrimary; getColor28 and getColor56 return fields built from
     * the same literal.
     */
    public static final long getColor1() {
        return color1;
    }

    public static final long getColor3() {
        return color3;
    }

    public static final long getColor30() {
        return color30;
    }

    public static final long getColor5() {
        return color5;
    }

    public static final long getColor47() {
        return color47;
    }

    public static final long getColor7() {
        return color7;
    }

    public static final long getColor43() {
        return color43;
    }

    public static final long getColor19() {
        return color19;
    }

    public static final long getColor44() {
        return color44;
    }

    public static final long getColor28() {
        return color28;
    }

    public static final long getColor54() {
        return color54;
    }

    public static final long getColor21() {
        return color21;
    }

    public static final long getColor56() {
        return color56;
    }

    public static final long getColor9() {
        return color9;
    }

    public static final long getColor55() {
        return color55;
    }

    public static final long getColor11() {
        return color11;
    }

    public static final long getColor48() {
        return color48;
    }

    public static final long getColor45() {
        return color45;
    }

    public static final long getColor46() {
        return color46;
    }

    public static final long getColor32() {
        return color32;
    }

    public static final long getColor34() {
        return color34;
    }

    public static final long getColor36() {
        return color36;
    }

    public static final long getColor38() {
        return color38;
    }

    public static final long getColor50() {
        return color50;
    }

    public static final long getColor52() {
        return color52;
    }

    public static final long getColor40() {
        return color40;
    }

    public static final long getColor42() {
        return color42;
    }

    public static final long getColor53() {
        return color53;
    }

    public static final long getColor59() {
        return color59;
    }

    public static final long getColor31() {
        return color31;
    }

    public static final long getColor33() {
        return color33;
    }

    public static final long getColor60() {
        return color60;
    }

    public static final long getColor35() {
        return color35;
    }

    public static final long getColor37() {
        return color37;
    }

    public static final long getColor49() {
        return color49;
    }

    public static final long getColor58() {
        return color58;
    }

    /**
     * The roles of the palette: color1 to color30 are the light scheme and color31 to color60 the dark
     * one, each in the order primary, onPrimary, primaryContainer, onPrimaryContainer, secondary …
     * tertiary …, error, errorContainer, onError, onErrorContainer, background, onBackground, surface,
     * onSurface, surfaceVariant, onSurfaceVariant, outline, inverseOnSurface, inverseSurface,
     * inversePrimary, shadow, surfaceTint, outlineVariant, scrim; color61 is the seed.
     */
    public static long lightPrimary() { return color1; }
    /**
     * Each role accessor returns one field directly. The light set runs over color1 to color30 in
     * field order and skips color27.
     */
    public static long lightOnPrimary() { return color2; }
    public static long lightPrimaryContainer() { return color3; }
    public static long lightOnPrimaryContainer() { return color4; }
    public static long lightSecondary() { return color5; }
    public static long lightOnSecondary() { return color6; }
    public static long lightSecondaryContainer() { return color7; }
    public static long lightOnSecondaryContainer() { return color8; }
    public static long lightTertiary() { return color9; }
    public static long lightOnTertiary() { return color10; }
    public static long lightTertiaryContainer() { return color11; }
    public static long lightOnTertiaryContainer() { return color12; }
    public static long lightError() { return color13; }
    public static long lightErrorContainer() { return color14; }
    public static long lightOnError() { return color15; }
    public static long lightOnErrorContainer() { return color16; }
    public static long lightBackground() { return color17; }
    public static long lightOnBackground() { return color18; }
    public static long lightSurface() { return color19; }
    public static long lightOnSurface() { return color20; }
    public static long lightSurfaceVariant() { return color21; }
    public static long lightOnSurfaceVariant() { return color22; }
    public static long lightOutline() { return color23; }
    public static long lightInverseOnSurface() { return color24; }
    public static long lightInverseSurface() { return color25; }
    public static long lightInversePrimary() { return color26; }
    /**
     * Returns color28, jumping over color27, so lightSurfaceTint directly follows
     * lightInversePrimary.
     */
    public static long lightSurfaceTint() { return color28; }
    public static long lightOutlineVariant() { return color29; }
    public static long lightScrim() { return color30; }
    /**
     * The dark accessors keep the light set's order with an offset of 30, so every darkX returns
     * the field numbered 30 above lightX; darkPrimary is color31 for lightPrimary's color1.
     */
    public static long darkPrimary() { return color31; }
    public static long darkOnPrimary() { return color32; }
    public static long darkPrimaryContainer() { return color33; }
    public static long darkOnPrimaryContainer() { return color34; }
    public static long darkSecondary() { return color35; }
    public static long darkOnSecondary() { return color36; }
    public static long darkSecondaryContainer() { return color37; }
    public static long darkOnSecondaryContainer() { return color38; }
    public static long darkTertiary() { return color39; }
    public static long darkOnTertiary() { return color40; }
    public static long darkTertiaryContainer() { return color41; }
    public static long darkOnTertiaryContainer() { return color42; }
    public static long darkError() { return color43; }
    public static long darkErrorContainer() { return color44; }
    public static long darkOnError() { return color45; }
    public static long darkOnErrorContainer() { return color46; }
    public static long darkBackground() { return color47; }
    public static long darkOnBackground() { return color48; }
    public static long darkSurface() { return color49; }
    public static long darkOnSurface() { return color50; }
    public static long darkSurfaceVariant() { return color51; }
    public static long darkOnSurfaceVariant() { return color52; }
    public static long darkOutline() { return color53; }
    public static long darkInverseOnSurface() { return color54; }
    public static long darkInverseSurface() { return color55; }
    public static long darkInversePrimary() { return color56; }
    /**
     * Returns color58, skipping color57 just as the light set skips color27.
     */
    public static long darkSurfaceTint() { return color58; }
    public static long darkOutlineVariant() { return color59; }
    /**
     * The last accessor; color61 has none.
     */
    public static long darkScrim() { return color60; }
}
