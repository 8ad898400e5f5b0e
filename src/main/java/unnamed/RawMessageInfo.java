/*
 * Holds a schema, an info string and objects, and decodes integer flags from the start of the info
 * string; getKind reads bit 0 and hasSecondFlag bit 1.
 */
package unnamed;

public final class RawMessageInfo implements MessageInfo {
  public final Settings2 schema;
  public final String info;
  public final Object[] objects;
  public final int flags;

  public RawMessageInfo(Settings2 schema, String info, Object[] objects) {
    this.schema = schema;
    this.info = info;
    this.objects = objects;
    // Flags are packed into 13-bit chunks of leading chars at or above 0xD800
    char charAt = info.charAt(0);
    // info must be non-empty; a first char below 0xD800 is the whole flag value.
    if (charAt < 55296) {
      this.flags = charAt;
      return;
    }
    // Each char at or above 0xD800 adds its low 13 bits at the next 13-bit shift until a char
    // below 0xD800 ends the value: chars 0xD801 then 0x0002 give 0x1801 | (2 << 13) = 0x5801.
    int index = 1;
    int value = charAt & 8191;
    int shift = 13;
    while (true) {
      int next = index + 1;
      char current = info.charAt(index);
      if (current >= 55296) {
        value |= (current & '\u1fff') << shift;
        shift += 13;
        index = next;
      } else {
        this.flags = value | (current << shift);
        return;
      }
    }
  }

  @Override
  public final Settings2 getSchema() {
    return schema;
  }

  public final String getInfo() {
    return info;
  }

  public final Object[] getObjects() {
    return objects;
  }

  @Override
  public final int getKind() {
    if ((this.flags & 1) == 1) {
      return MessageKinds.PRIMARY;
    }
    return MessageKinds.SECONDARY;
  }

  @Override
  public final boolean hasSecondFlag() {
    return (this.flags & 2) == 2;
  }
}
