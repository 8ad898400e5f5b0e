package app.tango.util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers for byte arrays and iterables of byte arrays, reached through {@link #dispatch}.
 */
public abstract class ByteIterables {

  /**
   * XORs all arrays of the given iterable into one array as long as the longest one.
   * Shorter arrays repeat cyclically and empty arrays are skipped.
   *
   * @param args the iterable of byte arrays at index 0
   * @return the combined byte array
   */
  public static Object xorAll(Object[] args) {
    // The iterable is walked once for the length and again for every output byte, so it must yield
    // the same arrays on each iterator() call; a one-shot iterable would be empty after the first
    // pass.
    Iterable arrays = (Iterable) args[0];
    Object[] lengthArgs = {arrays};
    int noise = NoiseSource.next();
    int length = ((Integer) dispatch(NoiseSource.next(), 649109029, NoiseSource.next(), NoiseSource.next(), lengthArgs, -649109029, noise)).intValue();
    byte[] result = new byte[length];
    for (int i = 0; i < length; i++) {
      byte value = 0;
      Iterator iterator = arrays.iterator();
      while (iterator.hasNext()) {
        byte[] array = (byte[]) iterator.next();
        // Skipping empty arrays avoids a modulo by zero; a null element throws here.
        if (array.length != 0) {
          // Shorter arrays wrap around: arrays {1, 2, 3} and {4} with length 3 give {1^4, 2^4,
          // 3^4} = {5, 6, 7}.
          value = (byte) (value ^ array[i % array.length]);
        }
      }
      result[i] = value;
    }
    return result;
  }

  /**
   * Creates an iterator over the byte array at index 0.
   *
   * @param args the byte array at index 0
   * @return the iterator
   */
  public static Object newIterator(Object[] args) {
    Object[] iteratorArgs = {(byte[]) args[0]};
    int noise0 = NoiseSource.next();
    int noise1 = NoiseSource.next();
    int noise2 = NoiseSource.next();
    int noise3 = NoiseSource.next();
    Iterator iterator = (Iterator) dispatch(noise1, 1836519158, noise2, noise3, iteratorArgs, -1836519157, noise0);
    return iterator;
  }

  /**
   * Creates an iterable whose iterators run over the byte array at index 0.
   *
   * @param args the byte array at index 0
   * @return the iterable
   */
  public static Object asIterable(Object[] args) {
    byte[] bytes = (byte[]) args[0];
    // Each iterator() call builds a fresh iterator, so the iterable can be walked repeatedly, as
    // xorAll requires.
    Iterable iterable = () -> iteratorOf(bytes);
    return iterable;
  }

  /**
   * Creates an iterator over the given byte array.
   *
   * @param bytes the byte array
   * @return the iterator
   */
  public static Iterator iteratorOf(byte[] bytes) {
    Object[] args = {bytes};
    int noise = NoiseSource.next();
    return (Iterator) dispatch(NoiseSource.next(), 1056840929, NoiseSource.next(), NoiseSource.next(), args, -1056840927, noise);
  }

  /**
   * Splits the byte at index 0 into its eight bits, lowest bit first.
   *
   * @param args the byte at index 0
   * @return the list of eight booleans
   */
  public static Object toBits(Object[] args) {
    // Unboxing throws if index 0 is null or not a Byte.
    byte value = (Byte) args[0];
    Boolean[] bits = new Boolean[8];
    bits[0] = (value & 1) != 0;
    bits[1] = (value & 2) != 0;
    bits[2] = (value & 4) != 0;
    bits[3] = (value & 8) != 0;
    bits[4] = (value & 0x10) != 0;
    bits[5] = (value & 0x20) != 0;
    bits[6] = (value & 0x40) != 0;
    // The byte widens with sign extension, yet each mask selects only one of the low eight bits,
    // so (byte) -128 sets bits[7] alone.
    bits[7] = (value & 0x80) != 0;
    // The list is fixed-size and backed by the bits array.
    List list = Arrays.asList(bits);
    return list;
  }

  /**
   * Routes a call to one of the operations of this class by the value computed from the given keys.
   */
  public static Object dispatch(int noise0, int key, int noise1, int noise2, Object[] args, int offset, int noise3) {
    int notKey = ~key;
    int termA = ~(notKey | noise3);
    int notOffset = ~offset;
    int notNoise3 = ~noise3;
    int keyOrNotNoise3 = notNoise3 | key;
    int termB = ~(notOffset | key) | termA | ~keyOrNotNoise3;
    int notKeyOrOffset = notKey | offset;
    int termC = termA | ~notKeyOrOffset;
    int termD = ~(noise3 | notKeyOrOffset) | ~(notKey | notOffset | notNoise3) | ~(keyOrNotNoise3 | offset);
    int linear = key + offset + noise0 + -1254723898 * noise1 + -1667789834 * noise2;
    int square = linear * linear;
    int mixed = key * -402395399 - 1316031342 + offset * -402392591 + termB * -936 + termC * 1872 + termD * 936 + noise0 * -402393527
        + noise1 * -1219896714 + noise2 * -610841306 + square * -825819136;
    // The selector uses wrapping int arithmetic over every argument, so each constant pair at a
    // call site is tied to this formula. Any result other than 1 to 6 falls through to maxLength.
    switch (-534547663 * key + 1379663872 + -481802647 * offset + -17581672 * termB + 35163344 * termC + 17581672 * termD
        + -499384320 * noise0 + -1033371648 * noise1 + -106430464 * noise2 + 1552875520 * square + mixed * mixed * -1063190528) {
      case 1:
        {
          byte[] bytes = (byte[]) args[0];
          ByteIterator iterator = new ByteIterator(bytes);
          return iterator;
        }
      case 2:
        return newIterator(args);
      case 3:
        return toBits(args);
      case 4:
        return xorAll(args);
      case 5:
        {
          Object[] xorArgs = new Object[1];
          // Index 0 must be a byte[][]; the list view lets it reach the iterable-based path.
          byte[][] arrays = (byte[][]) args[0];
          xorArgs[0] = Arrays.asList(arrays);
          int noise = NoiseSource.next();
          byte[] result = (byte[]) dispatch(NoiseSource.next(), 1651078755, NoiseSource.next(), NoiseSource.next(), xorArgs, -1651078751, noise);
          return result;
        }
      case 6:
        return asIterable(args);
      default:
        return maxLength(args);
    }
  }

  /**
   * Returns the length of the longest byte array in the iterable at index 0.
   *
   * @param args the iterable of byte arrays at index 0
   * @return the largest length, or 0 if there are none
   */
  public static Object maxLength(Object[] args) {
    // Starting at 0 gives 0 for an empty iterable; a null element throws.
    int max = 0;
    Iterable arrays = (Iterable) args[0];
    Iterator iterator = arrays.iterator();
    while (iterator.hasNext()) {
      max = Math.max(max, ((byte[]) iterator.next()).length);
    }
    return max;
  }
}
