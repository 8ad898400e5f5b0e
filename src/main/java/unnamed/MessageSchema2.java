package unnamed;

/** Creates the schema of a message type. */
public interface MessageSchema2 {
    FieldSchema createSchema(Class messageType);
}
