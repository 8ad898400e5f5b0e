/*
 * Builds a JSONObject from a RequestSpec by passing args arrays to EntryJsonBuilder.dispatch: the
 * first dispatch yields a builder, each later one takes a builder, a key string and a value, and a
 * last dispatch turns the builder into JSON. Keys come from decrypt, which copies a slice of
 * charTable, can transform each character through methods from MethodCache, and then rotates,
 * reverses and shifts the slice. The optional writer, callback and payload of the spec each add
 * one more entry through a send helper. Static counters move modulo 128 on each call, and some
 * calls branch on their parity.
 */
package app.tango.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

import org.json.JSONObject;

public final class RequestBuilder {
  public static int stateLast = 0;
  public static int stateNext = 1;
  public static int stateCounter = 0;
  public static int stateToggle = 1;

  /**
   * decrypt reads its characters from here and works on a converted copy, leaving this array
   * unchanged.
   */
  public static char[] charTable = {};
  /**
   * Delta table read by decodeLiteral.
   */
  public static byte[] key = null;
  public static int magic;

  static {initKey();}

  /**
   * Run from the static block; sets key to an empty array and magic to 18, so key is not null when
   * decodeLiteral first runs.
   */
  public static void initKey() {
    key = new byte[]{};
    magic = 18;}

  /**
   * Builds count * 2 + 1 bytes, starting from base + 65 and subtracting key deltas read from index
   * 4 - 3 * offset onward. With count 0 only the first byte is stored, so the result is one char
   * holding base + 65 and key is never read.
   */
  public static String decodeLiteral(short count, short offset, int base) {
    byte[] table = key;
    int last = count * 2;
    int value = base + 65;
    int position = 3;
    position = position - offset * 3;
    byte[] result = new byte[last + 1];
    int index = 0;
    // With no table the start value becomes position minus value instead.
    if (table == null) {
      value = position + -value;
    }

    while(true) {
      ++position;
      result[index] = (byte) value;
      if (index != last) {
        ++index;
        value = value + -table[position];
      } else {
        return new String(result, 0);
      }
    }
  }

  // params holds start, length, shift and rotation within the shared char table
  public static void decrypt(String input, boolean reverse, int[] params, Object[] out) {
    try {
      // flags holds one byte per character of input, encoded by the charset named in the call;
      // flags[index] == 1 later picks the first of two transforms for that character. A null input
      // leaves flags null and skips that stage.
      byte[] flags = null;
      if (input != null) {
        byte[] bytes;
        try {
          bytes = (byte[]) (input.getBytes(""));
      }
      catch (Throwable thrown) {
        throw $noinline$rethrow(thrown);
      } flags = bytes; }
      // cursor.index is the shared position for the flag stage and for the reverse and shift
      // loops.
      CharCursor cursor = new CharCursor();
      // params must hold at least four values, read in the order start, length, shift, rotation.
      int start = params[0];
      int length = params[1];
      int shift = params[2];
      int rotation = params[3];
      char[] table = charTable;
      if (table != null) {
        int tableLength = table.length;
        char[] converted = new char[tableLength];
        int position = 0;

        // Each charTable character is passed through the method cached as 1930171256, which
        // returns a Character, into a fresh array, so charTable itself is not altered.
        while (position < tableLength) {
          int next = stateNext + 119;
          stateLast = next % 128;
          if (next % 2 != 0) {
            char original = table[position];
            char decoded;

            try {
              Object[] args = new Object[]{(int) original};
              Object method = MethodCache.cached(1930171256);
              if (method == null) {
                method = MethodCache.resolve((ViewConfiguration.getTouchSlop() >> 8) + 1515,
                    35 - TextUtils.lastIndexOf("", '0', 0, 0),
                    (char) (64868 - KeyEvent.keyCodeFromString("")), -1797096960, false,
                    decodeLiteral((short)0, (short)0, 3), new Class[]{
                        Integer.TYPE});
              }

              decoded = (Character) ((Method) method).invoke(null, args);
            } catch (Throwable thrown) {
              Throwable cause = thrown.getCause();
              throw cause != null ? cause : thrown;
            }

            converted[position] = decoded;
            continue;
          }
          char original = table[position];
          char decoded;

          try {
            Object[] args = new Object[]{(int) original};
            Object method = MethodCache.cached(1930171256);
            if (method == null) {
              method = MethodCache.resolve(KeyEvent.normalizeMetaState(0) + 1515,
                  (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 36,
                  (char) (64868 - ExpandableListView.getPackedPositionGroup(0L)), -1797096960, false,
                  decodeLiteral((short)0, (short)0, 3), new Class[]{
                      Integer.TYPE});
            }

            decoded = (Character) ((Method) method).invoke(null, args);
          } catch (Throwable thrown) {
            Throwable cause = thrown.getCause();
            throw cause != null ? cause : thrown;
          }

          converted[position] = decoded;
          ++position;
        }

        table = converted;
      }

      char[] chars = new char[length];
      // Copies chars start to start + length - 1; a slice past the table end makes arraycopy
      // throw.
      System.arraycopy(table, start, chars, 0, length);
      char[] result;
      if (flags != null) {
        result = new char[length];
        char previous = 0;
        cursor.index = 0;

        while (true) {
          int index = cursor.index;
          if (index >= length) {
            break;
          }
          char decoded;
          // Both transforms take the current char and the previous output char, so each result
          // depends on the one before; previous is 0 for the first character.
          if (flags[index] == 1) {
            char current = chars[index];

            try {
              Object[] args = new Object[]{(int) current, (int) previous};
              Object method = MethodCache.cached(1692339159);
              if (method == null) {
                method = MethodCache.resolve(2425 - Color.argb(0, 0, 0, 0), (KeyEvent.getMaxKeyCode() >> 16) + 54,
                    (char) (Color.argb(0, 0, 0, 0) + 444), -2093915473, false, decodeLiteral((short)0, (short)0, 0), new Class[]{
                    Integer.TYPE, Integer.TYPE});
              }

              decoded = (Character) ((Method) method).invoke(null, args);
            } catch (Throwable thrown) {
              Throwable cause = thrown.getCause();
              throw cause != null ? cause : thrown;
            }
          } else {
            char current = chars[index];

            try {
              Object[] args = new Object[]{(int) current, (int) previous};
              Object method = MethodCache.cached(-23538009);
              if (method == null) {
                method = MethodCache.resolve(TextUtils.indexOf("", '0', 0, 0) + 857, 27 - Color.green(0), (char)(
                    27231 - (ViewConfiguration.getTapTimeout() >> 16)), 427212767, false,
                    decodeLiteral((short)0, (short)0, 2),
                    new Class[]{Integer.TYPE, Integer.TYPE});
              }

              decoded = (Character) ((Method) method).invoke(null, args);
            } catch (Throwable thrown) {
              Throwable cause = thrown.getCause();
              throw cause != null ? cause : thrown;
            }
          }
          result[index] = decoded;
          // Read before the cursor moves, so previous is the char just written.
          previous = result[cursor.index];

          // the resolved method moves the cursor on to the next character
          try {
            Object[] args = new Object[]{cursor, cursor};
            Object method = MethodCache.cached(1491511187);
            if (method == null) {
              method = MethodCache.resolve(826 - View.MeasureSpec.getMode(0),
                  (ViewConfiguration.getTouchSlop() >> 8) + 30, (char)(-1 - android.os.Process.getGidForName("")), -1089941781, false,decodeLiteral((short)0, (short)0, 6), new Class[]{Object.class, Object.class});
            }

            ((Method) method).invoke(null, args);
          } catch (Throwable thrown) {
            Throwable cause = thrown.getCause();
            throw cause != null ? cause : thrown;
          }
        }

        chars = result;
      }

      // Rotates left by rotation: for "abcde" and rotation 2, split is 3, "ab" goes to the end and
      // "cde" to the front, giving "cdeab". A rotation over length makes split negative and
      // arraycopy throws.
      if (rotation > 0) {
        result = new char[length];
        System.arraycopy(chars, 0, result, 0, length);
        int split = length - rotation;
        System.arraycopy(result, 0, chars, split, rotation);
        System.arraycopy(result, rotation, chars, 0, split);
      }

      // Reverses into a new array, so "abc" becomes "cba".
      if (reverse) {
        result = new char[length];

        for(cursor.index = 0; cursor.index < length; ++cursor.index) {
          result[cursor.index] = chars[length - cursor.index - 1];
        }

        chars = result;
      }

      if (shift > 0) {
        cursor.index = 0;
        stateNext = (stateLast + 71) % 128;

        while(cursor.index < length) {
          // Subtracts params[2], the same value as shift, from each char; 'd' with shift 3 becomes
          // 'a', and results below zero wrap around the 16-bit char range.
          chars[cursor.index] = (char)(chars[cursor.index] - params[2]);
          cursor.index = (cursor.index) + 1;
          stateLast = (stateNext + 107) % 128;
        }
      }

      out[0] = new String(chars);
      return;
    } catch (Throwable thrown) {
      throw $noinline$rethrow(thrown);
    }
  }

  /**
   * Adds one key and value to request: args holds the builder, the interned result of decrypt with
   * reverse set, and the value from LabelConverter.toPayload. The four Counters.Counter.next
   * values are taken as first, second, third and a fourth, then passed to dispatch as fourth,
   * third, first, second, with the same constant pair buildRequest uses for each key entry.
   */
  public static void sendPayloadEvent(EntryJsonBuilder request, LabelHolder label) {
    stateToggle = (stateCounter + 101) % 128;
    int[] params = new int[0];
    Object[] args = new Object[3];
    args[0] = request;
    // decrypt fills decoded[0]; interning makes equal keys share one String instance.
    Object[] decoded = new Object[1]; decrypt("", true, params, decoded);args[1] =
        ((String)decoded[0]).intern();
    args[2] = LabelConverter.toPayload(label).value;
    int first = Counters.Counter.next();
    int second = Counters.Counter.next();
    int third = Counters.Counter.next();
    EntryJsonBuilder.dispatch(Counters.Counter.next(), third, first,
        96300753, second,
        -96300751, args);
    stateCounter = (stateToggle + 121) % 128;
  }

  /**
   * Same steps as sendPayloadEvent, with the value taken from StringDecoder2.toPayload.
   */
  public static void sendCallbackEvent(EntryJsonBuilder request, MemoryProbe source) {
    stateCounter = (stateToggle + 89) % 128;
    int[] params = new int[0];
    Object[] args = new Object[3];
    args[0] = request;
    Object[] decoded = new Object[1]; decrypt("", true, params, decoded);args[1] =
        ((String)decoded[0]).intern();
    args[2] = StringDecoder2.toPayload(source).value;
    int first = Counters.Counter.next();
    int second = Counters.Counter.next();
    int third = Counters.Counter.next();
    EntryJsonBuilder.dispatch(Counters.Counter.next(), third, first,
        96300753, second,
        -96300751, args);
    // An even stateCounter + 57 ends the call with an ArithmeticException after the dispatch has
    // run.
    int next = stateCounter + 57;
    stateToggle = next % 128;
    if (next % 2 == 0) {
      int unused = 36 / 0;
    }
  }

  /**
   * Same steps with reverse false and the writer's own value field as the value.
   */
  public static void sendWriterEvent(EntryJsonBuilder request, DebugKey writer) {
    stateCounter = (stateToggle + 27) % 128;
    int[] params = new int[0];
    Object[] args = new Object[3];
    args[0] = request;
    Object[] decoded = new Object[1]; decrypt("", false, params, decoded);args[1] =
        ((String)decoded[0]).intern();
    args[2] = writer.value;
    int first = Counters.Counter.next();
    int second = Counters.Counter.next();
    int third = Counters.Counter.next();
    EntryJsonBuilder.dispatch(Counters.Counter.next(), third, first,
        96300753, second,
        -96300751, args);
    stateToggle = (stateCounter + 7) % 128;
  }

  /**
   * Creates a builder from a dispatch with no arguments, then chains two entries, the spec's name
   * value and the converted kind, each dispatch returning the builder the next one receives.
   * request is final so the lambdas can capture it, and the optional entries are added only when
   * present, in the order writer, callback, payload.
   */
  public static JSONObject buildRequest(RequestSpec spec) {
    stateToggle = (stateCounter + 83) % 128;

    Object[] jsonArgs = new Object[1];
    Object[] outerArgs = new Object[3];
    Object[] innerArgs = new Object[3];
    Object[] emptyArgs = new Object[0];
    int first = Counters.Counter.next();
    int second = Counters.Counter.next();
    int third = Counters.Counter.next();
    innerArgs[0] = (EntryJsonBuilder) EntryJsonBuilder.dispatch(Counters.Counter.next(), third, first, 240665107, second, -240665107, emptyArgs);
    int[] innerParams = new int[0];
    Object[] innerKey = new Object[1]; decrypt("", false, innerParams, innerKey);innerArgs[1] = ((String)innerKey[0]).intern();
    innerArgs[2] = spec.name.value;
    first = Counters.Counter.next();
    second = Counters.Counter.next();
    third = Counters.Counter.next();
    outerArgs[0] = (EntryJsonBuilder) EntryJsonBuilder.dispatch(Counters.Counter.next(), third, first, 96300753, second, -96300751, innerArgs);
    int[] outerParams = new int[0];
    Object[] outerKey = new Object[1]; decrypt("", false, outerParams, outerKey);outerArgs[1] = ((String)outerKey[0]).intern();
    outerArgs[2] = KindConverter.convert(spec.kind).value;
    first = Counters.Counter.next();
    second = Counters.Counter.next();
    third = Counters.Counter.next();
    final EntryJsonBuilder request =
            (EntryJsonBuilder) EntryJsonBuilder.dispatch(Counters.Counter.next(), third, first, 96300753, second,
                -96300751, outerArgs);jsonArgs[0] = request;
    spec.writer.ifPresent(item -> sendWriterEvent(request, (DebugKey) item));
    spec.callback.ifPresent(item -> sendCallbackEvent(request, (MemoryProbe) item));
    spec.payload.ifPresent(item -> sendPayloadEvent(request, (LabelHolder) item));
    first = Counters.Counter.next();
    second = Counters.Counter.next();
    third = Counters.Counter.next();
    // Must run after the optional entries, which add to the same request held in jsonArgs; this
    // dispatch returns the finished JSONObject.
    JSONObject json = (JSONObject) EntryJsonBuilder.dispatch(Counters.Counter.next(), third, first, 826208733, second, -826208728, jsonArgs);
    int next = stateCounter + 97;
    stateToggle = next % 128;
    if (next % 2 == 0) {
      throw null;
    }

    return json;
  }

  /**
   * Throws any Throwable unchecked through an erased generic cast; declared to return
   * RuntimeException so callers can use it in a throw statement.
   */
  private static <T extends Throwable> RuntimeException $noinline$rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
