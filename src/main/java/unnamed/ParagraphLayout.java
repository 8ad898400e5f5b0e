/*
 * Prepares one paragraph of text for measurement. The constructor configures a PaintHolder from
 * the style and resolves a base SpanStyle. It then builds the styled CharSequence through
 * ParagraphFactory and wraps it in a ParagraphInfo that answers min and max width. Typefaces are
 * resolved on demand through resolveTypeface, which records every result that is not Loaded in a
 * new TypefaceHolder. hasStaleFonts later consults that holder and the platform font-loaded flag.
 */
package unnamed;

import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function4;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public final class ParagraphLayout implements TextMeasurer3 {
    /**
     * Latest TypefaceHolder, each one built with the previous value as its second argument. It
     * stays null while every resolution returns Loaded.
     */
    public TypefaceHolder cachedTypeface;
    public final CharSequence annotatedText;
    public final boolean fontFallbackNeeded;
    public final FontFamily2.Params fontFamilyResolver;
    public final FontSpec density;
    public final ParagraphInfo layout;
    public final int maxLines;
    public final PaintHolder paint;
    public final List placeholders;
    public final List spans;
    public final TextStyle2 style;
    public final String text;

    public ParagraphLayout(String text, TextStyle2 style, List spanStyles, List placeholders, FontFamily2.Params fontFamilyResolver, FontSpec density) {
        this.text = text;
        this.style = style;
        this.spans = spanStyles;
        this.placeholders = placeholders;
        this.fontFamilyResolver = fontFamilyResolver;
        this.density = density;
        this.paint = new PaintHolder(1, density.getDensity());
        // Only styles that TextLayoutUtils.isRtl accepts read the platform font-loaded flag, and
        // they read it once at construction. Every other style gets false.
        this.fontFallbackNeeded = TextLayoutUtils.isRtl(style) ? ((Boolean) PlatformHolder.INSTANCE.getFontLoaded().getValue()).booleanValue() : false;
        // Holds the int from resolveTextDirection for the style's direction and locale list, and
        // ParagraphInfo receives it as its third argument.
        this.maxLines = TextLayoutUtils.resolveTextDirection(style.getTextDirection(), style.getLocaleList());
        Function4 function4 = (obj, obj2, obj3, obj4) -> resolveTypeface(this, (FontFamily2) obj, (FontWeight) obj2, (FontStyle) obj3, (FontSynthesis) obj4);
        PaintUtils.setTextMotion(this.paint, style.getTextMotion());
        SpanStyle styleSpanStyle = style.getSpan();
        // first span whose style is a SpanStyle, if any
        Object firstSpanStyle = null;
        if (spanStyles.size() != 0) {
            int it = 0;
            while (true) {
                if (it >= spanStyles.size()) {
                    break;
                }
                Object next = spanStyles.get(it);
                if (((Annotations.Range) next).getStyle() instanceof SpanStyle) {
                    firstSpanStyle = next;
                    break;
                }
                it++;
            }
        }
        SpanStyle resolvedSpanStyle = PaintUtils.applySpanStyle(this.paint, styleSpanStyle, function4, density, firstSpanStyle != null);
        List listEmptyList = spans;
        // A returned base style becomes a range over the whole text placed ahead of the given
        // spans. Example: two spans and a 10-character text give three ranges, with [0, 10) first.
        if (resolvedSpanStyle != null) {
            int count = spans.size() + 1;
            List<Annotations.Range> withBaseSpan = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                withBaseSpan.add(i == 0 ? new Annotations.Range(resolvedSpanStyle, 0, text.length()) : (Annotations.Range) spans.get(i - 1));
            }
            listEmptyList = withBaseSpan;
        }
        this.annotatedText = ParagraphFactory.create(text, this.paint.getTextSize(), style, listEmptyList, placeholders, density, function4, this.fontFallbackNeeded);
        this.layout = new ParagraphInfo(this.annotatedText, this.paint, this.maxLines);
    }

    /**
     * A Loaded result is cast straight to Typeface. Anything else is wrapped in a new
     * TypefaceHolder, which becomes cachedTypeface, and that holder's typeface is returned.
     */
    public static Typeface resolveTypeface(ParagraphLayout paragraphLayout, FontFamily2 fontFamily, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis) {
        ValueHolder5 valueHolder5Resolve = paragraphLayout.fontFamilyResolver.resolve(fontFamily, fontWeight, fontStyle.getNativeStyle(), fontSynthesis.getNativeSynthesis());
        if (!(valueHolder5Resolve instanceof FontLoadResult.Loaded)) {
            TypefaceHolder typefaceHolder = new TypefaceHolder(valueHolder5Resolve, paragraphLayout.cachedTypeface);
            paragraphLayout.cachedTypeface = typefaceHolder;
            return typefaceHolder.getTypeface();
        }
        Object value = ((FontLoadResult.Loaded) valueHolder5Resolve).getValue();
        return (Typeface) value;
    }

    @Override
    public float getMinWidth() {
        return this.layout.getMinWidth();
    }

    @Override
    public float getMaxWidth() {
        return this.layout.getMaxWidth();
    }

    @Override
    public boolean hasStaleFonts() {
        TypefaceHolder typefaceHolder = this.cachedTypeface;
        boolean zNeedsFallback = typefaceHolder != null ? typefaceHolder.needsFallback() : false;
        // True when the cached holder reports needsFallback. It is also true for an isRtl style
        // whose font-loaded flag was false at construction but is true now.
        return zNeedsFallback || (!this.fontFallbackNeeded && TextLayoutUtils.isRtl(this.style) && ((Boolean) PlatformHolder.INSTANCE.getFontLoaded().getValue()).booleanValue());
    }

    public final CharSequence getAnnotatedText() {
        return this.annotatedText;
    }

    public final ParagraphInfo getLayout() {
        return this.layout;
    }

    public final TextStyle2 getStyle() {
        return this.style;
    }

    public final int getMaxLines() {
        return this.maxLines;
    }

    public final PaintHolder getPaint() {
        return this.paint;
    }
}
