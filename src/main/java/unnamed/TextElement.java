/*
 * Holds the settings for one run of drawn text: style, font family resolver, wrapping and
 * single-line flags, the text, a color and an overflow callback. It builds TextNode instances from
 * these settings or refreshes existing ones. create makes a new TextNode from all seven values.
 * update pushes the same values into an existing node through setProperties. equals and hashCode
 * cover every field, so two elements built from identical values compare equal.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class TextElement extends Adapter2 {

    public final SharedFlow style;
    public final NodeResolver fontFamilyResolver;
    public final boolean softWrap;
    public final boolean singleLine;
    public final String text;
    public final Color2 color;
    public final Function0 overflow;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (getClass() != other.getClass()) {
            return false;
        }
        TextElement textElement = (TextElement) other;
        // The overflow callback is compared by reference, so two elements holding different but
        // equivalent lambdas are unequal.
        return Objects2.areEqual(style, textElement.style) && Objects2.areEqual(fontFamilyResolver, textElement.fontFamilyResolver) && softWrap == textElement.softWrap && singleLine == textElement.singleLine && Objects2.areEqual(text, textElement.text) && Objects2.areEqual(color, textElement.color) && overflow == textElement.overflow;
    }

    @Override
    public int hashCode() {
        SharedFlow sharedFlow = style;
        int hashCode = (sharedFlow != null) ? sharedFlow.hashCode() : 0;
        NodeResolver nodeResolver = fontFamilyResolver;
        int hashCode2 = (((((((hashCode * 31) + (nodeResolver != null ? nodeResolver.hashCode() : 0)) * 31) + Boolean.hashCode(softWrap)) * 31) + Boolean.hashCode(singleLine)) * 31) + (text != null ? text.hashCode() : 0);
        Color2 colorValue = color;
        // Color is hashed through Color2.hashLong of its value, while overflow is hashed without a
        // null check, so hashing needs a non-null overflow.
        return (((hashCode2 * 31) + (colorValue != null ? Color2.hashLong(colorValue.getValue()) : 0)) * 31) + overflow.hashCode();
    }

    public TextElement(SharedFlow style, NodeResolver fontFamilyResolver, boolean softWrap, boolean singleLine, String text, Color2 color, Function0 overflow) {
        this.style = style;
        this.fontFamilyResolver = fontFamilyResolver;
        this.softWrap = softWrap;
        this.singleLine = singleLine;
        this.text = text;
        this.color = color;
        this.overflow = overflow;
    }

    @Override
    public TextNode create() {
        return new TextNode(style, fontFamilyResolver, softWrap, singleLine, text, color, overflow, null);
    }

    @Override
    public void update(BuilderBase.Applier node) {
        updateNode((TextNode) node);
    }

    public void updateNode(TextNode node) {
        node.setProperties(style, fontFamilyResolver, softWrap, singleLine, text, color, overflow);
    }

    /**
     * The marker argument is ignored, and all the other arguments go to the main constructor.
     */
    public TextElement(SharedFlow sharedFlow, NodeResolver nodeResolver, boolean softWrap, boolean singleLine, String text, Color2 colorValue, Function0 coroutineBlock, DefaultConstructorMarker defaultConstructorMarker) {
        this(sharedFlow, nodeResolver, softWrap, singleLine, text, colorValue, coroutineBlock);
    }
}
