package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The node of a text element: it keeps the text and the settings it is laid out and drawn with
 * (style, font resolver, wrapping, single line, colour, overflow), as the element last set them.
 */
public final class TextNode extends BuilderBase.Applier {
    public SharedFlow style;
    public NodeResolver fontFamilyResolver;
    public boolean softWrap;
    public boolean singleLine;
    public String text;
    public Color2 color;
    public Function0 overflow;

    public TextNode(SharedFlow style, NodeResolver fontFamilyResolver, boolean softWrap, boolean singleLine, String text,
            Color2 color, Function0 overflow, DefaultConstructorMarker marker) {
        setProperties(style, fontFamilyResolver, softWrap, singleLine, text, color, overflow);
    }

    public final void setProperties(SharedFlow style, NodeResolver fontFamilyResolver, boolean softWrap, boolean singleLine,
            String text, Color2 color, Function0 overflow) {
        this.style = style;
        this.fontFamilyResolver = fontFamilyResolver;
        this.softWrap = softWrap;
        this.singleLine = singleLine;
        this.text = text;
        this.color = color;
        this.overflow = overflow;
    }
}
