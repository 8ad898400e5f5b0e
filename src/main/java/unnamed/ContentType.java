/*
 * Typed content whose type string is checked in the constructor: a null type fails at getClass,
 * and an empty one is rejected through ArgumentErrors.raise.
 */
package unnamed;

public final class ContentType extends TypedContent {
    public final String type;

    public ContentType(String type, CharSequence charSequence) {
        super(type, charSequence);
        type.getClass();
        this.type = type;
        if (getType().length() <= 0) {
            ArgumentErrors.raise("type must not be empty");
            throw null;
        }
    }

    public String getType() {
        return this.type;
    }
}
