package unnamed;

/**
 * Used when no schema factory can be loaded. Building schemas from message info needs the
 * runtime's reflective message schema, which this runtime does not carry, so asking fails.
 */
public final class FallbackMessageSchema implements MessageSchema2 {
    @Override
    public FieldSchema createSchema(Class messageType) {
        throw new IllegalStateException("No schema factory available for " + messageType.getName());
    }
}
