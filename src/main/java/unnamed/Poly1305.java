/*
 * Computes and checks Poly1305 tags with a 32-byte key, keeping the accumulator and the clamped
 * key half r as five 26-bit limbs in longs. Each 16-byte block is added to the accumulator, which
 * is then multiplied by r modulo 2^130 - 5. The key half s is added modulo 2^128 at the end, and
 * verifyTag compares the result against an expected tag.
 */
package unnamed;

import java.util.Arrays;

public abstract class Poly1305 {

	public static byte[] computeTag(byte[] key, byte[] message) {
		// A wrong key length is logged and yields null, which verifyTag turns into a
		// SecurityException.
		if(key.length != 32) {
			Logger6.report("The key length in bytes must be 32.");
			return null;
		}

		// Limb i starts at bit 26 * i; limb 1 reads bytes 3 to 6 and shifts out 2 bits (24 + 2 =
		// 26), while the masks also apply the Poly1305 clamp.
		long r0 = loadLimb(key, 0, 0) & 0x3ff_ffffL;
		long r1 = loadLimb(key, 3, 2) & 0x3ff_ff03L;
		long r2 = loadLimb(key, 6, 4) & 0x3ff_c0ffL;
		long r3 = loadLimb(key, 9, 6) & 0x3f0_3fffL;
		long r4 = loadLimb(key, 12, 8) & 0x00f_ffffL;

		// Because 2^130 is congruent to 5 modulo the prime, partial products at 2^130 or above
		// fold back as multiples of 5.
		long s1 = r1 * 5;
		long s2 = r2 * 5;
		long s3 = r3 * 5;
		long s4 = r4 * 5;

		long h0 = 0;
		long h1 = 0;
		long h2 = 0;
		long h3 = 0;
		long h4 = 0;

		byte[] buffer = new byte[17]; // little endian so byte 0 is least significant

		for (int i = 0; i < message.length; i += 16) {
			copyBlock(buffer, message, i);

			h0 += loadLimb(buffer, 0, 0);
			h1 += loadLimb(buffer, 3, 2);
			h2 += loadLimb(buffer, 6, 4);
			h3 += loadLimb(buffer, 9, 6);
			// For a full block, buffer[16] holds the padding bit; shifted by 24 inside limb 4 (104
			// + 24) it becomes 2^128.
			h4 += loadLimb(buffer, 12, 8) | (buffer[16] << 24);

			long tp0 = h0 * r0 + h1 * s4 + h2 * s3 + h3 * s2 + h4 * s1;
			long tp1 = h0 * r1 + h1 * r0 + h2 * s4 + h3 * s3 + h4 * s2 + (tp0 >> 26);
			long tp2 = h0 * r2 + h1 * r1 + h2 * r0 + h3 * s4 + h4 * s3 + (tp1 >> 26);
			long tp3 = h0 * r3 + h1 * r2 + h2 * r1 + h3 * r0 + h4 * s4 + (tp2 >> 26);
			long tp4 = h0 * r4 + h1 * r3 + h2 * r2 + h3 * r1 + h4 * r0 + (tp3 >> 26);

			h0 = tp0 & 0x03ffffffL;
			h1 = tp1 & 0x03ffffffL;
			h2 = tp2 & 0x03ffffffL;
			h3 = tp3 & 0x03ffffffL;
			h4 = tp4 & 0x03ffffffL;

			h0 += (tp4 >> 26) * 5;
			h1 += h0 >> 26;
			h0 = h0 & 0x03ffffffL;
		}

		h2 += h1 >> 26;
		h1 = h1 & 0x03ffffffL;

		h3 += h2 >> 26;
		h2 = h2 & 0x03ffffffL;

		h4 += h3 >> 26;
		h3 = h3 & 0x03ffffffL;

		h0 += (h4 >> 26) * 5;
		h4 = h4 & 0x03ffffffL;

		h1 += h0 >> 26;
		h0 = h0 & 0x03ffffffL;

		// h = h0 + h1 * 2^26 + h2 * 2^52 + h3 * 2^78 + h4 * 2^104

		// Subtract 2^130 - 5 if h >= 2^130 - 5 (h - (2^130 - 5) == h + 5 - 2^130)

		long g0 = h0 + 5;
		long g1 = h1 + (g0 >> 26);
		long g2 = h2 + (g1 >> 26);
		long g3 = h3 + (g2 >> 26);
		long g4 = h4 + (g3 >> 26) - (1 << 26);

		// mask is all ones when g4 went negative, meaning h was already below 2^130 - 5 and is
		// kept; otherwise g is chosen, without branching.
		final long mask = (g4 >> 63);
		h0 = (h0 & mask) | (g0 & ~mask & 0x03ffffffL);
		h1 = (h1 & mask) | (g1 & ~mask & 0x03ffffffL);
		h2 = (h2 & mask) | (g2 & ~mask & 0x03ffffffL);
		h3 = (h3 & mask) | (g3 & ~mask & 0x03ffffffL);
		h4 = (h4 & mask) | (g4 & ~mask);

		// add s = key[16..31], read as little endian words

		long tag0 = (h0 | (h1 << 26)) & 0xffffffffL;
		long tag1 = ((h1 >> 6) | (h2 << 20)) & 0xffffffffL;
		long tag2 = ((h2 >> 12) | (h3 << 14)) & 0xffffffffL;
		long tag3 = ((h3 >> 18) | (h4 << 8)) & 0xffffffffL;

		// The carry out of tag3 is dropped, so the sum is taken modulo 2^128; an empty message
		// leaves h at zero, so the tag equals s.
		tag0 += loadWord(key, 16);
		tag1 += loadWord(key, 20) + (tag0 >> 32);
		tag2 += loadWord(key, 24) + (tag1 >> 32);
		tag3 += loadWord(key, 28) + (tag2 >> 32);

		tag0 = tag0 & 0xffffffffL;
		tag1 = tag1 & 0xffffffffL;
		tag2 = tag2 & 0xffffffffL;
		tag3 = tag3 & 0xffffffffL;

		byte[] tag = new byte[16];
		storeWord(tag, tag0, 0);
		storeWord(tag, tag1, 4);
		storeWord(tag, tag2, 8);
		storeWord(tag, tag3, 12);

		return tag;
	}

	public static void verifyTag(byte[] key, byte[] message, byte[] expTag) {
		byte[] actualTag = computeTag(key, message);
		if (actualTag == null || !ByteArrays.equal(actualTag, expTag)) {
			Logger4.log("invalid MAC");
			throw new SecurityException("invalid MAC");
		}
	}

	public static void copyBlock(byte[] buffer, byte[] message, int mPos) {
		int count = Math.min(16, message.length - mPos);

		System.arraycopy(message, mPos, buffer, 0, count);

		// The 0x01 marks the block end; a 5-byte final block sets buffer[5] and zeroes indices 6
		// to 16.
		buffer[count] = 0x01;

		if (count != 16) {
			Arrays.fill(buffer, count + 1, buffer.length, (byte) 0);
		}
	}

	public static long loadLimb(byte[] buffer, int iPos, int shift) {
		long longData = loadWord(buffer, iPos);

		return 0x03ff_ffffL & (longData >> shift);
	}

	public static long loadWord(byte[] tag, int tPos) {
		return ((tag[tPos] & 0xffL) | ((tag[tPos + 1] & 0xffL) << 8)
				| ((tag[tPos + 2] & 0xffL) << 16)
				| ((tag[tPos + 3] & 0xffL) << 24)) & 0xffffffffL;
	}

	public static void storeWord(byte[] tag, long tag0, int tPos) {
		for (int i = 0; i < 4; ++i) {
			tag[tPos + i] = (byte) (tag0 & 0xffL);

			tag0 = tag0 >> 8;
		}
	}

}
