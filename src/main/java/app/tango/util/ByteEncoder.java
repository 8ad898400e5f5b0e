/*
 * Encodes a ProcessTag and Pair2 into one byte array, and derives a signed integer total from
 * encoded bytes together with the flags and numbers of a RequestKey and CompositeKey. Each public
 * static wrapper packs its arguments into an Object array and calls dispatch. Dispatch switches on
 * an integer mixed from its seven int arguments and runs one of the Impl methods or an inline
 * case; apply, the BinaryOperator entry, goes through the same dispatch. Strings and numbers
 * become bytes through Encodings.charset. Collections are mapped element by element and handed to
 * ByteIterables.dispatch. Alongside each result, the Impl methods and inline cases rewrite the
 * shared static counters flowIndex and flowMirror, so one call's counter state is what the next
 * call starts from.
 */
package app.tango.util;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no instance fields; the one shared instance is INSTANCE, which getInstance returns, and
 * all other state lives in the static counters.
 */
public final class ByteEncoder implements BinaryOperator {
  // Counters stirred by the arithmetic in every method of this class.
  public static int flowIndex;
  /**
   * Starts at 1, while flowIndex and flowSeed start at 0.
   */
  public static int flowMirror = 1;
  /**
   * Read only by the static initializer, where it still holds its default 0 because nothing in
   * this class assigns it.
   */
  public static int flowSeed;
  /**
   * Created during class initialization, before EMPTY_BYTES and before flowInit gets its final
   * value.
   */
  public static final ByteEncoder INSTANCE;
  /**
   * A zero-length array has no elements to write, so sharing this one between callers cannot carry
   * data from one caller to another.
   */
  public static final byte[] EMPTY_BYTES;
  public static int flowInit;

  static {
    flowInit = 1;
    INSTANCE = new ByteEncoder();
    EMPTY_BYTES = new byte[0];
    // The next three steps reduce to seed + 0x79: i is 2*(seed|0x79), i2 is -(seed^0x79), and
    // ((i|i2)<<1)-(i2^i) equals i + i2. With flowSeed at 0 this gives (0 + 121) % 128 = 121, which
    // replaces the 1 stored at the top of the block.
    int seed = ByteEncoder.flowSeed;
    int i = (seed ^ 0x79 | seed & 0x79) << 1;
    int i2 = -(~seed & 0x79 | seed & ~0x79);
    flowInit = (((i | i2) << 1) - (i2 ^ i)) % 128;
  }

  /**
   * Reads args[0] as a Long and returns its decimal digits, with a leading minus sign when
   * negative, in Encodings.charset; -42L becomes the bytes of "-42", and a null element throws
   * NullPointerException at longValue.
   */
  public static Object encodeLongImpl(Object[] args) {
    Number number = (Long) args[0];
    int index = ByteEncoder.flowIndex;
    // i is flowIndex ^ 0x39 and i2 is twice flowIndex & 0x39, so i4 is flowIndex + 57; with
    // flowIndex 10 the new flowMirror is 67.
    int i = index & ~0x39 | ~index & 0x39;
    int i2 = (index & 0x39) << 1;
    int i4 = ((i | i2) << 1) - (i2 ^ i);
    ByteEncoder.flowMirror = i4 % 128;
    byte[] bytes;
    if (i4 % 2 == 0) {
      bytes = Long.toString(number.longValue()).getBytes(Encodings.charset);
      int i5 = 98 / 0;
    } else {
      bytes = Long.toString(number.longValue()).getBytes(Encodings.charset);
    }
    int mirror = ByteEncoder.flowMirror;
    // i6 is flowMirror ^ 0x4d and i7 is twice flowMirror & 0x4d, so their sum sets flowIndex to
    // (flowMirror + 77) % 128.
    int i5 = mirror & 0x4d;
    int i6 = (mirror | 0x4d) & ~i5;
    int i7 = i5 << 1;
    ByteEncoder.flowIndex = ((i6 ^ i7) + ((i6 & i7) << 1)) % 128;
    return bytes;
  }

  /**
   * Boxes the value into a one-element array for dispatch. The locals go in a different order from
   * dispatch's parameter names: invokerId fills methodId, the fourth currentElapsed reading fills
   * invokerId, the first constant fills mapId, methodId fills operator, mapId fills argCount and
   * the second constant fills salt. The wrappers below follow the same pattern with their own
   * constant pairs.
   */
  public static byte[] integerToBytes(Integer value) {
    final Object[] args = {value};
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    return (byte[]) dispatch(invokerId, ZipIterator.currentElapsed(), 926080436, methodId, mapId, -926080414, args);
  }

  /**
   * Same pattern as integerToBytes; the cast to byte[] throws ClassCastException if the selected
   * case returns any other type.
   */
  public static byte[] iterableToBytes(Iterable iterable) {
    final Object[] args = {iterable};
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    return (byte[]) dispatch(invokerId, ZipIterator.currentElapsed(), -847542024, methodId, mapId, 847542043, args);
  }

  /**
   * Case 10 uses this for compositeKey.label when it is present.
   */
  public static byte[] encodeFourthText(String text) {
    final Object[] args = {text};
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    return (byte[]) dispatch(invokerId, ZipIterator.currentElapsed(), 1195414373, methodId, mapId, -1195414350, args);
  }

  /**
   * Returns sign times a chosen value. The sign is +1 when pair.first is true and -1 otherwise,
   * and the value is primary when pair.second is true, else alternative. Example: primary 3,
   * alternative 5, first false, second false gives -1 * 5 = -5. Both pair fields are unboxed as
   * Boolean, so a null or non-Boolean field throws.
   */
  public static Object selectSignedImpl(Object[] args) {
    int primary = ((Number) args[0]).intValue();
    int alternative = ((Number) args[1]).intValue();
    ValuePair pair = (ValuePair) args[2];
    // Sets flowIndex to (flowMirror + 105) % 128.
    int i = ByteEncoder.flowMirror + 105;
    ByteEncoder.flowIndex = i % 128;
    if (i % 2 != 0) {
      ((Boolean) pair.first).booleanValue();
      throw null;
    }
    // i2 holds the sign, +1 or -1, taken from pair.first.
    int i2;
    if ((Boolean) pair.first) {
      int index = ByteEncoder.flowIndex;
      int i4 = index & 0x67;
      ByteEncoder.flowMirror = (((index | 0x67) & ~i4) - ~-(-(i4 << 1)) - 1) % 128;
      i2 = 1;
    } else {
      int mirror = ByteEncoder.flowMirror;
      ByteEncoder.flowIndex = ((mirror & 0x55) + (mirror | 0x55)) % 128;
      i2 = -1;
    }
    if ((Boolean) pair.second) {
      int mirror = ByteEncoder.flowMirror;
      ByteEncoder.flowIndex = ((mirror ^ 5) + ((mirror & 5) << 1)) % 128;
    } else {
      int mirror = ByteEncoder.flowMirror;
      ByteEncoder.flowIndex = ((mirror & 0x5f) + (mirror | 0x5f)) % 128;
      // primary is overwritten with the alternative here, so from now on it holds whichever value
      // pair.second selected.
      primary = alternative;
    }
    // The multiplication wraps, so a selected Integer.MIN_VALUE with sign -1 stays
    // Integer.MIN_VALUE.
    Integer result = i2 * primary;
    int index = ByteEncoder.flowIndex;
    int i4 = index & 3;
    int i5 = i4 - ~-(-(index ^ 3 | i4)) - 1;
    ByteEncoder.flowMirror = i5 % 128;
    if (i5 % 2 == 0) {
      throw null;
    }
    return result;
  }

  /**
   * Case 10 uses this for compositeKey.title when it is present.
   */
  public static byte[] encodeOptionalText(String text) {
    final Object[] args = {text};
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    return (byte[]) dispatch(invokerId, ZipIterator.currentElapsed(), -1593232568, methodId, mapId, 1593232569, args);
  }

  /**
   * Returns text's bytes in Encodings.charset; a null text throws NullPointerException at
   * getBytes.
   */
  public static Object encodeThirdTextImpl(Object[] args) {
    String text = (String) args[0];
    int index = ByteEncoder.flowIndex;
    // i is flowIndex & 0x55 and i2 is flowIndex | 0x55, so the sum written below sets flowMirror
    // to (flowIndex + 85) % 128.
    int i = index & 0x55;
    int i2 = -(-(index | 0x55));
    ByteEncoder.flowMirror = (((i | i2) << 1) - (i2 ^ i)) % 128;
    byte[] bytes = text.getBytes(Encodings.charset);
    int mirror = ByteEncoder.flowMirror;
    // (m & 0xe) + (m | 0xe) equals m + 14, so i4 is flowMirror + 13.
    int i4 = (mirror & 0xe) + (mirror | 0xe) - 1;
    ByteEncoder.flowIndex = i4 % 128;
    if (i4 % 2 != 0) {
      int i5 = 5 / 0;
    }
    return bytes;
  }

  /**
   * Returns the decimal digits of the Long in args[0]; case 10 reaches it for compositeKey.target
   * through encodeSecondLong.
   */
  public static Object encodeSecondLongImpl(Object[] args) {
    Number number = (Long) args[0];
    int mirror = ByteEncoder.flowMirror;
    // i is flowMirror + 0x36 - 1, that is flowMirror + 53.
    int i = (mirror & 0x36) + (mirror | 0x36) - 1;
    flowIndex = i % 128;
    if (i % 2 != 0) {
      byte[] bytes = Long.toString(number.longValue()).getBytes(Encodings.charset);
      int i2 = 31 / 0;
      return bytes;
    }
    return Long.toString(number.longValue()).getBytes(Encodings.charset);
  }

  /**
   * Returns text's bytes in Encodings.charset; case 10 maps each body text through encodeText.
   */
  public static Object encodeTextImpl(Object[] args) {
    String text = (String) args[0];
    int index = ByteEncoder.flowIndex;
    int i = ((index | 0x7c) << 1) - (index ^ 0x7c);
    flowMirror = (~i + (i << 1)) % 128;
    byte[] bytes = text.getBytes(Encodings.charset);
    int index1 = ByteEncoder.flowIndex;
    // (x ^ 0x53) + ((x & 0x53) << 1) equals x + 83, so flowMirror ends as (flowIndex + 83) % 128.
    int i2 = (index1 ^ 0x53) + ((index1 & 0x53) << 1);
    flowMirror = i2 % 128;
    if (i2 % 2 == 0) {
      int i4 = 42 / 0;
    }
    return bytes;
  }

  /**
   * Ignores args and returns the shared INSTANCE. flowIndex becomes (flowMirror + 9) % 128,
   * because (m ^ 0xa) + 2*(m & 0xa) is m + 10; then i2, which is -2 - ~(i + 90), equals i + 89.
   */
  public static Object getInstance(Object[] args) {
    int mirror = ByteEncoder.flowMirror;
    int i = flowIndex = ((mirror ^ 0xa) + ((mirror & 0xa) << 1) - 1) % 128;
    ByteEncoder instance = ByteEncoder.INSTANCE;
    int i2 = -2 - ~(i + 90);
    ByteEncoder.flowMirror = i2 % 128;
    if (i2 % 2 == 0) {
      int i4 = 1 / 0;
    }
    return instance;
  }

  /**
   * Maps each collection element, cast to CompositeKey2, through encodeComposite, and has
   * ListFactory.dispatch build an ArrayList from the mapped iterable. That list goes to
   * ByteIterables.dispatch with the constant pair the other iterable calls in this class use, and
   * its byte[] is returned. An element that is not a CompositeKey2 throws ClassCastException when
   * the lambda runs.
   */
  public static Object collectionToBytesImpl(Object[] args) {
    Object[] args1 = new Object[1];
    Object[] args2 = new Object[1];
    Collection collection = (Collection) args[0];
    int mirror = ByteEncoder.flowMirror;
    int i = mirror & 0x47;
    int i2 = -(-(mirror | 0x47));
    // (i & i2) + (i2 | i) equals i + i2, which is (m & 0x47) + (m | 0x47), so flowIndex becomes
    // (flowMirror + 71) % 128.
    flowIndex = ((i & i2) + (i2 | i)) % 128;
    args2[0] = MappingIterable.create(composite -> encodeComposite((CompositeKey2) composite), collection);
    args1[0] = (ArrayList) ListFactory.dispatch(Seeds.seed(), 1945961565, args2, Seeds.seed(), -1945961564, Seeds.seed(), Seeds.seed());
    int seed = PidToken.seed();
    byte[] bytes = (byte[]) ByteIterables.dispatch(PidToken.seed(), 1651078755, PidToken.seed(), PidToken.seed(), args1, -1651078751, seed);
    // -2 - ~(x + 34) equals x + 33.
    int i4 = -2 - ~(ByteEncoder.flowMirror + 34);
    flowIndex = i4 % 128;
    if (i4 % 2 != 0) {
      int i5 = 35 / 0;
    }
    return bytes;
  }

  /**
   * Case 10 uses this for compositeKey.source when it is present.
   */
  public static byte[] encodeLong(Long value) {
    final Object[] args = {value};
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    return (byte[]) dispatch(invokerId, ZipIterator.currentElapsed(), -1579935617, methodId, mapId, 1579935619, args);
  }

  /**
   * Case 10 uses this for compositeKey.origin when it is present.
   */
  public static byte[] encodeThirdText(String text) {
    final Object[] args = {text};
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    return (byte[]) dispatch(invokerId, ZipIterator.currentElapsed(), -549855122, methodId, mapId, 549855130, args);
  }

  // Selects the operation from the mixed arguments.
  public static Object dispatch(
      int methodId,
      int invokerId,
      int mapId,
      int operator,
      int argCount,
      int salt,
      Object[] args
  ) {
    // i8 and i18 serve only case 16: i8 stays -1 unless compositeKey.closed is true, and i18 is
    // set to +1 or -1 by compositeKey.strict.
    int i8 = -1;
    // A fixed -1 weight that case 16 places in four slots of its weights array.
    Integer negativeOne = -1;
    int i9 = ~salt;
    // i12, i13 and i14 are bitwise mixtures of salt, operator and mapId only, so those three
    // inputs also reach the selector through bit patterns as well as through sums.
    int i10 = ~operator | i9;
    int i11 = ~i10;
    int i12 = ~(i9 | mapId) | i11;
    int i13 = ~(i9 | ~mapId | operator) | ~(i10 | mapId) | ~(salt | mapId | operator);
    int i14 = ~(operator | salt) | (mapId | i11);
    // All sums and products here and in the switch wrap modulo 2^32, so the selector is an exact
    // function of the seven ints and never raises an overflow error.
    int i15 = salt + mapId + methodId + 5090439 * argCount + -1076018391 * invokerId;
    int i16 = i15 * i15;
    int i17 = salt * -1092730454 + 799718796 + mapId * -1092731068 + i12 * -307 + i13 * -307 + i14 * 307
        + -1092730761 * methodId + 1582232257 * argCount + 741505039 * invokerId + i16 * -1125187584;
    int i18 = 0;
    // A result from 1 to 23 picks a case; any other value, negatives included, falls through to
    // the default.
    switch (1425068070 * salt - 1475346432 + 1088368604 * mapId + i12 * -168349733 + -168349733 * i13 + 168349733 * i14
        + 1256718336 * methodId + 1616379904 * argCount + -1222115328 * invokerId + 1028194304 * i16 + i17 * i17 * -410583040) {
      case 1:
        return encodeOptionalTextImpl(args);
      case 2:
        return encodeLongImpl(args);
      case 3:
        return encodeKeyTextImpl(args);
      case 4:
        return collectionToBytesImpl(args);
      case 5:
        return encodeTokenImpl(args);
      case 6:
        return encodeSecondLongImpl(args);
      case 7:
        return encodeEntryFieldImpl(args);
      case 8:
        return encodeThirdTextImpl(args);
      case 9:
        {
          // Inline text encoder: returns text's bytes, with flowIndex first set to (flowMirror +
          // 53) % 128 and then to (flowMirror + 11) % 128.
          String text = (String) args[0];
          int mirror = ByteEncoder.flowMirror;
          int i19 = mirror & 0x35;
          ByteEncoder.flowIndex = (i19 - ~(mirror ^ 0x35 | i19) - 1) % 128;
          byte[] bytes = text.getBytes(Encodings.charset);
          int mirror1 = ByteEncoder.flowMirror;
          int i20 = mirror1 & 0xb;
          ByteEncoder.flowIndex = (i20 + (mirror1 ^ 0xb | i20)) % 128;
          return bytes;
        }
      case 10:
        {
          // Builds the sixteen byte arrays of a ProcessTag and Pair2 and hands them together to
          // ByteIterables.dispatch. args[0] is cast to ProcessTag but read through Identifier, so
          // only its value field is used.
          Object[] args1 = new Object[1];
          byte[][] parts = new byte[16][];
          Object[] args2 = new Object[2];
          Object[] args3 = new Object[3];
          Identifier identifier = (ProcessTag) args[0];
          Pair2 pair = (Pair2) args[1];
          int mirror = ByteEncoder.flowMirror;
          // (m ^ 0x4a) + 2*(m & 0x4a) - 1 equals m + 73.
          ByteEncoder.flowIndex = ((mirror ^ 0x4a) + ((mirror & 0x4a) << 1) - 1) % 128;
          RequestKey requestKey = pair.requestKey;
          CompositeKey compositeKey = pair.compositeKey;
          String value = identifier.value;
          Charset charset = Encodings.charset;
          // The identifier bytes go into args3[0] and valueBytes in one assignment. args2[0] then
          // holds the same array, so any in-place change made by the second nested call happens
          // only after the first nested call has read it.
          byte[] valueBytes = (byte[]) (args3[0] = value.getBytes(charset));
          args3[1] = pair.requestKey;
          args3[2] = pair.compositeKey;
          args2[0] = valueBytes;
          int elapsed1 = ZipIterator.currentElapsed();
          int elapsed2 = ZipIterator.currentElapsed();
          int elapsed3 = ZipIterator.currentElapsed();
          // args3 carries the identifier bytes with both keys, the same argument shape case 16
          // reads. The Integer returned here becomes the int next to those same bytes in args2,
          // the shape scramble reads.
          args2[1] = ((Integer) dispatch(elapsed2, ZipIterator.currentElapsed(), 1385379379, elapsed1, elapsed3, -1385379363, args3)).intValue();
          int elapsed4 = ZipIterator.currentElapsed();
          int elapsed5 = ZipIterator.currentElapsed();
          int elapsed6 = ZipIterator.currentElapsed();
          parts[0] = (byte[]) dispatch(elapsed5, ZipIterator.currentElapsed(), 1118063005, elapsed4, elapsed6, -1118062985, args2);
          // url and tag are read directly rather than through map, so a null url or tag throws
          // NullPointerException.
          parts[1] = requestKey.url.getBytes(charset);
          // Each body text goes through encodeText, and the mapped result is passed whole, as the
          // only argument, to ByteIterables.dispatch with the iterable constants.
          Object[] args4 = {requestKey.body.map(text -> encodeText((String) text))};
          int seed1 = PidToken.seed();
          byte[] textsBytes = (byte[]) ByteIterables.dispatch(PidToken.seed(), 1651078755, PidToken.seed(), PidToken.seed(), args4, -1651078751, seed1);
          Chain optionalText = compositeKey.title.map(text -> encodeOptionalText((String) text));
          // Every absent Chain becomes this zero-length array. All 16 slots therefore exist and
          // keep their positions whatever is missing.
          byte[] empty = ByteEncoder.EMPTY_BYTES;
          byte[] optionalTextBytes = (byte[]) optionalText.orElse(empty);
          byte[] secondTextBytes = (byte[]) compositeKey.subtitle.map(text -> encodeSecondText((String) text)).orElse(empty);
          byte[] requestTextBytes = requestKey.tag.getBytes(charset);
          byte[] iterableBytes = (byte[]) compositeKey.owner.map(iterable -> iterableToBytes((Iterable) iterable)).orElse(empty);
          byte[] collectionBytes = (byte[]) requestKey.policy.map(collection -> collectionToBytes((Collection) collection)).orElse(empty);
          // Only the headers' values() are encoded, so header names do not affect these bytes, and
          // values appear in the order values() yields them.
          Object[] args5 = {MappingIterable.create(text -> encodeMapValue((String) text), requestKey.headers.values())};
          int seed2 = PidToken.seed();
          byte[] mapValueBytes = (byte[]) ByteIterables.dispatch(PidToken.seed(), 1651078755, PidToken.seed(), PidToken.seed(), args5, -1651078751, seed2);
          // Each FileEntry in tags becomes its encodeEntry bytes. As in collectionToBytesImpl, the
          // mapped iterable is first materialized by ListFactory.dispatch and then passed to
          // ByteIterables.dispatch.
          Object[] args6 = {MappingIterable.of(entry -> encodeEntry((FileEntry) entry), compositeKey.tags)};
          Object[] args7 = {(ArrayList) ListFactory.dispatch(Seeds.seed(), 1945961565, args6, Seeds.seed(), -1945961564, Seeds.seed(), Seeds.seed())};
          int seed3 = PidToken.seed();
          byte[] entryBytes = (byte[]) ByteIterables.dispatch(PidToken.seed(), 1651078755, PidToken.seed(), PidToken.seed(), args7, -1651078751, seed3);
          // The note Integer is written as decimal text when present.
          byte[] integerBytes = (byte[]) compositeKey.note.map(number -> integerToBytes((Integer) number)).orElse(empty);
          byte[] thirdTextBytes = (byte[]) compositeKey.origin.map(text -> encodeThirdText((String) text)).orElse(empty);
          byte[] longBytes = (byte[]) compositeKey.source.map(amount -> encodeLong((Long) amount)).orElse(empty);
          byte[] secondLongBytes = (byte[]) compositeKey.target.map(amount -> encodeSecondLong((Long) amount)).orElse(empty);
          byte[] fourthTextBytes = (byte[]) compositeKey.label.map(text -> encodeFourthText((String) text)).orElse(empty);
          // trailer is not wrapped in an Chain; toString() is called on it directly.
          byte[] trailerBytes = compositeKey.locale.toString().getBytes(charset);
          // Slot order is fixed: 0 transformed identifier, 1 url, 2 body, 3 title, 4 subtitle, 5
          // tag, 6 owner, 7 policy, 8 header values, 9 tags, 10 note, 11 origin, 12 source, 13
          // target, 14 label, 15 locale.
          parts[2] = textsBytes;
          parts[3] = optionalTextBytes;
          parts[4] = secondTextBytes;
          parts[5] = requestTextBytes;
          parts[6] = iterableBytes;
          parts[7] = collectionBytes;
          parts[8] = mapValueBytes;
          parts[9] = entryBytes;
          parts[10] = integerBytes;
          parts[11] = thirdTextBytes;
          parts[12] = longBytes;
          parts[13] = secondLongBytes;
          parts[14] = fourthTextBytes;
          parts[15] = trailerBytes;
          args1[0] = parts;
          int seed4 = PidToken.seed();
          // The whole parts array is the single argument, and the constant pair differs from the
          // one used for iterables.
          byte[] result = (byte[]) ByteIterables.dispatch(PidToken.seed(), -926946642, PidToken.seed(), PidToken.seed(), args1, 926946647, seed4);
          int index = ByteEncoder.flowIndex;
          // flowMirror becomes (flowIndex + 33) % 128.
          ByteEncoder.flowMirror = ((index & 0x22) + (index | 0x22) - 1) % 128;
          return result;
        }
      case 11:
        return selectSignedImpl(args);
      case 12:
        {
          String text = (String) args[0];
          int mirror = ByteEncoder.flowMirror;
          ByteEncoder.flowIndex = (((mirror ^ 0x51 | mirror & 0x51) << 1) - (0x51 & ~mirror | mirror & ~0x51)) % 128;
          byte[] bytes = text.getBytes(Encodings.charset);
          ZipIterator.currentElapsed();
          ZipIterator.currentElapsed();
          return bytes;
        }
      case 13:
        return encodeTextImpl(args);
      case 14:
        return getInstance(args);
      case 15:
        return byteToIteratorImpl(args);
      case 16:
        {
          // Computes a signed weighted total from data and the two keys. The first byte is split
          // into a high and a low four-bit value, and these two values are the choices given to
          // selectSigned. The remaining elements pass through byteToIterator, ConcatIterators.wrap
          // and WrappingIterator.dispatch, and each element that comes out, cast to ValuePair,
          // picks one of the two values and a sign. The signed values are zipped with fourteen
          // weights and folded with accumulate.
          Object[] args1 = new Object[2];
          Object[] args2 = new Object[1];
          Object[] args3 = new Object[2];
          Object[] args4 = new Object[1];
          Object[] args5 = new Object[1];
          byte[] data = (byte[]) args[0];
          RequestKey requestKey = (RequestKey) args[1];
          CompositeKey compositeKey = (CompositeKey) args[2];
          int index = ByteEncoder.flowIndex;
          int i19 = index | 0x63;
          int i20 = i19 << 1;
          int i21 = -(~(index & 0x63) & i19);
          // i20 is 2*(index | 0x63) and i21 is -(index ^ 0x63), so flowMirror becomes (flowIndex +
          // 99) % 128.
          ByteEncoder.flowMirror = ((i20 ^ i21) + ((i21 & i20) << 1)) % 128;
          // An empty data array throws ArrayIndexOutOfBoundsException here.
          byte first = data[0];
          args5[0] = data;
          // >>> acts on the sign-extended int, so 0x2B gives 2 and 11, but (byte) 0xF3, which is
          // -13, gives 268435455 and 3.
          int i22 = first >>> 4;
          int i23 = first & 0xf;
          int seed = PidToken.seed();
          args4[0] = (Iterable) ByteIterables.dispatch(PidToken.seed(), 1996137624, PidToken.seed(), PidToken.seed(), args5, -1996137618, seed);
          int counter1 = Counters.seed();
          int counter2 = Counters.seed();
          int counter3 = Counters.seed();
          Iterator iterator = (Iterator) IterableAdapter.dispatch(counter1, args4, Counters.seed(), counter3, counter2, -1649342965, 1649342967);
          args3[0] = iterator;
          // Discards the iterator's first element before mapping begins; the header value comes
          // from data[0] directly.
          iterator.next();
          args3[1] = (Function) value -> byteToIterator((Byte) value);
          int counter4 = Counters.seed();
          int counter5 = Counters.seed();
          int counter6 = Counters.seed();
          args2[0] = ConcatIterators.wrap((Iterator) MappingIterator.dispatch(-1425215292, counter5, counter4, 1425215295, Counters.seed(), args3, counter6));
          int step1 = IteratorOps.seed();
          int step2 = IteratorOps.seed();
          int step3 = IteratorOps.seed();
          args1[0] = (Iterator) WrappingIterator.dispatch(IteratorOps.seed(), step1, -2103813404, 2103813408, args2, step3, step2);
          // i22 and i23 are never reassigned, which lets the lambda capture them.
          args1[1] = (Function) pair -> selectSigned(i22, i23, (ValuePair) pair);
          int counter7 = Counters.seed();
          int counter8 = Counters.seed();
          int counter9 = Counters.seed();
          Iterator iterator1 = (Iterator) MappingIterator.dispatch(-1425215292, counter8, counter7, 1425215295, Counters.seed(), args1, counter9);
          // retries and timeoutMs become the first two weights unchanged; a null one stays null in
          // the array and throws NullPointerException where case 18 unboxes it.
          Integer firstNumber = requestKey.retries;
          Integer secondNumber = requestKey.timeoutMs;
          int i24;
          if (requestKey.secure) {
            int index1 = ByteEncoder.flowIndex;
            int i25 = (index1 | 0x51) << 1;
            int i26 = -(0x51 & ~index1 | index1 & ~0x51);
            int i27 = ((i25 | i26) << 1) - (i26 ^ i25);
            ByteEncoder.flowMirror = i27 % 128;
            // Like the other flags, a true firstFlag weighs 1 whatever flowIndex holds.
            i24 = 1;
          } else {
            ZipIterator.currentElapsed();
            ZipIterator.currentElapsed();
            i24 = -1;
          }
          Integer requestFirstSign = i24;
          int i25;
          if (compositeKey.visible) {
            int i26 = (ByteEncoder.flowMirror + 87) % 128;
            ByteEncoder.flowIndex = i26;
            int i27 = i26 | 0x7b;
            int i28 = i27 << 1;
            int i29 = -(~(i26 & 0x7b) & i27);
            ByteEncoder.flowMirror = (((i28 | i29) << 1) - (i29 ^ i28)) % 128;
            i25 = 1;
          } else {
            int index1 = ByteEncoder.flowIndex;
            int i26 = index1 & 9;
            ByteEncoder.flowMirror = (i26 + (index1 ^ 9 | i26)) % 128;
            i25 = -1;
          }
          Integer compositeSecondSign = i25;
          if (compositeKey.strict) {
            int mirror = ByteEncoder.flowMirror;
            int i26 = mirror ^ 0x5b;
            // This sum is flowMirror + 91. The weight is 1 whatever its parity.
            int i27 = ((mirror & 0x5b | i26) << 1) - ~-i26 - 1;
            int i28 = i27 % 128;
            ByteEncoder.flowIndex = i28;
            i18 = 1;
            int i29 = i28 & 0x5f;
            ByteEncoder.flowMirror = (i29 + (i28 ^ 0x5f | i29)) % 128;
          } else {
            // Sets flowIndex to (flowMirror + 125) % 128, and i18 takes -1.
            ByteEncoder.flowIndex = (ByteEncoder.flowMirror + 125) % 128;
            i18 = -1;
          }
          Integer compositeThirdSign = i18;
          int i26;
          if (requestKey.compressed) {
            int index1 = ByteEncoder.flowIndex;
            ByteEncoder.flowMirror = (-2 - ~(((index1 | 0x28) << 1) - (index1 ^ 0x28))) % 128;
            i26 = 1;
          } else {
            int mirror = ByteEncoder.flowMirror;
            ByteEncoder.flowIndex = ((mirror ^ 0x4c) + ((mirror & 0x4c) << 1) - 1) % 128;
            i26 = -1;
          }
          Integer requestSecondSign = i26;
          int i27;
          if (requestKey.cacheable) {
            int index1 = ByteEncoder.flowIndex;
            int i28 = index1 & 0x3b;
            int i29 = (i28 + (index1 ^ 0x3b | i28)) % 128;
            ByteEncoder.flowMirror = i29;
            int i30 = ((i29 | 0x10) << 1) - (i29 ^ 0x10);
            ByteEncoder.flowIndex = (~i30 + (i30 << 1)) % 128;
            i27 = 1;
          } else {
            int mirror = ByteEncoder.flowMirror;
            int i28 = mirror ^ 0x5b;
            ByteEncoder.flowIndex = (((mirror & 0x5b | i28) << 1) - ~-i28 - 1) % 128;
            i27 = -1;
          }
          Integer requestThirdSign = i27;
          int i28;
          if (compositeKey.active) {
            ByteEncoder.flowMirror = (ByteEncoder.flowIndex + 53) % 128;
            i28 = 1;
          } else {
            ByteEncoder.flowMirror = (-2 - ~(ByteEncoder.flowIndex + 108)) % 128;
            i28 = -1;
          }
          Integer compositeFirstSign = i28;
          // When closed is false, i8 keeps the -1 it got at the top of dispatch, so only the true
          // branch assigns it.
          if (compositeKey.closed) {
            int mirror = ByteEncoder.flowMirror;
            int i29 = mirror & 0x15;
            ByteEncoder.flowIndex = (((mirror ^ 0x15 | i29) << 1) - ~-((mirror | 0x15) & ~i29) - 1) % 128;
            i8 = 1;
          } else {
            int index1 = ByteEncoder.flowIndex;
            ByteEncoder.flowMirror = ((index1 ^ 0x44) + ((index1 & 0x44) << 1) - 1) % 128;
          }
          Object[] args6 = new Object[2];
          // Weights in order: retries, timeoutMs, secure, visible, -1, strict, compressed,
          // cacheable, -1, -1, active, -1, closed, revision, where each flag counts as +1 when
          // true and -1 when false.
          Integer[] weights = new Integer[14];
          Integer compositeFourthSign = i8;
          Integer compositeNumber = compositeKey.revision;
          weights[0] = firstNumber;
          weights[1] = secondNumber;
          weights[2] = requestFirstSign;
          weights[3] = compositeSecondSign;
          weights[4] = negativeOne;
          weights[5] = compositeThirdSign;
          weights[6] = requestSecondSign;
          weights[7] = requestThirdSign;
          weights[8] = negativeOne;
          weights[9] = negativeOne;
          weights[10] = compositeFirstSign;
          weights[11] = negativeOne;
          weights[12] = compositeFourthSign;
          weights[13] = compositeNumber;
          args6[0] = iterator1;
          // Arrays.asList gives a fixed-size list view backed by weights, without copying it.
          args6[1] = Arrays.asList(weights).iterator();
          int pairSeed1 = Pair2.seed();
          int pairSeed2 = Pair2.seed();
          int pairSeed3 = Pair2.seed();
          // Folds.fold receives the zipped iterator, a constant and accumulate as the step; its
          // Integer result is unboxed to the int returned.
          int total = ((Integer) Folds.fold((Iterator) ZipIterator.dispatch(Pair2.seed(), pairSeed3, -1340967869, args6, pairSeed1, pairSeed2, 1340967873),
              2015653483, (left, right) -> accumulate((Integer) left, (ValuePair) right))).intValue();
          int lastIndex = ByteEncoder.flowIndex;
          // (x ^ 0x3f) + 2*(x & 0x3f) equals x + 63, so flowMirror becomes (flowIndex + 63) % 128.
          ByteEncoder.flowMirror = ((lastIndex & ~0x3f | ~lastIndex & 0x3f) + ((lastIndex & 0x3f) << 1)) % 128;
          return total;
        }
      case 17:
        return encodeCompositeImpl(args);
      case 18:
        {
          // Returns total plus first times second. With P the product, -(-P) is P, ~P is -P-1,
          // negating gives P+1, and ~(P+1) is -P-2, so the subtraction leaves number + P. Example:
          // number 10, first 3, second -1 gives 7. The sum wraps on overflow, and a null in any
          // slot throws NullPointerException at intValue.
          Number number = (Integer) args[0];
          ValuePair pair = (ValuePair) args[1];
          int index = ByteEncoder.flowIndex;
          // 2*(x | 0x63) - (x ^ 0x63) equals x + 99.
          ByteEncoder.flowMirror = (((index | 0x63) << 1) - (index ^ 0x63)) % 128;
          Integer result = number.intValue()
              - ~-~-(-(((Integer) pair.first).intValue() * ((Integer) pair.second).intValue())) - 2;
          ByteEncoder.flowIndex = (ByteEncoder.flowMirror + 21) % 128;
          return result;
        }
      case 19:
        return iterableToBytesImpl(args);
      case 20:
        return scramble(args);
      case 21:
        return encodeEntryImpl(args);
      case 22:
        return integerToBytesImpl(args);
      case 23:
        return encodeFourthTextImpl(args);
      // Any selector value not matched above reaches applyImpl.
      default:
        return applyImpl(args);
    }
  }

  /**
   * Returns text's bytes in Encodings.charset, and sets flowIndex to (flowMirror + 77) % 128 and
   * then flowMirror to (flowIndex + 95) % 128.
   */
  public static Object encodeOptionalTextImpl(Object[] args) {
    String text = (String) args[0];
    int mirror = ByteEncoder.flowMirror;
    int i = mirror & 0x4d;
    int i2 = (mirror | 0x4d) & ~i;
    int i4 = i << 1;
    ByteEncoder.flowIndex = (((i2 | i4) << 1) - (i2 ^ i4)) % 128;
    byte[] bytes = text.getBytes(Encodings.charset);
    int index = ByteEncoder.flowIndex;
    int i5 = (index & 0x60) + (index | 0x60) - 1;
    ByteEncoder.flowMirror = i5 % 128;
    if (i5 % 2 == 0) {
      int i6 = 78 / 0;
    }
    return bytes;
  }

  /**
   * The returned Iterator is what case 16 expands for each byte after the header.
   */
  public static Iterator byteToIterator(Byte value) {
    final Object[] args = {value};
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    return (Iterator) dispatch(invokerId, ZipIterator.currentElapsed(), 1648173833, methodId, mapId, -1648173818, args);
  }

  /**
   * encodeCompositeImpl maps each owner and item text through this.
   */
  public static byte[] encodeKeyText(String text) {
    final Object[] args = {text};
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    return (byte[]) dispatch(invokerId, ZipIterator.currentElapsed(), 976847031, methodId, mapId, -976847028, args);
  }

  // Mixes every byte, offset by the key, into the array in place.
  public static Object scramble(Object[] args) {
    // Returns the same array it received, changed in place; an empty array comes back untouched
    // because the outer loop never runs.
    int i = 0;
    byte[] data = (byte[]) args[0];
    int key = ((Number) args[1]).intValue();
    int index = ByteEncoder.flowIndex;
    ByteEncoder.flowIndex = ((ByteEncoder.flowMirror = ((index & 0x31) + (index | 0x31)) % 128) + 35) % 128;
    // Each position is read after earlier positions have already added into it. Example: {10, 20,
    // 30} with key 5 becomes {10, 35, 33}, then {20, 37, 73}, then {99, 56, 77}.
    while (i < data.length) {
      int mirror = ByteEncoder.flowMirror;
      int i2 = ByteEncoder.flowIndex = ((mirror & 0x29) + (mirror | 0x29)) % 128;
      // These steps compute the unsigned byte plus key: i6 is 2*(byte | key), i7 is -(byte ^ key),
      // and their sum equals byte + key. Example: 0xF0 with key 5 gives 245.
      int i4 = data[i] & 0xff;
      int i5 = i4 & key;
      int i6 = (i4 ^ key | i5) << 1;
      int i7 = -((i4 | key) & ~i5);
      int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
      ByteEncoder.flowMirror = (i2 + 125) % 128;
      // i9 is the distance ahead of i that receives the next piece; it starts at 1 and grows by
      // one on each inner step.
      int i9 = 1;
      // Runs until the amount reaches 0. Division by 4 truncates toward zero, so a negative amount
      // from a negative key also ends; -5 becomes -1 and then 0.
      while (i8 != 0) {
        ByteEncoder.flowIndex = (-2 - ~(ByteEncoder.flowMirror + 2)) % 128;
        // The terms below collapse to (i + i9) % data.length: the pieces weighted -711, 713, -712
        // and 712 sum to i + i9, and the currentElapsed value cancels out. Example: length 3, i 2,
        // i9 2 gives index 1.
        int elapsed = ZipIterator.currentElapsed();
        int i10 = ~i;
        int i11 = ~i9;
        int i12 = i10 & i11 | ~i10 & i9;
        int i13 = i10 & i9;
        int i14 = ~(i12 & i13 | i12 ^ i13);
        int i15 = ~elapsed;
        int i16 = ~(i15 & i11 | ~i15 & i9 | i15 & i9);
        int i17 = ~i16 & i14 | ~i14 & i16;
        int i18 = i14 & i16;
        int i19 = i9 * -711 - ~(i * 713) - 1 - ~-(-((i18 & i17 | i17 ^ i18) * -712)) - 1;
        int i20 = ~i;
        int i21 = (i10 | i) & i20;
        int i22 = ~elapsed;
        int i23 = i21 ^ i22;
        int i24 = i21 & i22;
        int i25 = ~(i24 & i23 | i23 ^ i24 | i9);
        int i26 = i10 & i9 | i11 & i;
        int i27 = i9 & i;
        int i28 = i26 & i27 | i26 ^ i27;
        int i29 = i28 & elapsed | (i28 & i22 | ~i28 & elapsed);
        int i30 = (i29 | ~i29) & ~i29;
        int i31 = i25 & i30;
        int i32 = (i30 | i25) & ~i31;
        int i33 = -(-((i32 & i31 | i32 ^ i31) * -712));
        int i34 = ~i33 & i19 | ~i19 & i33;
        int i35 = -(-((i19 & i33) << 1));
        int i36 = ((i34 | i35) << 1) - (i35 ^ i34);
        int i37 = (elapsed | i22) & i15;
        int i38 = i37 & i9;
        int i39 = (i37 | i9) & ~i38;
        int i40 = ~(i39 & i38 | i39 ^ i38);
        int i41 = (i40 & i20 | (~i40 & i20 | ~i20 & i40)) * 712;
        int i42 = (((i36 ^ i41 | i36 & i41) << 1) - ~-(i41 & ~i36 | ~i41 & i36) - 1) % data.length;
        byte current = data[i42];
        // i43 equals (byte) i8 + 1 and the store subtracts that 1 again, so the target byte gains
        // the low eight bits of i8 and wraps as a byte.
        int i43 = -~-(-(byte) i8);
        data[i42] = (byte) (((current | i43) << 1) - (current ^ i43) - 1);
        i8 /= 4;
        // These steps add one to i9: i44 is i9 - 27, and adding 0x1c through the and/or pair gives
        // i9 + 1.
        int i44 = (i9 ^ 0xffffffe6) + ((i9 & ~0x19) << 1) - 1;
        int i45 = i44 & 0x1c;
        int i46 = -(-(i44 ^ 0x1c | i45));
        i9 = (i45 | i46) + (i45 & i46);
        int index1 = ByteEncoder.flowIndex;
        int i47 = index1 & 1;
        ByteEncoder.flowMirror = (((index1 ^ 1 | i47) << 1) - ~-((index1 | 1) & ~i47) - 1) % 128;
      }
      // These steps add one to i: i10 is i + 101, and the next three lines subtract 100.
      int i10 = (i & ~0x65 | ~i & 0x65) - ~-(-((i & 0x65) << 1)) - 1;
      int i11 = i10 & ~0x63;
      int i12 = (i10 | 0xffffff9c) & ~i11;
      int i13 = i11 << 1;
      i = ((i13 & i12) << 1) + (i12 ^ i13);
      ByteEncoder.flowMirror = (ByteEncoder.flowIndex + 107) % 128;
    }
    int index1 = ByteEncoder.flowIndex;
    int i2 = (index1 & ~0x3b | ~index1 & 0x3b) - ~((index1 & 0x3b) << 1) - 1;
    ByteEncoder.flowMirror = i2 % 128;
    if (i2 % 2 == 0) {
      throw null;
    }
    return data;
  }

  public static Object byteToIteratorImpl(Object[] args) {
    // Wraps the Byte in a one-element array for ByteIterables.dispatch, which returns a List, and
    // returns an iterator over that list. flowIndex becomes (flowMirror + 7) % 128 and flowMirror
    // becomes (flowIndex + 115) % 128.
    Number number = (Byte) args[0];
    int mirror = ByteEncoder.flowMirror;
    int i = ((mirror | 8) << 1) - (mirror ^ 8) - 1;
    ByteEncoder.flowIndex = i % 128;
    int i2 = i % 2;
    Byte value = number.byteValue();
    Iterator iterator;
    if (i2 != 0) {
      Object[] args1 = {value};
      int seed = PidToken.seed();
      iterator = ((List) ByteIterables.dispatch(PidToken.seed(), -789712368, PidToken.seed(), PidToken.seed(), args1, 789712371, seed)).iterator();
      int i4 = 43 / 0;
    } else {
      Object[] args1 = {value};
      int seed = PidToken.seed();
      iterator = ((List) ByteIterables.dispatch(PidToken.seed(), -789712368, PidToken.seed(), PidToken.seed(), args1, 789712371, seed)).iterator();
    }
    int index = ByteEncoder.flowIndex;
    int i4 = index & 0x73;
    int i5 = (index ^ 0x73 | i4) << 1;
    int i6 = -((index | 0x73) & ~i4);
    ByteEncoder.flowMirror = ((i5 & i6) + (i6 | i5)) % 128;
    return iterator;
  }

  /**
   * Boxes both ints and the pair for dispatch; case 16 calls this once for each ValuePair it
   * receives.
   */
  public static Integer selectSigned(int primary, int alternative, ValuePair pair) {
    final Object[] args = {primary, alternative, pair};
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    return (Integer) dispatch(invokerId, ZipIterator.currentElapsed(), -760426440, methodId, mapId, 760426451, args);
  }

  /**
   * Case 16 passes this to Folds.fold as the step that combines the running total with each zipped
   * pair.
   */
  public static Integer accumulate(Integer total, ValuePair pair) {
    final Object[] args = {total, pair};
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    return (Integer) dispatch(invokerId, ZipIterator.currentElapsed(), 1392856611, methodId, mapId, -1392856593, args);
  }

  /**
   * Returns text's bytes in Encodings.charset. flowIndex becomes (flowMirror + 113) % 128, because
   * (m & 0x71) + (m | 0x71) is m + 113, and flowMirror is then set the same way from flowIndex.
   */
  public static Object encodeKeyTextImpl(Object[] args) {
    String text = (String) args[0];
    int mirror = ByteEncoder.flowMirror;
    int i = mirror & 0x71;
    int i2 = -(-(mirror ^ 0x71 | i));
    ByteEncoder.flowIndex = (((i | i2) << 1) - (i2 ^ i)) % 128;
    byte[] bytes = text.getBytes(Encodings.charset);
    int index = ByteEncoder.flowIndex;
    int i4 = index & 0x71;
    int i5 = ((index | 0x71) & ~i4) - ~(i4 << 1) - 1;
    ByteEncoder.flowMirror = i5 % 128;
    if (i5 % 2 == 0) {
      throw null;
    }
    return bytes;
  }

  /**
   * Case 10 uses this for compositeKey.target when it is present.
   */
  public static byte[] encodeSecondLong(Long value) {
    final Object[] args = {value};
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    return (byte[]) dispatch(invokerId, ZipIterator.currentElapsed(), 1137345115, methodId, mapId, -1137345109, args);
  }

  /**
   * Case 10 maps each header value through this.
   */
  public static byte[] encodeMapValue(String text) {
    final Object[] args = {text};
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    return (byte[]) dispatch(invokerId, ZipIterator.currentElapsed(), -752083149, methodId, mapId, 752083161, args);
  }

  /**
   * Case 10 uses this for requestKey.policy when it is present.
   */
  public static byte[] collectionToBytes(Collection collection) {
    final Object[] args = {collection};
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    return (byte[]) dispatch(invokerId, ZipIterator.currentElapsed(), 1626731283, methodId, mapId, -1626731279, args);
  }

  public static Object encodeTokenImpl(Object[] args) {
    // Casts args[0] to PidToken but reads it as Identifier, returning its value string's bytes in
    // Encodings.charset. flowMirror becomes (flowIndex + 77) % 128, because 2*(x | 0x4d) - (x ^
    // 0x4d) is x + 77.
    Identifier identifier = (PidToken) args[0];
    int index = ByteEncoder.flowIndex;
    int i = index & 0x4d;
    int i2 = ((index ^ 0x4d | i) << 1) - ((index | 0x4d) & ~i);
    flowMirror = i2 % 128;
    int i4 = i2 % 2;
    String value = identifier.value;
    Charset charset = Encodings.charset;
    if (i4 == 0) {
      value.getBytes(charset);
      throw null;
    }
    return value.getBytes(charset);
  }

  /**
   * A plain alias of encodeToken that adds no counter update of its own.
   */
  public static byte[] toBytes(PidToken token) {
    return encodeToken(token);
  }

  /**
   * Case 10 maps each body text through this.
   */
  public static byte[] encodeText(String text) {
    final Object[] args = {text};
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    return (byte[]) dispatch(invokerId, ZipIterator.currentElapsed(), 732274644, methodId, mapId, -732274631, args);
  }

  public static Object encodeEntryImpl(Object[] args) {
    // Returns the bytes of four fields in the order checksum, name, path and size, each passed
    // through encodeEntryField. The size int is first turned into decimal text, so size 1024
    // contributes the characters "1024". flowIndex becomes (flowMirror + 99) % 128.
    Object[] args1 = new Object[1];
    Object[] args2 = new Object[1];
    String[] fields = new String[4];
    FileEntry e = (FileEntry) args[0];
    int mirror = ByteEncoder.flowMirror;
    int i = mirror & 0x63;
    flowIndex = (((mirror | 0x63) & ~i) + (i << 1)) % 128;
    Function mapper = field -> encodeEntryField((String) field);
    fields[0] = e.checksum;
    fields[1] = e.name;
    fields[2] = e.path;
    fields[3] = Integer.toString(e.size);
    args2[0] = MappingIterable.of(mapper, fields);
    args1[0] = (ArrayList) ListFactory.dispatch(Seeds.seed(), 1945961565, args2, Seeds.seed(), -1945961564, Seeds.seed(), Seeds.seed());
    int seed = PidToken.seed();
    byte[] bytes = (byte[]) ByteIterables.dispatch(PidToken.seed(), 1651078755, PidToken.seed(), PidToken.seed(), args1, -1651078751, seed);
    // Sets flowMirror to (flowIndex + 51) % 128.
    int i2 = flowIndex + 51;
    ByteEncoder.flowMirror = i2 % 128;
    if (i2 % 2 == 0) {
      throw null;
    }
    return bytes;
  }

  public static Object encodeEntryFieldImpl(Object[] args) {
    // Returns text's bytes in Encodings.charset; i is m ^ 0x33 and i2 is twice m & 0x33, so
    // flowIndex becomes (flowMirror + 51) % 128.
    String text = (String) args[0];
    int mirror = ByteEncoder.flowMirror;
    int i = mirror ^ 0x33;
    int i2 = -(-((mirror & 0x33) << 1));
    int i4 = ((i | i2) << 1) - (i2 ^ i);
    flowIndex = i4 % 128;
    int i5 = i4 % 2;
    Charset charset = Encodings.charset;
    if (i5 != 0) {
      text.getBytes(charset);
      throw null;
    }
    return text.getBytes(charset);
  }

  /**
   * Case 10 uses this for compositeKey.subtitle when it is present.
   */
  public static byte[] encodeSecondText(String text) {
    final Object[] args = {text};
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    return (byte[]) dispatch(invokerId, ZipIterator.currentElapsed(), 623337542, methodId, mapId, -623337533, args);
  }

  public static Object encodeCompositeImpl(Object[] args) {
    // Passes owner and items, in that order, to Flattener.dispatch as one array and maps each text
    // it yields through encodeKeyText. The mapped iterable is then given to
    // ByteIterables.dispatch. flowMirror becomes (flowIndex + 115) % 128.
    CompositeKey2 composite = (CompositeKey2) args[0];
    int index = ByteEncoder.flowIndex;
    ByteEncoder.flowMirror = ((index & 0x74) + (index | 0x74) - 1) % 128;
    Object[] args1 = new Object[1];
    Function mapper = text -> encodeKeyText((String) text);
    Object[] args2 = {new Iterable[]{composite.owner, composite.items}};
    int seed = IteratorOps.seed();
    int seed1 = IteratorOps.seed();
    int seed2 = IteratorOps.seed();
    args1[0] = MappingIterable.create(mapper, (Iterable) Flattener.dispatch(1277362795, seed, IteratorOps.seed(), seed2, -1277362793, args2, seed1));
    int seed3 = PidToken.seed();
    byte[] bytes = (byte[]) ByteIterables.dispatch(PidToken.seed(), 1651078755, PidToken.seed(), PidToken.seed(), args1, -1651078751, seed3);
    int index1 = ByteEncoder.flowIndex;
    int i = index1 & 0x23;
    int i2 = (index1 | 0x23) & ~i;
    int i4 = i << 1;
    // i2 is index ^ 0x23 and i4 is twice index & 0x23, so i5 is flowIndex + 35.
    int i5 = (i2 & i4) + (i2 | i4);
    ByteEncoder.flowMirror = i5 % 128;
    if (i5 % 2 == 0) {
      throw null;
    }
    return bytes;
  }

  public static Object integerToBytesImpl(Object[] args) {
    // Returns the decimal text of the Integer in args[0], so -7 becomes the bytes of "-7".
    // flowMirror becomes (flowIndex + 109) % 128 before encoding and (flowIndex + 5) % 128 after.
    Number number = (Integer) args[0];
    int index = ByteEncoder.flowIndex;
    int i = index & 0x6d;
    int i2 = ((index | 0x6d) & ~i) + (i << 1);
    flowMirror = i2 % 128;
    int i4 = i2 % 2;
    String text = Integer.toString(number.intValue());
    if (i4 == 0) {
      text.getBytes(Encodings.charset);
      throw null;
    }
    byte[] bytes = text.getBytes(Encodings.charset);
    int index1 = ByteEncoder.flowIndex;
    int i5 = index1 & 5;
    int i6 = -(-(index1 | 5));
    flowMirror = (((i5 | i6) << 1) - (i6 ^ i5)) % 128;
    return bytes;
  }

  public static Object applyImpl(Object[] args) {
    // args[0] holds the encoder that apply passed as this. The tag and pair are repacked without
    // it into a two-element array for dispatch, and that call's byte[] is what this method
    // returns.
    ByteEncoder encoder = (ByteEncoder) args[0];
    Object[] args1 = new Object[2];
    Object processTag = args[1];
    Object pair = args[2];
    int mirror = ByteEncoder.flowMirror;
    int i = mirror | 0x43;
    int i2 = i << 1;
    int i4 = -(~(mirror & 0x43) & i);
    // 2*(m | 0x43) - (m ^ 0x43) equals m + 67, so flowIndex becomes (flowMirror + 67) % 128.
    flowIndex = (((i2 | i4) << 1) - (i4 ^ i2)) % 128;
    args1[0] = (ProcessTag) processTag;
    args1[1] = (Pair2) pair;
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    byte[] bytes = (byte[]) dispatch(invokerId, ZipIterator.currentElapsed(), -617605946, methodId, mapId, 617605956, args1);
    // Everything computed from the two currentElapsed readings feeds only the comparison below and
    // leaves bytes unchanged.
    int elapsed = ZipIterator.currentElapsed();
    int i5 = ~elapsed;
    int i6 = ~i5 & 0xdffd75ef | 0x20028a10 & i5;
    int i7 = 0xdffd75ef & i5;
    int i8 = -(-((i6 & i7 | i6 ^ i7) * -369));
    int i9 = 0xa586f994 | i8;
    int i10 = i9 << 1;
    int i11 = -(~(i8 & 0xa586f994) & i9);
    int i12 = (i10 ^ i11) + ((i11 & i10) << 1);
    int i13 = i5 | elapsed;
    int i14 = ~elapsed & i13;
    int i15 = ~(i14 & 0xa0428ad4 | 0xa0428ad4 ^ i14);
    int i16 = (i15 & 0xd3e844ef | 0xd3e844ef ^ i15) * -369;
    int i17 = (i12 ^ i16) + ((i16 & i12) << 1);
    int i18 = 0x5fbd752b ^ elapsed;
    int i19 = 0x5fbd752b & elapsed;
    int i20 = ~(i18 & i19 | i18 ^ i19);
    int i21 = 0x804000c4 ^ i20;
    int i22 = i20 & 0x804000c4;
    int i23 = i22 & i21 | i21 ^ i22;
    int i24 = ~elapsed & i13;
    int i25 = ~i24 & 0xa0428ad4 | 0x5fbd752b & i24;
    int i26 = i24 & 0xa0428ad4;
    int i27 = i26 & i25 | i25 ^ i26;
    int i28 = i27 & 0xd3e844ef;
    int i29 = (i27 | 0xd3e844ef) & ~i28;
    int i30 = ~(i29 & i28 | i29 ^ i28);
    int i31 = i23 ^ i30;
    int i32 = i30 & i23;
    int i33 = -~((i32 & i31 | i31 ^ i32) * 369);
    int i34 = (i17 ^ i33) + ((i33 & i17) << 1) - 1;
    int elapsed2 = ZipIterator.currentElapsed();
    int i35 = 0xb292cbd & elapsed2;
    int i36 = ~i35 & (0xb292cbd | elapsed2);
    int i37 = ~elapsed2;
    int i38 = ~(i35 & i36 | i36 ^ i35);
    int i39 = i37 & 0x9bc9cada;
    int i40 = ~i39 & (i37 | 0x9bc9cada);
    int i41 = ~(i39 & i40 | i40 ^ i39);
    int i42 = i38 & i41;
    int i43 = (i38 | i41) & ~i42;
    int i44 = -~-(-((i43 & i42 | i43 ^ i42) * -1808));
    int i45 = (0x6a64d5c & i44) + (i44 | 0x6a64d5c) - 1;
    int i46 = 0x6f3f3dbd & elapsed2;
    int i47 = ~((0x6f3f3dbd | elapsed2) & ~i46 | i46);
    int i48 = ~elapsed2;
    int i49 = ~(0x9bc9cada | (i48 & 0xf4d6d342 | i48 ^ 0xf4d6d342));
    int i50 = i47 & i49;
    int i51 = ((i47 | i49) & ~i50 | i50) * 904;
    int i52 = i45 ^ i51;
    int i53 = ((i51 & i45 | i52) << 1) - i52;
    int i54 = 0x64363525 ^ elapsed2;
    int i55 = elapsed2 & 0x64363525;
    int i56 = ~(i55 & i54 | i54 ^ i55);
    int i57 = i56 & 0x64161100 | 0x64161100 ^ i56;
    int i58 = 0xb292cbd & i37 | ~i37 & 0xf4d6d342;
    int i59 = i37 & 0xf4d6d342;
    int i60 = ~(i58 & i59 | i58 ^ i59);
    int i61 = i57 & i60;
    int i62 = (i57 | i60) & ~i61;
    int i63 = -(-((i62 & i61 | i62 ^ i61) * 904));
    int i64 = i53 ^ i63;
    int i65 = (i63 & i53 | i64) << 1;
    int i66 = -i64;
    if (i34 <= (i65 & i66) + (i65 | i66)) {
      int i67 = 18 / 0;
    }
    return bytes;
  }

  /**
   * Boxes the token for dispatch; toBytes forwards here.
   */
  public static byte[] encodeToken(PidToken token) {
    final Object[] args = {token};
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    return (byte[]) dispatch(invokerId, ZipIterator.currentElapsed(), -1607180773, methodId, mapId, 1607180778, args);
  }

  /**
   * Case 10 maps each FileEntry in compositeKey.tags through this.
   */
  public static byte[] encodeEntry(FileEntry e) {
    final Object[] args = {e};
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    return (byte[]) dispatch(invokerId, ZipIterator.currentElapsed(), -1662602452, methodId, mapId, 1662602473, args);
  }

  /**
   * collectionToBytesImpl maps each CompositeKey2 element through this.
   */
  public static byte[] encodeComposite(CompositeKey2 composite) {
    final Object[] args = {composite};
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    return (byte[]) dispatch(invokerId, ZipIterator.currentElapsed(), 98960038, methodId, mapId, -98960021, args);
  }

  /**
   * encodeEntryImpl maps each of its four field strings through this.
   */
  public static byte[] encodeEntryField(String text) {
    final Object[] args = {text};
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    return (byte[]) dispatch(invokerId, ZipIterator.currentElapsed(), 1322399810, methodId, mapId, -1322399803, args);
  }

  public static Object iterableToBytesImpl(Object[] args) {
    // Maps each element through a new ResultMapper and passes the mapped iterable to
    // ByteIterables.dispatch with the iterable constants. flowMirror becomes (flowIndex + 123) %
    // 128 and later (flowIndex + 11) % 128.
    Iterable iterable = (Iterable) args[0];
    int index = ByteEncoder.flowIndex;
    int i = (index & 0x7b) + (index | 0x7b);
    flowMirror = i % 128;
    if (i % 2 == 0) {
      Object[] args1 = {MappingIterable.create(new ResultMapper(), iterable)};
      int seed = PidToken.seed();
      byte[] bytes = (byte[]) ByteIterables.dispatch(PidToken.seed(), 1651078755, PidToken.seed(), PidToken.seed(), args1, -1651078751, seed);
      throw null;
    }
    Object[] args1 = {MappingIterable.create(new ResultMapper(), iterable)};
    int seed = PidToken.seed();
    byte[] bytes = (byte[]) ByteIterables.dispatch(PidToken.seed(), 1651078755, PidToken.seed(), PidToken.seed(), args1, -1651078751, seed);
    int index1 = ByteEncoder.flowIndex;
    flowMirror = ((index1 & ~0xb | ~index1 & 0xb) + ((index1 & 0xb) << 1)) % 128;
    return bytes;
  }

  public static Object encodeFourthTextImpl(Object[] args) {
    // Returns text's bytes in Encodings.charset, with flowMirror set to (flowIndex + 113) % 128
    // and then flowIndex to (flowMirror + 85) % 128.
    String text = (String) args[0];
    int i = flowIndex + 113;
    ByteEncoder.flowMirror = i % 128;
    if (i % 2 == 0) {
      text.getBytes(Encodings.charset);
      throw null;
    }
    byte[] bytes = text.getBytes(Encodings.charset);
    int mirror = ByteEncoder.flowMirror;
    int i2 = (mirror ^ 0x55) + ((mirror & 0x55) << 1);
    flowIndex = i2 % 128;
    if (i2 % 2 != 0) {
      throw null;
    }
    return bytes;
  }

  /**
   * Puts this first, then the two operands, so the selected case can reach the instance.
   * dispatch's result is returned without a cast.
   */
  @Override public final Object apply(
      final Object processTag,
      final Object pair
  ) {
    final Object[] args = new Object[] {this, processTag, pair};
    final int methodId = ZipIterator.currentElapsed();
    final int invokerId = ZipIterator.currentElapsed();
    final int mapId = ZipIterator.currentElapsed();
    return dispatch(invokerId, ZipIterator.currentElapsed(), -738092045, methodId,
        mapId, 738092045, args);
  }
}
