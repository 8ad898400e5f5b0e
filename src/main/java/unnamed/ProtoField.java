/*
 * Annotation giving a required tag and an IntEncoding that defaults to DEFAULT.
 */
package unnamed;

public @interface ProtoField {
    IntEncoding intEncoding() default IntEncoding.DEFAULT;

    int tag();

    public enum IntEncoding {
        DEFAULT,
        SIGNED,
        FIXED
    }
}
