/*
 * Validates, encodes and decodes UTF-8 in byte arrays, reading and writing bytes through
 * Utf8Unsafe. compareBytes scans a range and returns 0 when it is well formed, -1 when it is
 * malformed, and otherwise a state for a sequence cut off at the end. compareChars writes a
 * CharSequence as UTF-8 and returns the end offset. decodeBytes turns a byte range into a String.
 * Each method first takes a fast pass over the leading ASCII bytes or chars, then runs its general
 * per-sequence loop.
 */
package unnamed;

/**
 * UTF-8 validation, encoding and decoding on byte arrays.
 */
public final class Utf8Codec extends ByteMatcher {

  /**
   * bufferRemaining is the number of bytes after the lead byte still in range, from 0 to 2. Each
   * count passes that many following bytes to Utf8PartialBits, and any other count raises an
   * AssertionError.
   */
  public static int partialStateOf(byte[] bytes, int trailingByteCount, long offset, int bufferRemaining) {
    switch (bufferRemaining) {
      case 0:
        return Utf8PartialBits.stateOf(trailingByteCount);
      case 1:
        byte byte1 = Utf8Unsafe.getByte(bytes, offset);
        return Utf8PartialBits.stateOf(trailingByteCount, byte1);
      case 2:
        byte byte2 = Utf8Unsafe.getByte(bytes, offset);
        byte byte3 = Utf8Unsafe.getByte(bytes, offset + 1);
        return Utf8PartialBits.stateOf(trailingByteCount, byte2, byte3);
      default:
        throw new AssertionError();
    }
  }

  @Override
  public final int compareBytes(int state, byte[] bytes, int index, int limit) {
    int offset = index;
    int remaining = limit - index;
    // OR-ing the three values gives a negative number exactly when one of them is negative. One
    // test therefore rejects a negative index, a negative limit or a limit past the array end.
    if ((index | limit | bytes.length - limit) < 0) {
      throw new ArrayIndexOutOfBoundsException(
          String.format("Array length=%d, index=%d, limit=%d", bytes.length, index, limit));
    }

    // The position in the byte array we are inspecting now, this position is absolute.
    long byteOffset = offset;

    int index1 = 16;
    // With at least 16 bytes left, skip the leading run of ASCII bytes first.
    if (remaining >= index1) {
      int numChecked = 0;
      for (long i = byteOffset; numChecked < remaining; i += 1) {
        byte b = Utf8Unsafe.getByte(bytes, i);
        if (b < 0) {
          break;
        }
        numChecked++;
      }

      final int remainingBytes = remaining - numChecked;
      byteOffset += numChecked;

      // A range that is all ASCII is valid, so 0 is returned at once.
      if (remainingBytes == 0) {
        return 0;
      }

      remaining = remainingBytes;
    }
    while (true) {
      // Skip ASCII bytes one at a time.
      byte b = 0;
      while (remaining > 0) {
        b = Utf8Unsafe.getByte(bytes, byteOffset++);
        if (b < 0) {
          break;
        }
        remaining--;
      }

      if (remaining == 0) {
        return 0;
      }

      // Bytes left after the lead byte.
      remaining--;

      // As signed bytes, -0x20 is 0xE0 and -0x10 is 0xF0. Leads of 0xE0 and above start three- or
      // four-byte sequences, and leads of 0xF0 and above start four-byte ones.
      if (b >= -0x20) {
        if (b >= -0x10) {
          // Four-byte sequence; a cut-off sequence yields its partial state.
          if (remaining < 3) {
            return partialStateOf(bytes, b, byteOffset, remaining);
          }

          remaining -= 3;

          int byte2 = Utf8Unsafe.getByte(bytes, byteOffset++);
          // As a signed byte -65 is 0xBF, the largest continuation byte, so any greater value is
          // not of the form 10xxxxxx.
          if (byte2 > -65) {
            return -1;
          }

          // Packs the lead's low nibble into the top bits and shifts the second byte, so that the
          // top two bits are zero only for allowed pairs. Lead -16 (0xF0) with -112 (0x90) gives 0
          // and passes. -16 with -128 (0x80) gives -16 and fails. -12 (0xF4) with -112 gives
          // 0x40000000 and fails.
          int unicode = (b << 28) + (byte2 + 0x70);
          if (((unicode) >> 30) != 0) {
            return -1;
          }
          if (Utf8Unsafe.getByte(bytes, byteOffset++) > -65) {
            return -1;
          }
          if (Utf8Unsafe.getByte(bytes, byteOffset++) > -65) {
            break;
          }

          continue;
        }

        // Three-byte sequence; a cut-off sequence yields its partial state.
        if (remaining < 2) {
          return partialStateOf(bytes, b, byteOffset, remaining);
        }

        remaining -= 2;

        byte byte2 = Utf8Unsafe.getByte(bytes, byteOffset++);
        // For lead -32 (0xE0) the second byte must be at least -96 (0xA0), and for lead -19 (0xED)
        // it must be below -96. This rules out overlong forms and surrogate code points.
        if (byte2 <= -65
            && (b != -32 || byte2 >= -96)
            && (b != -19 || byte2 < -96)
            && Utf8Unsafe.getByte(bytes, byteOffset++) <= -65) {
          continue;
        }
        return -1;
      }

      // Two-byte sequence.
      if (remaining == 0) {
        // A lead byte below 0xE0 that ends the range is returned itself as the state.
        return b;
      }
      remaining--;

      // -62 is 0xC2, the lowest two-byte lead that is not overlong. A lower byte here, including a
      // stray continuation byte, ends in -1.
      if (b >= -62
          && Utf8Unsafe.getByte(bytes, byteOffset++) <= -65) {
        continue;
      }

      break;
    }
    return -1;
  }


  @Override
  public final int compareChars(CharSequence chars, byte[] bytes, int index, int limit) {

    long byteOffset = index;
    // The position in the current value.
    int index1 = 0;
    long byteIndex = byteOffset + limit;
    int charCount = chars.length();
    // Here limit is a byte count, not an end index. The write needs index + limit to lie within
    // the array, and at least one byte of room for each char.
    if (charCount > limit || (bytes.length - limit) < index) {
      BufferErrors.throwWriteIndexError(chars.charAt(charCount - 1), index + limit);
      return 0;
    }
    // Copy the leading ASCII chars; stops at the first char >= 0x80.
    while (index1 < charCount) {
      char c = chars.charAt(index1);
      if (c < 0x80) {
        Utf8Unsafe.putByte(bytes, byteOffset++, (byte) c);
        index1++;
      } else {
        break;
      }
    }

    if (index1 == charCount) {
      // We were able to fit the entire CharSequence in the output byte[].
      return (int) byteOffset;
    }

    for (; index1 < charCount; index1++) {
      char c = chars.charAt(index1);
      // Each branch also checks that its own byte count fits before byteIndex.
      if (c < 0x80 && byteOffset < byteIndex) {
        Utf8Unsafe.putByte(bytes, byteOffset++, (byte) c);
      } else if (c < 0x800 && byteOffset <= byteIndex - 2) { // 11 bits, two UTF-8 bytes
        // (0xF << 6) | (c >>> 6) leaves 110 in the top bits after the byte cast. For example, 'é'
        // (0xE9) becomes 0xC3 and then 0xA9.
        Utf8Unsafe.putByte(bytes, byteOffset++, (byte) ((0xF << 6) | (c >>> 6)));
        Utf8Unsafe.putByte(bytes, byteOffset++, (byte) (0x80 | (0x3F & c)));
      } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c) &&
          byteOffset <= byteIndex - 3) {
        // Maximum single-char code point is 0xFFFF, 16 bits, three UTF-8 bytes
        Utf8Unsafe.putByte(bytes, byteOffset++, (byte) ((0xF << 5) | (c >>> 12)));
        Utf8Unsafe.putByte(bytes, byteOffset++, (byte) (0x80 | (0x3F & (c >>> 6))));
        Utf8Unsafe.putByte(bytes, byteOffset++, (byte) (0x80 | (0x3F & c)));
      } else if (byteOffset <= byteIndex - 4) {
        if (index1 + 1 != charCount) {
          char low;
          // A high surrogate is written only together with a following low surrogate; both chars
          // are consumed as one four-byte code point, and any other case throws.
          if (Character.isSurrogatePair(c, low = chars.charAt(++index1))) {
            int codePoint = Character.toCodePoint(c, low);
            Utf8Unsafe.putByte(bytes, byteOffset++, (byte) ((0xF << 4) | (codePoint >>> 18)));
            Utf8Unsafe.putByte(bytes, byteOffset++, (byte) (0x80 | (0x3F & (codePoint >>> 12))));
            Utf8Unsafe.putByte(bytes, byteOffset++, (byte) (0x80 | (0x3F & (codePoint >>> 6))));
            Utf8Unsafe.putByte(bytes, byteOffset++, (byte) (0x80 | (0x3F & codePoint)));
            continue;
          }
        }
        throw new UnpairedSurrogateException(index1 - 1, charCount);
      } else if (Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE
          && (index1 + 1 == charCount
          || !Character.isSurrogatePair(c, chars.charAt(index1 + 1)))) {
        throw new UnpairedSurrogateException(index1, charCount);
      } else {
        ArrayWriteChecks.throwWriteFailure(c, byteOffset);
        return 0;
      }
    }
    // Position after the last byte written
    return (int) byteOffset;
  }

  @Override
  public final String decodeBytes(byte[] bytes, int index, int size) throws InvalidProtocolBufferException {
    if ((index | size | (bytes.length - index - size)) < 0) {
      throw new ArrayIndexOutOfBoundsException(
          String.format("buffer length=%d, index=%d, size=%d", bytes.length, index, size));
    }

    int offset = index;
    final int limit = offset + size;
    // size chars is always enough, because each byte yields at most one char and a four-byte
    // sequence yields two chars from four bytes.
    final char[] resultArr = new char[size];
    int resultPos = 0;

    // Copy the leading ASCII bytes; stops at the first byte >= 0x80.
    while (offset < limit) {
      byte b = Utf8Unsafe.getByte(bytes, offset);
      if (!Utf8DecodeHelper.isAscii(b)) {
        break;
      }
      offset++;
      Utf8DecodeHelper.putAscii(b, resultArr, resultPos++);
    }
    while (offset < limit) {
      byte b = Utf8Unsafe.getByte(bytes, offset++);
      if (Utf8DecodeHelper.isAscii(b)) {
        int resultPosChar = resultPos + 1;
        Utf8DecodeHelper.putAscii(b, resultArr, resultPos);
        // Copy the following ASCII run.
        while (offset < limit) {
          byte byteInLoop = Utf8Unsafe.getByte(bytes, offset);
          if (!Utf8DecodeHelper.isAscii(byteInLoop)) {
            break;
          }
          offset += 1;
          Utf8DecodeHelper.putAscii(byteInLoop, resultArr, resultPosChar++);
        }
        resultPos = resultPosChar;
      } else if (Utf8DecodeHelper.isTwoByte(b)) {
        // A lead whose continuation bytes are not all in range throws instead of reading past
        // limit. Three-byte leads need two bytes left and four-byte leads need three.
        if (offset >= limit) {
          throw InvalidProtocolBufferException.invalidUtf8();
        }
        Utf8DecodeHelper.putTwoByte(b, Utf8Unsafe.getByte(bytes, offset++), resultArr, resultPos++);
      } else if (Utf8DecodeHelper.isThreeByte(b)) {
        if (offset >= (limit - 1)) {
          throw InvalidProtocolBufferException.invalidUtf8();
        }

        Utf8DecodeHelper.putThreeByte(b, Utf8Unsafe.getByte(bytes, offset++),
            Utf8Unsafe.getByte(bytes, offset++), resultArr, resultPos++);
      } else {
        if (offset >= (limit - 2)) {
          throw InvalidProtocolBufferException.invalidUtf8();
        }
        Utf8DecodeHelper
            .putFourByte(b, Utf8Unsafe.getByte(bytes, offset++), Utf8Unsafe.getByte(bytes, offset++),
                Utf8Unsafe.getByte(bytes, offset++), resultArr, resultPos);
        // 4 bytes give us 2 char in java
        resultPos += 2;
      }
    }

    // Only the filled part of the array becomes the String.
    return new String(resultArr, 0, resultPos);
  }
}
