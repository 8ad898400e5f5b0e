package unnamed;

public abstract class AbstractTypeMatcher extends FieldType {
    /**
     * Subclasses decide whether fieldType matches, given i and j.
     */
    public abstract boolean isCompatible(FieldType fieldType, int i, int j);
}
