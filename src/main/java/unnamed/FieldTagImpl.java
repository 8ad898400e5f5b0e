package unnamed;

import java.lang.annotation.Annotation;

/** A {@link ProtoField} annotation value built at run time: a field's tag and its int encoding. */
public final class FieldTagImpl implements ProtoField {
    public final int tag;
    public final SignatureMode intEncoding;

    public FieldTagImpl(int tag, SignatureMode intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ProtoField.class;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public IntEncoding intEncoding() {
        return IntEncoding.valueOf(intEncoding.name());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProtoField)) {
            return false;
        }
        ProtoField that = (ProtoField) other;
        return tag == that.tag() && intEncoding().equals(that.intEncoding());
    }

    /** As the Annotation contract asks: the sum of (127 * member name's hash) ^ member value's hash. */
    @Override
    public int hashCode() {
        return ((127 * "tag".hashCode()) ^ tag) + ((127 * "intEncoding".hashCode()) ^ intEncoding().hashCode());
    }

    @Override
    public String toString() {
        return "@" + ProtoField.class.getName() + "(tag=" + tag + ", intEncoding=" + intEncoding() + ")";
    }
}
