package unnamed;

/**
 * Schema operations on a message.
 */
public interface FieldSchema {
  /**
   * Merges fields read from a byte array into a message.
   *
   * @param containerMessage the message to merge into.
   * @param data the bytes to read.
   * @param position the offset to start reading at.
   * @param limit the offset to stop reading at.
   * @param state the decoding state.
   * @throws InvalidProtocolBufferException if reading fails.
   */
  void mergeFrom(
      Object containerMessage, byte[] data, int position, int limit, DecodeState state)
      throws InvalidProtocolBufferException;

  /** Makes all appropriate fields in this message immutable. */
  void makeImmutable(Object containerMessage);

  /** Merges the fields from {@code otherContainerMessage} into {@code containerMessage}. */
  void mergeFrom(Object containerMessage, Object otherContainerMessage);

  /** Computes the serialized size of the message. */
  int serializedSize(Object containerMessage);

  /** Computes a hash code for the message. */
  int hashOf(Object containerMessage);

  /** Checks whether the message is equal to another message. */
  boolean areEqual(Object containerMessage, Object other);

  /**
   * Writes the fields of {@code containerMessage} to {@code output}.
   */
  void writeTo(Object containerMessage, FieldWriter2 output);

  /**
   * Creates a new, empty message of the type this schema handles.
   */
  Object newInstance();

  /**
   * Tells whether the given message counts as complete for this schema. Callers can check this
   * before they treat the message as finished or write it out.
   */
  boolean isInitialized(Object message);
}
