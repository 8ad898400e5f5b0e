/*
 * Sink for a serialized message, written one field at a time and keyed by field number, with one
 * method per protocol-buffer style scalar type plus nested messages, groups, maps and repeated
 * fields. Signed (SInt), fixed-width (Fixed, SFixed) and plain integer variants are separate
 * calls, so the caller picks the wire encoding by choosing the method, not by the Java type.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface FieldWriter {
  void writeInt32(int fieldNumber, int value);

  void writeInt64(int fieldNumber, long value);

  void writeUInt32(int fieldNumber, int value);

  void writeUInt64(int fieldNumber, long value);

  void writeSInt32(int fieldNumber, int value);

  void writeSInt64(int fieldNumber, long value);

  void writeFixed32(int fieldNumber, int value);

  void writeFixed64(int fieldNumber, long value);

  void writeSFixed32(int fieldNumber, int value);

  void writeSFixed64(int fieldNumber, long value);

  void writeEnum(int fieldNumber, int value);

  void writeFloat(int fieldNumber, float value);

  void writeDouble(int fieldNumber, double value);

  void writeBool(int fieldNumber, boolean value);

  void writeString(int fieldNumber, String value);

  void writeBytes(int fieldNumber, AbstractByteString value);

  void writeMessage(int fieldNumber, Object value, Schema schema);

  void writeGroup(int fieldNumber, Object value, Schema schema);

  /**
   * Start and end markers bracket a group whose fields are written one by one, as an alternative
   * to writeGroup with a schema.
   */
  void writeStartGroup(int fieldNumber);

  void writeEndGroup(int fieldNumber);

  /**
   * For repeated scalars, packed selects between one packed entry for the whole list and one entry
   * per element.
   */
  void writeInt32List(int fieldNumber, List value, boolean packed);

  void writeInt64List(int fieldNumber, List value, boolean packed);

  void writeUInt32List(int fieldNumber, List value, boolean packed);

  void writeUInt64List(int fieldNumber, List value, boolean packed);

  void writeFixed32List(int fieldNumber, List value, boolean packed);

  void writeFixed64List(int fieldNumber, List value, boolean packed);

  void writeSFixed32List(int fieldNumber, List value, boolean packed);

  void writeSFixed64List(int fieldNumber, List value, boolean packed);

  void writeSInt32List(int fieldNumber, List value, boolean packed);

  void writeSInt64List(int fieldNumber, List value, boolean packed);

  void writeFloatList(int fieldNumber, List value, boolean packed);

  void writeDoubleList(int fieldNumber, List value, boolean packed);

  void writeEnumList(int fieldNumber, List value, boolean packed);

  void writeBoolList(int fieldNumber, List value, boolean packed);

  /**
   * String and bytes lists take no packed flag, because length-delimited values are written as one
   * entry per element.
   */
  void writeStringList(int fieldNumber, List value);

  /**
   * The MapEntryCodec metadata describes how each key-value pair of the map is encoded.
   */
  void writeMap(int fieldNumber, MapEntryCodec metadata, Map value);

  void writeMessageList(int fieldNumber, List value, Schema schema);

  void writeGroupList(int fieldNumber, List value, Schema schema);

  int getFieldCount();

  void writeObject(int fieldNumber, Object value);

  void writeBytesList(int fieldNumber, List value);
}
