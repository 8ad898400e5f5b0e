/*
 * Holds a name and label with accessors, plus static helpers that rebuild strings at run time and
 * call methods by reflection. decode makes a string from a start value by repeatedly subtracting
 * entries of the byte table. decrypt runs a character array through CipherState and two
 * reflectively loaded static methods: one produces each output char, and the other is handed the
 * state. setupProtection uses decrypt to get a method name, converts a parity flag through that
 * Boolean method, passes the result to Chain.isInProtectionProcess and stores what it returns in a
 * static field of ProtectedHolder. The static counters are rewritten by most methods, and rethrow
 * lets any Throwable leave methods that declare none.
 */
package app.tango.util;

import android.graphics.drawable.Drawable;
import android.telephony.cdma.CdmaCellLocation;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public class ParcelableException2 {

	/**
	 * Subtraction table read by decode; the static initializer installs it through initTable.
	 */
	public static byte[] table = null;
	public static int zero = 0;
	public static int index;
	public static int flag;
	public static int cursor;
	public static int position;
	/**
	 * Passed unchanged as the third long argument for every char in decrypt, and XORed with a
	 * constant as the seed for CipherState.prepare.
	 */
	public static long key;

	public String name, label;

	static {
		// initTable runs first in class initialization, so table is in place before any static
		// method of this class reads it.
		initTable();
		ParcelableException2.index = 0;
		ParcelableException2.flag = 1;
		ParcelableException2.cursor = 0;
		ParcelableException2.position = 1;
		ParcelableException2.key = 4329332454311083766L;
	}

	public static void setupProtection(long x, long y) {
		try {
			// profiling is only the parity of position + 41 at call time.
			int step = ParcelableException2.position + 41;
			int rem = step % 128;
			ParcelableException2.cursor = rem;
			boolean profiling = step % 2 == 0;
			rem += 103;
			ParcelableException2.position = rem % 128;
			Object result;
			try {
				Object[] converted = new Object[1];
				Object[] flagArgs = {profiling};
				int shift = ViewConfiguration.getJumpTapTimeout() >> 16;
				Object[] decoded = new Object[1];
				decrypt("", shift, decoded);
				// intern makes the decrypted name the canonical pooled instance before it is used
				// in the Boolean lookup.
				String methodName = ((String) decoded[0]).intern();
				Class[] flagTypes = {boolean.class};
				Method convert = Boolean.class.getMethod(methodName, flagTypes);
				convert.setAccessible(true);
				converted[0] = convert.invoke(null, flagArgs);
				Class[] paramTypes = {Object.class};
				Method method = Chain.class.getMethod("isInProtectionProcess", paramTypes);
				method.setAccessible(true);
				// The converted flag becomes the single Object argument, and the value invoke
				// returns is what gets stored below.
				result = method.invoke(null, converted);
			} catch (Throwable th) {
				// Reflective invoke wraps a thrown exception in InvocationTargetException, so when
				// a cause exists it is rethrown instead of the wrapper.
				Throwable cause = th.getCause();
				if (cause != null) {
					throw cause;
				}
				throw th;
			}
			// set with a null receiver writes a static field.
			ProtectedHolder.class.getDeclaredField("").set(null, result);
		} catch (Throwable thrown) {
			// rethrow never returns; writing throw lets Java treat this catch block as ending
			// abruptly.
			throw rethrow(thrown);
		}
	}

	public static String decode(int offsetCode, short lengthCode, int startCode) {
		byte[] tables = ParcelableException2.table;
		// The codes map linearly: startCode s gives a start of 120 - 2s, lengthCode n gives 1 - 3n
		// bytes, and offsetCode k starts reading at 4 - 2k. So lengthCode 0 yields a one-byte
		// string and reads no table entry.
		int i = 120 - (startCode * 2);
		int length = 1 - (lengthCode * 3);
		int offset = (4 - (offsetCode * 2));
		byte[] buffer = new byte[length];
		int j;
		// Without a table, the start value is reflected to length minus itself and reading would
		// begin one entry later.
		if (tables == null) {
			i = -i + length;
			offset++;
			j = 0;
		} else {
			j = 0;
		}
		while (true) {
			buffer[j] = (byte) i;
			if (++j == length) {
				// The hibyte constructor sets each char's high byte to 0, so every byte becomes a
				// char in 0 to 255.
				return new String(buffer, 0);
			}
			// Each following byte is the previous value minus the next table entry, and the byte
			// cast keeps only the low 8 bits, so the table must hold length - 1 entries from
			// offset on.
			i = -tables[offset] + i;
			offset++;
		}
	}

	/**
	 * Decrypts {@code text} and stores the result in {@code out[0]}.
	 */
	public static void decrypt(String text, int shift, Object[] out) {
		try {
			int current = ParcelableException2.flag;
			ParcelableException2.index = (current + 77) % 128;
			Object chars;
			// A null text is passed on as a null array instead of failing here.
			if (text != null) {
				current += 51;
				ParcelableException2.index = current % 128;
				chars = text.toCharArray();
			} else {
				chars = text;
			}
			char[] source = (char[]) chars;
			CipherState state = new CipherState();
			// The loop never writes the first four chars of the prepared buffer; pos % 4 cycles
			// over them as a repeating mask, and the result leaves them out.
			char[] buffer = CipherState.prepare(ParcelableException2.key ^ 0x872863a82d648796L, source, shift);
			state.position = 4;
			// Nothing in this loop body changes state.position, so the loop advances only if the
			// second reflective call moves it; it ends once position reaches the buffer length.
			while (true) {
				int pos = state.position;
				if (pos >= buffer.length) {
					break;
				}
				ParcelableException2.flag = (ParcelableException2.index + 79) % 128;
				// offset is the index within the output text, and it is stored in state before the
				// char call.
				int offset = state.offset = pos - 4;
				// The char is XORed with the mask char at pos % 4 and widened to long, matching
				// the three long parameters of the looked-up method.
				long mixed = buffer[pos] ^ buffer[pos % 4];
				long offsetValue = offset;
				long keyValue = ParcelableException2.key;
				Throwable failure;
				failed: {
					char charValue;
					try {
						Object[] cipherArgs = new Object[3];
						cipherArgs[2] = keyValue;
						cipherArgs[1] = offsetValue;
						cipherArgs[0] = mixed;
						// The cache is consulted first, and load runs only when lookup returns
						// null.
						Object cached = MethodCache.lookup(2094586532);
						if (cached == null) {
							int codeA = 1620 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
							int codeB = Drawable.resolveOpacity(0, 0) + 30;
							char codeC = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 15738);
							String methodName = decode(0, (short) 0, 1);
							Class[] types = new Class[3];
							Class<Long> longType = long.class;
							types[0] = longType;
							types[1] = longType;
							types[2] = longType;
							cached = MethodCache.load(codeA, codeB, codeC, -1690913828, false, methodName, types);
						}
						charValue = (Character) ((Method) cached).invoke(null, cipherArgs);
					} catch (Throwable th) {
						failure = th;
						break failed;
					}
					// The returned char replaces the input in place; positions after pos still
					// hold their prepared values.
					buffer[pos] = charValue;
					try {
						Object[] stepArgs = new Object[2];
						stepArgs[1] = state;
						stepArgs[0] = state;
						// The step method receives the state object as both arguments, and what it
						// does to state.position drives the loop.
						Object cached = MethodCache.lookup(1740321918);
						if (cached == null) {
							int codeA = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 599;
							double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
							cached = MethodCache.load(codeA,
									28 - (convertQuartSecToDecDegrees > 0.0 ? 1
									: convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
									(char) (16773 - View.MeasureSpec.getSize(0)), -2141889274, false,
									decode(0, (short) 0, 0), new Class[]{Object.class, Object.class});
						}
						((Method) cached).invoke(null, stepArgs);
						continue;
					} catch (Throwable th) {
						failure = th;
					}
				}
				// Both reflective failures end here, and a wrapped cause is thrown in place of the
				// reflection wrapper.
				Throwable cause = failure.getCause();
				if (cause != null) {
					throw cause;
				}
				throw failure;
			}
			// The string skips the four leading mask chars, so a buffer of length 4 gives an empty
			// string.
			out[0] = new String(buffer, 4, buffer.length - 4);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public static void initTable() {
		ParcelableException2.table = new byte[]{};
		ParcelableException2.zero = 75;
	}

	/**
	 * Besides returning name, this moves position to (cursor + 27) mod 128.
	 */
	public final String getName() {
		int current = ParcelableException2.cursor;
		String name = this.name;
		ParcelableException2.position = (current + 27) % 128;
		return name;
	}

	public final void setName(String name) {
		int current = ParcelableException2.position;
		int step = current + 123;
		ParcelableException2.cursor = step % 128;
		if (step % 2 != 0) {
			this.name = name;
			int unused = 11 / 0;
		} else {
			this.name = name;
		}
		current += 55;
		ParcelableException2.cursor = current % 128;
	}

	public final void setLabel(String label) {
		int step = ParcelableException2.cursor + 89;
		int rem = step % 128;
		ParcelableException2.position = rem;
		if (step % 2 == 0) {
			this.label = label;
			throw null;
		}
		this.label = label;
		rem += 23;
		ParcelableException2.cursor = rem % 128;
		if (rem % 2 != 0) {
			throw null;
		}
	}

	public final String getLabel() {
		int current = ParcelableException2.cursor;
		int step = current + 27;
		ParcelableException2.position = step % 128;
		int parity = step % 2;
		String label = this.label;
		if (parity == 0) {
			throw null;
		}
		current += 111;
		ParcelableException2.position = current % 128;
		return label;
	}

	/**
	 * The unchecked cast to the inferred T lets a checked Throwable escape undeclared. The method
	 * always throws, and its RuntimeException return type only lets callers write throw
	 * rethrow(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
