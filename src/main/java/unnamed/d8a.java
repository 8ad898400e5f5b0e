package unnamed;

/**
 * A sequence of bytes read by index: a(index) is the byte at index, zza() the length.
 */
public interface d8a {
    byte a(int index);

    int zza();
}
