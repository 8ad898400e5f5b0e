/*
 * Transforms the slice of source given by offset and length into a returned byte array.
 */
package unnamed;

public interface BytesTransformer {
  byte[] transform(byte[] source, int sourceOffset, int length);
}
