/*
 * Builds a fixed table of text style values once, when the class loads, and exposes each value
 * both as a public static field and through a matching getter. The static block reads font
 * families and weights from ThemeTokens.INSTANCE and builds packed sizes through dp and sp, so
 * each getter only returns a value stored during class initialization. Nothing changes after
 * loading, because all fields are final. The rows follow two rules: brushA marks exactly the rows
 * whose sizeDp is 28 or more, and each row's sizeDp is 4 to 8 above its fontSize.
 */
package unnamed;

import androidx.compose.ui.text.font.FontWeight;
import static unnamed.PackedTextUnit.unpackX;
import static unnamed.PackedTextUnit.unpackY;
import static unnamed.TextUnits.checkDp;
import static unnamed.TextUnits.combine;
import static unnamed.TextUnits.dp;
import static unnamed.TextUnits.sp;

/**
 * Thirty numbered token rows. Each row has five fields: a FontFamily2 from brushA or brushB, a
 * sizeDp and fontSize pair, a strokeWidth, and a FontWeight from fontWeightA, B or C. The row
 * number is the only link between the five fields. The getters below are not in row order.
 */
public final class DesignTokens {

    /**
     * Java runs static initializers in text order, so this instance exists before the static block
     * fills the fields below; a constructor that read those fields would see zero and null.
     */
    public static final DesignTokens INSTANCE = new DesignTokens();
    /**
     * brushA fills rows 4 to 9, 13, 19 to 24 and 28, which are exactly the rows with sizeDp from
     * 28 to 64; brushB fills the other 16 rows, whose sizeDp is 16, 20 or 24.
     */
    public static final FontFamily2 brush1;
    /**
     * Like fontSize and strokeWidth, this long is a packed value from a helper, not a plain
     * number; the strokeWidth4 block shows such a value split by unpackX and unpackY and rebuilt
     * by combine. Across the rows it runs from dp(16.0) to dp(64.0).
     */
    public static final long sizeDp1;
    /**
     * Built with sp from an int between 11 and 57; in each row it sits 4 to 8 below sizeDp, for
     * example 64 and 57 in row 4, a gap of 7.
     */
    public static final long fontSize1;
    /**
     * Mostly dp with a double from 0.0 to 0.5; row 4 alone holds a negated value, and rows 19 to
     * 24 and 28 use sp(0) in place of dp.
     */
    public static final long strokeWidth1;
    /**
     * These hold FontWeight values: fontWeightC in rows 1 to 9 and 13, fontWeightA in rows 25 to
     * 27, 29 and 30, and fontWeightB in the other 15 rows.
     */
    public static final FontWeight shape1;
    public static final FontFamily2 brush2;
    public static final long sizeDp2;
    public static final long fontSize2;
    public static final long strokeWidth2;
    public static final FontWeight shape2;
    public static final FontFamily2 brush3;
    public static final long sizeDp3;
    public static final long fontSize3;
    public static final long strokeWidth3;
    public static final FontWeight shape3;
    public static final FontFamily2 brush4;
    public static final long sizeDp4;
    public static final long fontSize4;
    public static final long strokeWidth4;
    public static final FontWeight shape4;
    public static final FontFamily2 brush5;
    public static final long sizeDp5;
    public static final long fontSize5;
    public static final long strokeWidth5;
    public static final FontWeight shape5;
    public static final FontFamily2 brush6;
    public static final long sizeDp6;
    public static final long fontSize6;
    public static final long strokeWidth6;
    public static final FontWeight shape6;
    public static final FontFamily2 brush7;
    public static final long sizeDp7;
    public static final long fontSize7;
    public static final long strokeWidth7;
    public static final FontWeight shape7;
    public static final FontFamily2 brush8;
    public static final long sizeDp8;
    public static final long fontSize8;
    public static final long strokeWidth8;
    public static final FontWeight shape8;
    public static final FontFamily2 brush9;
    public static final long sizeDp9;
    public static final long fontSize9;
    public static final long strokeWidth9;
    public static final FontWeight shape9;
    public static final FontFamily2 brush10;
    public static final long sizeDp10;
    public static final long fontSize10;
    public static final long strokeWidth10;
    public static final FontWeight shape10;
    public static final FontFamily2 brush11;
    public static final long sizeDp11;
    public static final long fontSize11;
    public static final long strokeWidth11;
    public static final FontWeight shape11;
    public static final FontFamily2 brush12;
    public static final long sizeDp12;
    public static final long fontSize12;
    public static final long strokeWidth12;
    public static final FontWeight shape12;
    public static final FontFamily2 brush13;
    public static final long sizeDp13;
    public static final long fontSize13;
    public static final long strokeWidth13;
    public static final FontWeight shape13;
    public static final FontFamily2 brush14;
    public static final long sizeDp14;
    public static final long fontSize14;
    public static final long strokeWidth14;
    public static final FontWeight shape14;
    public static final FontFamily2 brush15;
    public static final long sizeDp15;
    public static final long fontSize15;
    public static final long strokeWidth15;
    public static final FontWeight shape15;
    public static final FontFamily2 brush16;
    public static final long sizeDp16;
    public static final long fontSize16;
    public static final long strokeWidth16;
    public static final FontWeight shape16;
    public static final FontFamily2 brush17;
    public static final long sizeDp17;
    public static final long fontSize17;
    public static final long strokeWidth17;
    public static final FontWeight shape17;
    public static final FontFamily2 brush18;
    public static final long sizeDp18;
    public static final long fontSize18;
    public static final long strokeWidth18;
    public static final FontWeight shape18;
    public static final FontFamily2 brush19;
    public static final long sizeDp19;
    public static final long fontSize19;
    public static final long strokeWidth19;
    public static final FontWeight shape19;
    public static final FontFamily2 brush20;
    public static final long sizeDp20;
    public static final long fontSize20;
    public static final long strokeWidth20;
    public static final FontWeight shape20;
    public static final FontFamily2 brush21;
    public static final long sizeDp21;
    public static final long fontSize21;
    public static final long strokeWidth21;
    public static final FontWeight shape21;
    public static final FontFamily2 brush22;
    public static final long sizeDp22;
    public static final long fontSize22;
    public static final long strokeWidth22;
    public static final FontWeight shape22;
    public static final FontFamily2 brush23;
    public static final long sizeDp23;
    public static final long fontSize23;
    public static final long strokeWidth23;
    public static final FontWeight shape23;
    public static final FontFamily2 brush24;
    public static final long sizeDp24;
    public static final long fontSize24;
    public static final long strokeWidth24;
    public static final FontWeight shape24;
    public static final FontFamily2 brush25;
    public static final long sizeDp25;
    public static final long fontSize25;
    public static final long strokeWidth25;
    public static final FontWeight shape25;
    public static final FontFamily2 brush26;
    public static final long sizeDp26;
    public static final long fontSize26;
    public static final long strokeWidth26;
    public static final FontWeight shape26;
    public static final FontFamily2 brush27;
    public static final long sizeDp27;
    public static final long fontSize27;
    public static final long strokeWidth27;
    public static final FontWeight shape27;
    public static final FontFamily2 brush28;
    public static final long sizeDp28;
    public static final long fontSize28;
    public static final long strokeWidth28;
    public static final FontWeight shape28;
    public static final FontFamily2 brush29;
    public static final long sizeDp29;
    public static final long fontSize29;
    public static final long strokeWidth29;
    public static final FontWeight shape29;
    public static final FontFamily2 brush30;
    public static final long sizeDp30;
    public static final long fontSize30;
    public static final long strokeWidth30;
    public static final FontWeight shape30;

    static {
        // Reading ThemeTokens.INSTANCE here makes that class initialize first; each brush and
        // shape field keeps the object its getter returned at this moment, and this class never
        // calls those getters again.
        ThemeTokens theme = ThemeTokens.INSTANCE;
        // Rows 1 to 3 step down through sizeDp and fontSize pairs of 24 and 16, 20 and 14, then 16
        // and 12, all with brushB and fontWeightC, and with strokes of 0.5, 0.2 and 0.4.
        brush1 = theme.brushB();
        sizeDp1 = dp(24.0);
        fontSize1 = sp(16);
        strokeWidth1 = dp(0.5);
        shape1 = theme.fontWeightC();
        brush2 = theme.brushB();
        sizeDp2 = dp(20.0);
        fontSize2 = sp(14);
        strokeWidth2 = dp(0.2);
        shape2 = theme.fontWeightC();
        brush3 = theme.brushB();
        sizeDp3 = dp(16.0);
        fontSize3 = sp(12);
        strokeWidth3 = dp(0.4);
        shape3 = theme.fontWeightC();
        // Rows 4 to 9 form the large brushA ladder: sizeDp 64, 52, 44, 40, 36 and 32 paired with
        // fontSize 57, 45, 36, 32, 28 and 24, all with fontWeightC; rows 19 to 24 repeat these
        // pairs.
        brush4 = theme.brushA();
        sizeDp4 = dp(64.0);
        fontSize4 = sp(57);
        {
            // same unit as 0.2, with the value negated
            long offset = dp(0.2);
            // checkDp is called on the packed value before it is split, so the unpack and combine
            // below run only after that call returns.
            checkDp(offset);
            // Rows 2 and 14 start from the same dp(0.2) but keep it as it is, so this is the only
            // stroke in the table below zero; to change its size, change the 0.2 above rather than
            // the negation.
            strokeWidth4 = combine(unpackX(offset), (-unpackY(offset)));
        }
        shape4 = theme.fontWeightC();
        brush5 = theme.brushA();
        sizeDp5 = dp(52.0);
        fontSize5 = sp(45);
        // Rows 5 to 9 and 13 set a zero stroke with dp(0.0), while their twins, rows 20 to 24 and
        // 28, use sp(0); both sets pass zero, but they are built by different helpers.
        strokeWidth5 = dp(0.0);
        shape5 = theme.fontWeightC();
        brush6 = theme.brushA();
        sizeDp6 = dp(44.0);
        fontSize6 = sp(36);
        strokeWidth6 = dp(0.0);
        shape6 = theme.fontWeightC();
        brush7 = theme.brushA();
        sizeDp7 = dp(40.0);
        fontSize7 = sp(32);
        strokeWidth7 = dp(0.0);
        shape7 = theme.fontWeightC();
        brush8 = theme.brushA();
        sizeDp8 = dp(36.0);
        fontSize8 = sp(28);
        strokeWidth8 = dp(0.0);
        shape8 = theme.fontWeightC();
        brush9 = theme.brushA();
        sizeDp9 = dp(32.0);
        fontSize9 = sp(24);
        strokeWidth9 = dp(0.0);
        shape9 = theme.fontWeightC();
        // Rows 10 to 12 use brushB and fontWeightB at sizes 20 and 14, 16 and 12, then 16 and 11;
        // a fontSize of 11 appears only here and in row 27.
        brush10 = theme.brushB();
        sizeDp10 = dp(20.0);
        fontSize10 = sp(14);
        strokeWidth10 = dp(0.1);
        shape10 = theme.fontWeightB();
        brush11 = theme.brushB();
        sizeDp11 = dp(16.0);
        fontSize11 = sp(12);
        strokeWidth11 = dp(0.5);
        shape11 = theme.fontWeightB();
        brush12 = theme.brushB();
        sizeDp12 = dp(16.0);
        fontSize12 = sp(11);
        strokeWidth12 = dp(0.5);
        shape12 = theme.fontWeightB();
        // Row 13 is the smallest brushA row, at sizeDp 28 and fontSize 22 with fontWeightC; row 28
        // repeats that pair with fontWeightB and an sp(0) stroke.
        brush13 = theme.brushA();
        sizeDp13 = dp(28.0);
        fontSize13 = sp(22);
        strokeWidth13 = dp(0.0);
        shape13 = theme.fontWeightC();
        // Rows 14 to 18 take sizes 24, 20, 24, 20 and 16 with fontWeightB, and strokes of 0.2,
        // 0.1, 0.15, 0.25 and 0.4.
        brush14 = theme.brushB();
        sizeDp14 = dp(24.0);
        fontSize14 = sp(16);
        strokeWidth14 = dp(0.2);
        shape14 = theme.fontWeightB();
        // Row 15 holds the same five values as row 10, and row 30 the same as row 25; each row is
        // a separate field, so editing one leaves its twin unchanged.
        brush15 = theme.brushB();
        sizeDp15 = dp(20.0);
        fontSize15 = sp(14);
        strokeWidth15 = dp(0.1);
        shape15 = theme.fontWeightB();
        brush16 = theme.brushB();
        sizeDp16 = dp(24.0);
        fontSize16 = sp(16);
        strokeWidth16 = dp(0.15);
        shape16 = theme.fontWeightB();
        brush17 = theme.brushB();
        sizeDp17 = dp(20.0);
        fontSize17 = sp(14);
        strokeWidth17 = dp(0.25);
        shape17 = theme.fontWeightB();
        brush18 = theme.brushB();
        sizeDp18 = dp(16.0);
        fontSize18 = sp(12);
        strokeWidth18 = dp(0.4);
        shape18 = theme.fontWeightB();
        // Rows 19 to 24 copy the brush, sizeDp and fontSize of rows 4 to 9 but take fontWeightB
        // and an sp(0) stroke, so row 19 does not carry the negated stroke that row 4 has.
        brush19 = theme.brushA();
        sizeDp19 = dp(64.0);
        fontSize19 = sp(57);
        strokeWidth19 = sp(0);
        shape19 = theme.fontWeightB();
        brush20 = theme.brushA();
        sizeDp20 = dp(52.0);
        fontSize20 = sp(45);
        strokeWidth20 = sp(0);
        shape20 = theme.fontWeightB();
        brush21 = theme.brushA();
        sizeDp21 = dp(44.0);
        fontSize21 = sp(36);
        strokeWidth21 = sp(0);
        shape21 = theme.fontWeightB();
        brush22 = theme.brushA();
        sizeDp22 = dp(40.0);
        fontSize22 = sp(32);
        strokeWidth22 = sp(0);
        shape22 = theme.fontWeightB();
        brush23 = theme.brushA();
        sizeDp23 = dp(36.0);
        fontSize23 = sp(28);
        strokeWidth23 = sp(0);
        shape23 = theme.fontWeightB();
        brush24 = theme.brushA();
        sizeDp24 = dp(32.0);
        fontSize24 = sp(24);
        strokeWidth24 = sp(0);
        shape24 = theme.fontWeightB();
        // Rows 25 to 27 match rows 10 to 12 in every value except the weight, which is fontWeightA
        // here instead of fontWeightB.
        brush25 = theme.brushB();
        sizeDp25 = dp(20.0);
        fontSize25 = sp(14);
        strokeWidth25 = dp(0.1);
        shape25 = theme.fontWeightA();
        brush26 = theme.brushB();
        sizeDp26 = dp(16.0);
        fontSize26 = sp(12);
        strokeWidth26 = dp(0.5);
        shape26 = theme.fontWeightA();
        brush27 = theme.brushB();
        sizeDp27 = dp(16.0);
        fontSize27 = sp(11);
        strokeWidth27 = dp(0.5);
        shape27 = theme.fontWeightA();
        brush28 = theme.brushA();
        sizeDp28 = dp(28.0);
        fontSize28 = sp(22);
        strokeWidth28 = sp(0);
        shape28 = theme.fontWeightB();
        // Row 29 matches row 16 in brush, sizes and its 0.15 stroke, and row 30 matches row 15;
        // each uses fontWeightA in place of fontWeightB.
        brush29 = theme.brushB();
        sizeDp29 = dp(24.0);
        fontSize29 = sp(16);
        strokeWidth29 = dp(0.15);
        shape29 = theme.fontWeightA();
        brush30 = theme.brushB();
        sizeDp30 = dp(20.0);
        fontSize30 = sp(14);
        strokeWidth30 = dp(0.1);
        shape30 = theme.fontWeightA();
    }

    /**
     * Every getter is an instance method that returns a static field, so any DesignTokens object,
     * not only INSTANCE, yields the same values as reading the field directly.
     */
    public final long getSizeDp3() {
        return sizeDp3;
    }

    public final long getStrokeWidth8() {
        return strokeWidth8;
    }

    public final FontFamily2 getBrush29() {
        return brush29;
    }

    public final long getFontSize3() {
        return fontSize3;
    }

    /**
     * Returns fontWeightC; getShape23, for the row with the same 36 and 28 sizes, returns
     * fontWeightB.
     */
    public final FontWeight getShape8() {
        return shape8;
    }

    public final long getSizeDp29() {
        return sizeDp29;
    }

    public final long getStrokeWidth3() {
        return strokeWidth3;
    }

    /**
     * brushA, because row 24 has sizeDp 32, which is inside the 28 to 64 range that selects
     * brushA.
     */
    public final FontFamily2 getBrush24() {
        return brush24;
    }

    public final long getFontSize29() {
        return fontSize29;
    }

    public final FontWeight getShape3() {
        return shape3;
    }

    public final long getSizeDp24() {
        return sizeDp24;
    }

    public final long getStrokeWidth29() {
        return strokeWidth29;
    }

    public final FontFamily2 getBrush19() {
        return brush19;
    }

    public final long getFontSize24() {
        return fontSize24;
    }

    public final FontWeight getShape29() {
        return shape29;
    }

    public final long getSizeDp19() {
        return sizeDp19;
    }

    /**
     * Returns the value built with sp(0), whereas getStrokeWidth9, for the row with the same
     * sizes, returns one built with dp(0.0).
     */
    public final long getStrokeWidth24() {
        return strokeWidth24;
    }

    public final FontFamily2 getBrush14() {
        return brush14;
    }

    public final long getFontSize19() {
        return fontSize19;
    }

    public final FontWeight getShape24() {
        return shape24;
    }

    public final long getSizeDp14() {
        return sizeDp14;
    }

    public final long getStrokeWidth19() {
        return strokeWidth19;
    }

    public final FontFamily2 getBrush9() {
        return brush9;
    }

    public final long getFontSize14() {
        return fontSize14;
    }

    public final FontWeight getShape19() {
        return shape19;
    }

    public final long getSizeDp9() {
        return sizeDp9;
    }

    public final long getStrokeWidth14() {
        return strokeWidth14;
    }

    public final FontFamily2 getBrush4() {
        return brush4;
    }

    public final long getFontSize9() {
        return fontSize9;
    }

    public final FontWeight getShape14() {
        return shape14;
    }

    public final long getSizeDp4() {
        return sizeDp4;
    }

    public final long getStrokeWidth9() {
        return strokeWidth9;
    }

    public final FontFamily2 getBrush30() {
        return brush30;
    }

    public final long getFontSize4() {
        return fontSize4;
    }

    public final FontWeight getShape9() {
        return shape9;
    }

    public final long getSizeDp30() {
        return sizeDp30;
    }

    /**
     * The only getter that returns a negative stroke: the value rebuilt in the block inside the
     * static initializer.
     */
    public final long getStrokeWidth4() {
        return strokeWidth4;
    }

    public final FontFamily2 getBrush25() {
        return brush25;
    }

    public final long getFontSize30() {
        return fontSize30;
    }

    public final FontWeight getShape4() {
        return shape4;
    }

    public final long getSizeDp25() {
        return sizeDp25;
    }

    public final long getStrokeWidth30() {
        return strokeWidth30;
    }

    public final FontFamily2 getBrush20() {
        return brush20;
    }

    /**
     * Row 25's sp(14) is built by the same call that also fills rows 2, 10, 15, 17 and 30, each
     * stored in its own field.
     */
    public final long getFontSize25() {
        return fontSize25;
    }

    public final FontWeight getShape30() {
        return shape30;
    }

    public final long getSizeDp20() {
        return sizeDp20;
    }

    public final long getStrokeWidth25() {
        return strokeWidth25;
    }

    public final FontFamily2 getBrush15() {
        return brush15;
    }

    public final long getFontSize20() {
        return fontSize20;
    }

    public final FontWeight getShape25() {
        return shape25;
    }

    public final long getSizeDp15() {
        return sizeDp15;
    }

    public final long getStrokeWidth20() {
        return strokeWidth20;
    }

    public final FontFamily2 getBrush10() {
        return brush10;
    }

    public final long getFontSize15() {
        return fontSize15;
    }

    public final FontWeight getShape20() {
        return shape20;
    }

    public final long getSizeDp10() {
        return sizeDp10;
    }

    public final long getStrokeWidth15() {
        return strokeWidth15;
    }

    public final FontFamily2 getBrush5() {
        return brush5;
    }

    public final long getFontSize10() {
        return fontSize10;
    }

    public final FontWeight getShape15() {
        return shape15;
    }

    /**
     * Returns dp(52.0); together with sp(45) from getFontSize5, row 5 has a gap of 7, as do rows
     * 4, 19 and 20.
     */
    public final long getSizeDp5() {
        return sizeDp5;
    }

    public final long getStrokeWidth10() {
        return strokeWidth10;
    }

    public final long getFontSize5() {
        return fontSize5;
    }

    public final FontWeight getShape10() {
        return shape10;
    }

    public final long getStrokeWidth5() {
        return strokeWidth5;
    }

    public final FontFamily2 getBrush26() {
        return brush26;
    }

    public final FontWeight getShape5() {
        return shape5;
    }

    public final long getSizeDp26() {
        return sizeDp26;
    }

    public final FontFamily2 getBrush21() {
        return brush21;
    }

    public final long getFontSize26() {
        return fontSize26;
    }

    public final long getSizeDp21() {
        return sizeDp21;
    }

    /**
     * Returns dp(0.5), the largest stroke in the table, which rows 1, 11, 12, 26 and 27 share.
     */
    public final long getStrokeWidth26() {
        return strokeWidth26;
    }

    public final FontFamily2 getBrush16() {
        return brush16;
    }

    public final long getFontSize21() {
        return fontSize21;
    }

    public final FontWeight getShape26() {
        return shape26;
    }

    public final long getSizeDp16() {
        return sizeDp16;
    }

    public final long getStrokeWidth21() {
        return strokeWidth21;
    }

    public final FontFamily2 getBrush11() {
        return brush11;
    }

    public final long getFontSize16() {
        return fontSize16;
    }

    public final FontWeight getShape21() {
        return shape21;
    }

    public final long getSizeDp11() {
        return sizeDp11;
    }

    /**
     * Returns dp(0.15), a stroke that only rows 16 and 29 use.
     */
    public final long getStrokeWidth16() {
        return strokeWidth16;
    }

    public final FontFamily2 getBrush6() {
        return brush6;
    }

    public final long getFontSize11() {
        return fontSize11;
    }

    public final FontWeight getShape16() {
        return shape16;
    }

    public final long getSizeDp6() {
        return sizeDp6;
    }

    public final long getStrokeWidth11() {
        return strokeWidth11;
    }

    public final FontFamily2 getBrush1() {
        return brush1;
    }

    public final long getFontSize6() {
        return fontSize6;
    }

    public final FontWeight getShape11() {
        return shape11;
    }

    public final long getSizeDp1() {
        return sizeDp1;
    }

    public final long getStrokeWidth6() {
        return strokeWidth6;
    }

    public final FontFamily2 getBrush27() {
        return brush27;
    }

    public final long getFontSize1() {
        return fontSize1;
    }

    public final FontWeight getShape6() {
        return shape6;
    }

    public final long getSizeDp27() {
        return sizeDp27;
    }

    public final long getStrokeWidth1() {
        return strokeWidth1;
    }

    public final FontFamily2 getBrush22() {
        return brush22;
    }

    public final long getFontSize27() {
        return fontSize27;
    }

    public final FontWeight getShape1() {
        return shape1;
    }

    public final long getSizeDp22() {
        return sizeDp22;
    }

    public final long getStrokeWidth27() {
        return strokeWidth27;
    }

    public final FontFamily2 getBrush17() {
        return brush17;
    }

    public final long getFontSize22() {
        return fontSize22;
    }

    public final FontWeight getShape27() {
        return shape27;
    }

    public final long getSizeDp17() {
        return sizeDp17;
    }

    public final long getStrokeWidth22() {
        return strokeWidth22;
    }

    public final FontFamily2 getBrush12() {
        return brush12;
    }

    public final long getFontSize17() {
        return fontSize17;
    }

    public final FontWeight getShape22() {
        return shape22;
    }

    public final long getSizeDp12() {
        return sizeDp12;
    }

    /**
     * Returns dp(0.25); no other row uses this stroke.
     */
    public final long getStrokeWidth17() {
        return strokeWidth17;
    }

    public final FontFamily2 getBrush7() {
        return brush7;
    }

    public final long getFontSize12() {
        return fontSize12;
    }

    public final FontWeight getShape17() {
        return shape17;
    }

    public final long getSizeDp7() {
        return sizeDp7;
    }

    public final long getStrokeWidth12() {
        return strokeWidth12;
    }

    public final FontFamily2 getBrush2() {
        return brush2;
    }

    public final long getFontSize7() {
        return fontSize7;
    }

    /**
     * Returns fontWeightB; row 27, which matches row 12 in every other value, returns fontWeightA.
     */
    public final FontWeight getShape12() {
        return shape12;
    }

    public final long getSizeDp2() {
        return sizeDp2;
    }

    public final long getStrokeWidth7() {
        return strokeWidth7;
    }

    public final FontFamily2 getBrush28() {
        return brush28;
    }

    public final long getFontSize2() {
        return fontSize2;
    }

    public final FontWeight getShape7() {
        return shape7;
    }

    public final long getSizeDp28() {
        return sizeDp28;
    }

    public final long getStrokeWidth2() {
        return strokeWidth2;
    }

    public final FontFamily2 getBrush23() {
        return brush23;
    }

    public final long getFontSize28() {
        return fontSize28;
    }

    public final FontWeight getShape2() {
        return shape2;
    }

    public final long getSizeDp23() {
        return sizeDp23;
    }

    public final long getStrokeWidth28() {
        return strokeWidth28;
    }

    public final FontFamily2 getBrush18() {
        return brush18;
    }

    public final long getFontSize23() {
        return fontSize23;
    }

    public final FontWeight getShape28() {
        return shape28;
    }

    public final long getSizeDp18() {
        return sizeDp18;
    }

    public final long getStrokeWidth23() {
        return strokeWidth23;
    }

    public final FontFamily2 getBrush13() {
        return brush13;
    }

    public final long getFontSize18() {
        return fontSize18;
    }

    public final FontWeight getShape23() {
        return shape23;
    }

    public final long getSizeDp13() {
        return sizeDp13;
    }

    /**
     * Returns dp(0.4), the same as row 3; rows 3 and 18 also share brushB and the sizes 16 and 12,
     * and differ only in weight.
     */
    public final long getStrokeWidth18() {
        return strokeWidth18;
    }

    public final FontFamily2 getBrush8() {
        return brush8;
    }

    public final long getFontSize13() {
        return fontSize13;
    }

    public final FontWeight getShape18() {
        return shape18;
    }

    public final long getSizeDp8() {
        return sizeDp8;
    }

    public final long getStrokeWidth13() {
        return strokeWidth13;
    }

    public final FontFamily2 getBrush3() {
        return brush3;
    }

    public final long getFontSize8() {
        return fontSize8;
    }

    /**
     * Returns fontWeightC; getShape28, for the row with the same 28 and 22 sizes, returns
     * fontWeightB.
     */
    public final FontWeight getShape13() {
        return shape13;
    }
}
