/*
 * Copies each setting of a StaticLayoutParams onto the platform StaticLayout.Builder and builds
 * the layout; checkLayout reports from the built layout whether fallback line spacing is on.
 */
package unnamed;

import android.graphics.text.LineBreakConfig;
import android.os.Build;
import android.text.StaticLayout;

/**
 * Builds static layouts with the platform's StaticLayout.Builder.
 */
public final class DefaultLayoutBuilder implements LayoutBuilder {
    @Override
    public StaticLayout create(StaticLayoutParams params) {
        // obtain takes the character range start to end of the text (end exclusive) and the wrap
        // width in pixels; each chained setter returns the same builder.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(params.text, params.start, params.end, params.paint, params.width)
                .setTextDirection(params.textDir)
                .setAlignment(params.alignment)
                .setMaxLines(params.maxLines)
                .setEllipsize(params.ellipsize)
                .setEllipsizedWidth(params.ellipsizedWidth)
                .setLineSpacing(params.lineSpacingExtra, params.lineSpacingMultiplier)
                .setIncludePad(params.includePadding)
                .setBreakStrategy(params.breakStrategy)
                .setHyphenationFrequency(params.hyphenationFrequency)
                .setIndents(params.leftIndents, params.rightIndents);
        builder.setJustificationMode(params.justificationMode);
        builder.setUseLineSpacingFromFallbacks(params.useFallbackLineSpacing);
        // LineBreakConfig exists only from API 33, so on older releases the line-break style and
        // word style in the params are not applied.
        if (Build.VERSION.SDK_INT >= 33) {
            builder.setLineBreakConfig(new LineBreakConfig.Builder().setLineBreakStyle(params.lineBreakStyle).setLineBreakWordStyle(params.lineBreakWordStyle).build());
        }
        return builder.build();
    }

    @Override
    public boolean checkLayout(StaticLayout layout, boolean limitLines) {
        // The layout can only report fallback line spacing from API 33; below that the caller's
        // limitLines flag is returned unchanged.
        if (Build.VERSION.SDK_INT >= 33) {
            return layout.isFallbackLineSpacingEnabled();
        }
        return limitLines;
    }
}
