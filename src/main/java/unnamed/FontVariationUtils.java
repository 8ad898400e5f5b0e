/*
 * Builds a font variation settings string from a font family's axes, a font spec and the system
 * font weight adjustment. buildVariationSettingsFor resolves the spec from the context and reads
 * the adjustment. buildVariationSettings then formats every axis through AxisTagFormatter, and
 * when the adjustment is nonzero it appends a clamped 'wght' entry after them.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.Collection;
import java.util.List;

public abstract class FontVariationUtils {

    public static CharSequence describeVariation(FontSpec fontSpec, VariationAxis axis) {
        return "'" + axis.tag() + "' " + axis.valueFor(fontSpec);
    }

    public static final float clampWeight(float weight) {
        return MathUtils.clamp(weight, 1.0f, 1000.0f);
    }

    public static final int getFontWeightAdjustment(Context context) {
        // A null context, or an API level below 31 where the configuration has no
        // fontWeightAdjustment field, counts as no adjustment.
        if (context == null || Build.VERSION.SDK_INT < 31) {
            return 0;
        }
        int adjustment = context.getResources().getConfiguration().fontWeightAdjustment;
        // Integer.MAX_VALUE marks an undefined adjustment and is treated as zero.
        if (adjustment == Integer.MAX_VALUE) {
            return 0;
        }
        return context.getResources().getConfiguration().fontWeightAdjustment;
    }

    public static final String buildVariationSettings(FontFamily3 fontFamily, FontSpec fontSpec, int weightAdjustment) {
        if (weightAdjustment == 0) {
            return CollectionFormatKt.formatList(fontFamily.axes(), null, null, null, 0, null, new AxisTagFormatter(fontSpec), 31, null);
        }
        List axes = fontFamily.axes();
        StringBuilder sb = new StringBuilder();
        if (!axes.isEmpty()) {
            // Any axis settings come first, followed by the adjusted weight.
            sb.append((CharSequence) CollectionFormatKt.formatList(axes, null, null, null, 0, null, new AxisTagFormatter(fontSpec), 31, null));
        }
        // The adjustment is added to the regular weight of 400 and kept within 1 to 1000. For
        // example, 300 gives 'wght' 700.0, and 700 gives 1100, which is clamped to 1000.0.
        float weight = clampWeight(weightAdjustment + 400.0f);
        // A comma separator is written only when axis settings came before the weight.
        if (!((Collection) fontFamily.axes()).isEmpty()) {
            sb.append((CharSequence) ",");
        }
        sb.append((CharSequence) "'wght' ");
        sb.append(weight);
        return sb.toString();
    }

    public static final String buildVariationSettingsFor(FontFamily3 fontFamily, Context context) {
        return buildVariationSettings(fontFamily, FontResolver.resolve(context), getFontWeightAdjustment(context));
    }
}
