package unnamed;

/** A protocol message (protobuf's MessageLite): new builders of its type come from it. */
public interface Settings2 {
    MessageLiteBuilder newBuilderForType();
}
