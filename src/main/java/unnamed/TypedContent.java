/*
 * Pairs a text value with its type name; both are final public fields, set once in the
 * constructor.
 */
package unnamed;

/**
 * Content of a named type.
 */
public abstract class TypedContent {
    public final String contentType;
    public final CharSequence content;

    public TypedContent(String contentType, CharSequence content) {
        this.contentType = contentType;
        this.content = content;
    }

    public final CharSequence getContent() {
        return this.content;
    }
}
