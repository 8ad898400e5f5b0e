/*
 * Rebuilds text at run time. decryptInto turns each character into a long through a reflectively
 * looked-up method, masks it, and builds the result. decodeTable assembles a short string from the
 * key byte table, which is passed to MethodCache.resolve. makeError joins a rebuilt prefix with a
 * Base64 form of the pipeline's value to build a TokenString. The static initializer fills the key
 * table through initKey before it sets the state counters, and all fields are shared statics with
 * no locking.
 */
package app.tango.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

public final class StringCipher {
     /**
      * Byte table read by decodeTable and filled by initKey.
      */
     public static byte[] key;
     public static int magic;
     public static int stateA;
     public static int stateB;
     public static int tokenState;
     public static int tokenCounter;

     /**
      * XORed, together with a fixed constant, into every value decryptInto produces, so changing
      * it changes every rebuilt string.
      */
     public static long mask = 539803420876437902L;

     static {
          initKey();
          stateA = 0;
          stateB = 1;
          tokenState = 0;
          tokenCounter = 1;
     }

     // Builds a string by walking the byte table backwards from the given start values.
     public static String decodeTable(short s, int i, byte b) {
          int i1 = 3 - s * 2;
          int i2 = i * 4 + 121;
          int i3 = b * 3;
          byte[] table = StringCipher.key;
          // The output holds 1 - 3*b bytes, so b must be zero or negative; with b = 0 one byte is
          // written and the loop returns before reading the table.
          byte[] bArr = new byte[1 - i3];
          int last = 0 - i3;
          int pos;
          if (table == null) {
               i2 = -i2 + last;
               pos = 0;
          } else {
               pos = 0;
          }
          while (true) {
               bArr[pos] = (byte) i2;
               i1++;
               if (pos == last) {
                    // new String(bytes, 0) maps each byte straight to a char whose high byte is
                    // zero.
                    return new String(bArr, 0);
               }
               byte b1 = table[i1];
               pos++;
               // Each next byte is the previous byte minus the table entry at the advancing index.
               i2 = -b1 + i2;
          }
     }

     // Transforms each character through reflectively resolved methods and stores the result in objArr[0].
     public static void decryptInto(String str, int rIndex, Object[] objArr) {
          try {
               int i = stateB + 117;
               stateA = i % 128;
               if (i % 2 != 0) {
                    throw null;
               }
               char[] charArray;
               if (str != null) {
                    charArray = str.toCharArray();
               } else {
                    charArray = null;
               }
               // The state object carries the running index and rIndex between the reflective
               // calls, which receive it as their arguments.
               CipherState state = new CipherState();
               state.rIndex = rIndex;
               int length = charArray.length;
               long[] jArr = new long[length];
               state.index = 0;
               Throwable th;
               // The loop never increments state.index itself, so progress depends on the invoked
               // method changing it.
               while (true) {
                    int index = state.index;
                    if (index >= charArray.length) {
                         char[] cArr = new char[length];
                         state.index = 0;
                         while (true) {
                              int index2 = state.index;
                              if (index2 >= charArray.length) {
                                   String str2 = new String(cArr);
                                   int i2 = stateB + 113;
                                   stateA = i2 % 128;
                                   if (i2 % 2 != 0) {
                                        throw null;
                                   }
                                   // The result is handed back through objArr[0] rather than as a
                                   // return value.
                                   objArr[0] = str2;
                                   return;
                              }
                              // The second pass narrows each long to its low 16 bits as a char.
                              cArr[index2] = (char) (int) jArr[index2];
                              try {
                                   Object[] args = new Object[2];
                                   args[1] = state;
                                   args[0] = state;
                                   // Methods are first looked up by id in MethodCache and resolved
                                   // only on a miss.
                                   Object method = MethodCache.get(-1985462199);
                                   if (method == null) {
                                        method = MethodCache.resolve(Color.alpha(0) + 2627, View.MeasureSpec.getSize(0) + 33,
                                                (char) (42264 - Color.argb(0, 0, 0, 0)), 1850091825, false,
                                                decodeTable((short) 0, 0, (byte) 0), new Class[]{Object.class, Object.class});
                                   }
                                   ((Method) method).invoke(null, args);
                              } catch (Throwable e) {
                                   th = e;
                                   break;
                              }
                         }
                         break;
                    }
                    char c = charArray[index];
                    long value;
                    try {
                         Object[] args = new Object[3];
                         args[2] = state;
                         args[1] = state;
                         args[0] = (int) c;
                         Object method = MethodCache.get(725656139);
                         if (method == null) {
                              method = MethodCache.resolve(Color.green(0) + 89, TextUtils.indexOf("", '0') + 34,
                                      (char) (View.MeasureSpec.getSize(0) + 55822), -860959949, false, "w",
                                      new Class[]{int.class, Object.class, Object.class});
                         }
                         // The reflective method maps the character code, together with the shared
                         // state, to a long.
                         value = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                         th = e;
                         break;
                    }
                    jArr[index] = value ^ (mask ^ 0xe77f8fd77255af05L);
                    try {
                         Object[] args = new Object[2];
                         args[1] = state;
                         args[0] = state;
                         Object method = MethodCache.get(-1985462199);
                         if (method == null) {
                              method = MethodCache.resolve(2627 - (ViewConfiguration.getLongPressTimeout() >> 16),
                                      33 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                      (char) (TextUtils.indexOf("", '0', 0) + 42265), 1850091825, false,
                                      decodeTable((short) 0, 0, (byte) 0), new Class[]{Object.class, Object.class});
                         }
                         ((Method) method).invoke(null, args);
                         continue;
                    } catch (Throwable e) {
                         th = e;
                    }
                    break;
               }
               // Reflection wraps failures in InvocationTargetException, so the underlying cause
               // is thrown whenever one is present.
               Throwable cause = th.getCause();
               if (cause != null) {
                    throw cause;
               }
               throw th;
          } catch (Throwable undeclared) {
               // sneakyThrow rethrows the same Throwable unchanged, checked ones included, without
               // this method declaring them.
               throw sneakyThrow(undeclared);
          }
     }

     public static TokenString makeError(TokenSource pipeline) {
          StringBuilder sb = new StringBuilder();
          int cipherKey = TextUtils.lastIndexOf("", '0', 0, 0) + 58062;
          Object[] objArr = new Object[1];
          decryptInto("\ud6ba\u3468", cipherKey, objArr);
          // The rebuilt prefix is interned, so repeated calls share one String instance.
          StringBuilder prefix = sb.append(((String) objArr[0]).intern());
          // The pipeline value is encoded as UTF-8 bytes, and Base64Codec.dispatch turns them into
          // the text appended after the prefix.
          Object[] args = {pipeline.value.getBytes(StandardCharsets.UTF_8)};
          int key1 = TokenKeys.next();
          String str = prefix.append((String) Base64Codec.dispatch(-2010531426, 2010531427, args, TokenKeys.next(), TokenKeys.next(), key1, TokenKeys.next())).toString();
          TokenString token = new TokenString(str);
          // tokenState becomes tokenCounter + 93 modulo 128.
          tokenState = (tokenCounter + 93) % 128;
          return token;
     }

     /**
      * Called once from the static initializer; calling it again replaces the table with a fresh
      * array.
      */
     public static void initKey() {
          key = new byte[]{47, -112, 116, 66};
          magic = 156;
     }

     /**
      * The unchecked cast to T is erased, so the original Throwable is thrown as it is; the
      * RuntimeException return type only lets callers write throw.
      */
     private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
          throw (T) thrown;
     }
}
