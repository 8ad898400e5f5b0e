/*
 * Gathers a size limit, which is 0 unless set, and builds a FieldTagImpl from it with the fixed
 * DEFAULT signature mode. setSizeLimit returns the builder for chaining.
 */
package unnamed;

public final class RequestBuilder {
    public int sizeLimit;
    public final SignatureMode policy = SignatureMode.DEFAULT;

    public final RequestBuilder setSizeLimit(int sizeLimit) {
        this.sizeLimit = sizeLimit;
        return this;
    }

    public final ProtoField build() {
        return new FieldTagImpl(sizeLimit, policy);
    }
}
