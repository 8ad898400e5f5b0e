package unnamed;

/**
 * Checks whether an int is the number of a value of an enum (protobuf's enum verifier).
 */
public interface NumberVerifier extends ProtobufInternal.EnumVerifier {
    boolean isInRange(int value);

    @Override
    default boolean isValid(int value) {
        return isInRange(value);
    }
}
