/*
 * Keeps the type string of its TypedContent and rejects an empty type at construction through
 * Requirements.fail.
 */
package unnamed;

public final class TypeName extends TypedContent {
    public final String type;

    public TypeName(String type, CharSequence text) {
        super(type, text);
        this.type = type;
        if (getType().length() <= 0) {
            Requirements.fail("type must not be empty");
            throw null;
        }
    }

    public String getType() {
        return this.type;
    }
}
