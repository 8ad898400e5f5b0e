/*
 * Abstract sink receiving len bytes of b starting at offset off.
 */
package unnamed;

public abstract class ByteSink {
    public abstract void write(byte[] b, int off, int len);
}
