/*
 * Builds a CapturedType from an empty anonymous TypeTokenCapture subclass together with the
 * TypeTokenCapture class.
 */
package unnamed;

public abstract class TypeTokenHolder {
    public static CapturedType createTypeToken() {
        return CapturedType.capture(new TypeTokenCapture() {
        }, TypeTokenCapture.class);
    }
}
