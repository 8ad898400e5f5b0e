/*
 * Named byte source: reads bytes and derives keyed or configured variants.
 */
package unnamed;

public interface ByteSource {
    ByteSource withKey(LogEntry entry);

    String getName();

    byte[] readBytes(int length, boolean flag);

    ByteSource withOptions(RequestBuilder2 options);
}
