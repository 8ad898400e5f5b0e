/*
 * Turns byte arrays into hex text through one shared HexEncoder, with every step routed through
 * dispatch. dispatch picks encodeHex, encode or encodeBytes from a selector computed out of its
 * integer arguments. toHex and encode pack their inputs into Object arrays for dispatch. encodeHex
 * sends {bytes, 0, length} back through dispatch and passes the resulting bytes to StringDecoder,
 * while encodeBytes writes the encoder output into a buffer. The static counters lastPid, seed and
 * flagState are shared by all callers without locking, and each step moves them forward by a fixed
 * amount modulo 128.
 */
package app.tango.util;

import java.io.ByteArrayOutputStream;

public final class ByteCodec {
     /**
      * Counter kept in 0..127; encode, encodeBytes and encodeHex each set it from seed plus a
      * fixed offset.
      */
     public static int lastPid;
     public static int seed = 1;
     public static int bitFlags;
     /**
      * Single HexEncoder instance used by encodeBytes for every call; the static initializer
      * creates it before any method can run.
      */
     public static final StreamEncoder encoder;
     public static int flagState;

     static {
          flagState = 1;
          encoder = new HexEncoder();
          int flags = ByteCodec.bitFlags;
          int i = flags ^ 17;
          int i1 = (flags & 17 | i) << 1;
          int i2 = -i;
          // The xor/and form adds i1 and i2, which works out to bitFlags + 17; with bitFlags at
          // its default of 0 this gives 17, so flagState becomes 17.
          int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
          flagState = i3 % 128;
          if (i3 % 2 == 0) {
               int i4 = 0 / 0;
          }
     }

     public static Object encode(Object[] objArr) {
          Object[] args = new Object[2];
          // The first element must be a byte array, otherwise the cast throws ClassCastException;
          // encode reads only this element, so a one-element array fits it.
          byte[] bArr = (byte[]) objArr[0];
          int i = seed;
          int i2 = i & 61;
          int i3 = (i | 61) & (~i2);
          int i4 = i2 << 1;
          // Equivalent to seed + 61; with the starting seed of 1 this is 62, so lastPid becomes 62
          // and parity is 0.
          int i5 = (i3 ^ i4) + ((i3 & i4) << 1);
          lastPid = i5 % 128;
          int parity = i5 % 2;
          int length = bArr.length;
          // Packs {bytes, length}, the two-element layout that encodeHex reads.
          args[0] = bArr;
          args[1] = length;
          int key1 = CodecKeys.next();
          int key2 = CodecKeys.next();
          int key3 = CodecKeys.next();
          if (parity != 0) {
               String str = (String) dispatch(key1, CodecKeys.next(), key2, 547364861, args, key3, -547364860);
               throw null;
          }
          // The dispatch target's return value is cast to String, so the selector must reach a
          // step that returns text.
          String str = (String) dispatch(key1, CodecKeys.next(), key2, 547364861, args, key3, -547364860);
          int i7 = lastPid;
          int i8 = i7 & 17;
          int i9 = i7 ^ 17 | i8;
          // Works out to lastPid + 17 modulo 128; from 62, seed becomes 79.
          seed = (((i8 | i9) << 1) - (i9 ^ i8)) % 128;
          return str;
     }

     /**
      * Wraps the array alone and sends it through dispatch with its own constant pair.
      */
     public static String toHex(byte[] bArr) {
          Object[] args = {bArr};
          int key1 = CodecKeys.next();
          int key2 = CodecKeys.next();
          int key3 = CodecKeys.next();
          return (String) dispatch(key1, CodecKeys.next(), key2, -1890319737, args, key3, 1890319739);
     }

     // Picks one of the encoding steps from a selector computed out of the integer arguments.
     public static Object dispatch(int i, int i1, int i2, int i3, Object[] objArr, int i4, int i5) {
          int i6 = ~i3;
          int i8 = ~(i6 | i5);
          int i9 = ~(i6 | i) | i8 | ~(i5 | i);
          int i10 = ~(i6 | ~i) | i8;
          int i11 = ~(i | i3) | ~(~i5 | i3);
          int i12 = i3 + i5 + i2 + 929125522 * i4 + 1849324972 * i1;
          int i13 = i12 * i12;
          int i14 = i3 * -2058557531 - 518432259 + i5 * -2058559676 + i9 * -715 + i10 * -715 + i11 * 715
                  + i2 * -2058558961 + i4 * 548722830 + i1 * 1549712660 + i13 * -2087387136;
          int i15 = 1419820811 * i3 + 1146290176 + -1462591364 * i5 + i9 * 470851707 + 470851707 * i10 + -470851707 * i11
                  + -1933443072 * i2 + -291241984 * i4 + 1012400128 * i1 + -1810169856 * i13 + i14 * i14 * -343605248;
          // A selector of 1 runs encodeHex, 2 runs encode, and every other value runs encodeBytes.
          if (i15 != 1) {
               if (i15 != 2) {
                    return encodeBytes(objArr);
               }
               return encode(objArr);
          }
          return encodeHex(objArr);
     }

     public static Object encodeBytes(Object[] objArr) {
          byte[] bArr = (byte[]) objArr[0];
          ((Number) objArr[1]).intValue();
          // Arguments are {bytes, offset, length}; the offset slot must hold a Number, yet
          // encoding always starts at index 0, and length must not exceed the array.
          int length = ((Number) objArr[2]).intValue();
          ByteArrayOutputStream stream = new ByteArrayOutputStream();
          try {
               ByteCodec.encoder.encode(bArr, 0, length, stream);
          } catch (Exception e) {
               // Any encoder failure is rethrown as EncoderException, keeping the original as the
               // cause and prefixing its message.
               String message = e.getMessage();
               String s = new StringBuilder("exception encoding Hex string: ").append(message).toString();
               throw new EncoderException(s, e);
          }
          int i = seed;
          int i1 = (i ^ 17 | i & 17) << 1;
          int i2 = -(~i & 17 | i & ~17);
          // The sum works out to seed + 17, so lastPid becomes (seed + 17) modulo 128.
          int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
          lastPid = i3 % 128;
          if (i3 % 2 != 0) {
               stream.toByteArray();
               throw null;
          }
          // Returns the raw bytes written rather than a String; encodeHex casts them back to
          // byte[].
          return stream.toByteArray();
     }

     public static Object encodeHex(Object[] objArr) {
          // The offset passed on is always 0, so the array is encoded from its start up to
          // intValue bytes.
          Integer offset = 0;
          byte[] bArr = (byte[]) objArr[0];
          int intValue = ((Number) objArr[1]).intValue();
          int i = lastPid;
          // (i & 49) + (i | 49) equals lastPid + 49; from 62 this gives 111, so seed becomes 111.
          int i1 = (i & 49) + (i | 49);
          seed = i1 % 128;
          Object result;
          if (i1 % 2 == 0) {
               Object[] args = new Object[1];
               // The three-element {bytes, 0, length} array matches the layout that encodeBytes
               // reads.
               Object[] encodeArgs = {bArr, offset, intValue};
               int key1 = CodecKeys.next();
               int key2 = CodecKeys.next();
               int key3 = CodecKeys.next();
               args[0] = (byte[]) dispatch(key1, CodecKeys.next(), key2, 213438477, encodeArgs, key3, -213438477);
               int key4 = StringKeys.next();
               // The encoded bytes go to StringDecoder.dispatch as a one-element array, and its
               // result becomes the returned text.
               result = StringDecoder.dispatch(1706827452, -1706827451, args, StringKeys.next(), key4, StringKeys.next(), StringKeys.next());
          } else {
               Object[] args = new Object[1];
               Object[] encodeArgs = {bArr, offset, intValue};
               int key1 = CodecKeys.next();
               int key2 = CodecKeys.next();
               int key3 = CodecKeys.next();
               args[0] = (byte[]) dispatch(key1, CodecKeys.next(), key2, 213438477, encodeArgs, key3, -213438477);
               int key4 = StringKeys.next();
               result = StringDecoder.dispatch(1706827452, -1706827451, args, StringKeys.next(), key4, StringKeys.next(), StringKeys.next());
          }
          String str = (String) result;
          int i2 = seed;
          // Equals seed + 95, so lastPid becomes (seed + 95) modulo 128.
          int i3 = (i2 ^ 96) + ((i2 & 96) << 1) - 1;
          lastPid = i3 % 128;
          if (i3 % 2 != 0) {
               int i4 = 55 / 0;
          }
          return str;
     }
}
