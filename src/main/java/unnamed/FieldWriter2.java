/*
 * Declares a sink that writes values under numbered fields. It offers one method per scalar
 * encoding kind, list variants carrying a packed flag, and messages, groups and maps that delegate
 * their contents to a FieldSchema or MapEntryCodec. The scalar names follow the Protocol Buffers
 * wire kinds: the "S" int variants are signed encodings, the fixed variants are constant width,
 * and the plain variants are variable length.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface FieldWriter2 {

    int getFieldNumber();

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

    void writeFloat(int fieldNumber, float value);

    void writeDouble(int fieldNumber, double value);

    void writeEnum(int fieldNumber, int value);

    void writeBool(int fieldNumber, boolean value);

    void writeString(int fieldNumber, String value);

    void writeBytes(int fieldNumber, AbstractByteString value);

    /**
     * Unlike writeMessage, this method takes no schema, so the implementation must find one for
     * the value itself.
     */
    void writeObject(int fieldNumber, Object value);

    void writeMessage(int fieldNumber, Object value, FieldSchema schema);

    void writeGroup(int fieldNumber, Object value, FieldSchema schema);

    /**
     * writeStartGroup and writeEndGroup take the field number that brackets a group's contents.
     */
    void writeStartGroup(int fieldNumber);

    void writeEndGroup(int fieldNumber);

    /**
     * In the Protocol Buffers encoding, packed writes all elements as one length-delimited field
     * instead of one tagged field per element.
     */
    void writeInt32List(int fieldNumber, List value, boolean packed);

    void writeInt64List(int fieldNumber, List value, boolean packed);

    void writeUInt32List(int fieldNumber, List value, boolean packed);

    void writeUInt64List(int fieldNumber, List value, boolean packed);

    void writeSInt32List(int fieldNumber, List value, boolean packed);

    void writeSInt64List(int fieldNumber, List value, boolean packed);

    void writeFixed32List(int fieldNumber, List value, boolean packed);

    void writeFixed64List(int fieldNumber, List value, boolean packed);

    void writeSFixed32List(int fieldNumber, List value, boolean packed);

    void writeSFixed64List(int fieldNumber, List value, boolean packed);

    void writeFloatList(int fieldNumber, List value, boolean packed);

    void writeDoubleList(int fieldNumber, List value, boolean packed);

    void writeEnumList(int fieldNumber, List value, boolean packed);

    void writeBoolList(int fieldNumber, List value, boolean packed);

    /**
     * String, bytes, message and group lists have no packed flag, since length-delimited elements
     * cannot be packed.
     */
    void writeStringList(int fieldNumber, List value);

    void writeBytesList(int fieldNumber, List value);

    void writeMessageList(int fieldNumber, List value, FieldSchema schema);

    void writeGroupList(int fieldNumber, List value, FieldSchema schema);

    /**
     * Unlike the other methods, the codec comes before the value here.
     */
    void writeMap(int fieldNumber, MapEntryCodec schema, Map map);

}
