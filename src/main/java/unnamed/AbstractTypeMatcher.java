/*
 * Subclasses implement isCompatible to test a field type against two int arguments.
 */
package unnamed;

public abstract class AbstractTypeMatcher extends AbstractByteString {
    public abstract boolean isCompatible(AbstractByteString fieldType, int i, int j);
}
