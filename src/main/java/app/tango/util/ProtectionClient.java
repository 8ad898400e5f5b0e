package app.tango.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrorel.protection.exceptions.InternalFailureException;
import com.welrorel.protection.exceptions.NetworkFailureException;
import com.welrorel.protection.exceptions.ProtectionException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProtectionClient implements Function {

  public static long xorKey;
  public static int shiftKey;
  public static byte[] EMPTY_BYTES;
  public static int KEY_LENGTH;
  public static int decodeState;
  public static int decodeStep;
  public static int initState;
  public static int initStep;
  public static int flowState;
  public static int flowStep;
  public static final long TIMEOUT;
  public static final Map BASE_PARAMS;
  public static final Map QUERY_TEMPLATES;
  public static final IOException NETWORK_ERROR;

  public final BinaryOperator bodyCombiner;
  public final Supplier2 tripleSource;
  public final Function requestMapper;
  public final Function responseMapper;
  public final Function permissionMapper;
  public final Function configMapper;
  public final Supplier2 uptimeSupplier;
  public final Function fetcher;
  public final Action action;
  public final Function sender;
  public final Function wrapper;
  public final URI uri;
  public final Chain fallback;
  public final Function pairFactory;
  public final BinaryOperator tokenFactory;
  public final IdGenerator idGenerator;
  public final Chain lookup;

  static {
    KEY_LENGTH = 0;
    initNameTable();
    decodeState = 0;
    decodeStep = 1;
    initState = 0;
    initStep = 1;
    flowState = 0;
    flowStep = 1;
    initKeys();
    TIMEOUT = 1000L;
    int keyLength = -ExpandableListView.getPackedPositionChild(0L);
    Object[] entryArgs = new Object[2];
    Object[] decodedKey = new Object[1];
    decodeXor("", keyLength, decodedKey);
    entryArgs[0] = ((String) decodedKey[0]).intern();
    int valueLength = -TextUtils.indexOf("", '0');
    Object[] decodedValue = new Object[1];
    decodeXor("",
            valueLength, decodedValue);
    entryArgs[1] = ((String) decodedValue[0]).intern();
    int entrySeed = MemoryUtil.nextSeed();
    Map.Entry entry = (Map.Entry) MapBuilder.dispatch(MemoryUtil.nextSeed(), entryArgs, entrySeed, MemoryUtil.nextSeed(), -321502356, MemoryUtil.nextSeed(), 321502358);
    int rotation = 6 - View.resolveSizeAndState(0, 0, 0);
    int length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 18;
    int shift = 173 - TextUtils.getCapsMode("", 0, 0);
    Object[] secondEntryArgs = new Object[2];
    Object[] decodedSecondKey = new Object[1];
    decodeShifted(rotation, true, "", length,
            shift, decodedSecondKey);
    secondEntryArgs[0] = ((String) decodedSecondKey[0]).intern();
    secondEntryArgs[1] = "";
    int secondEntrySeed = MemoryUtil.nextSeed();
    Object[] mapArgs = {new Map.Entry[]{entry, (Map.Entry) MapBuilder.dispatch(MemoryUtil.nextSeed(), secondEntryArgs, secondEntrySeed, MemoryUtil.nextSeed(), -321502356, MemoryUtil.nextSeed(), 321502358)}};
    int mapSeed = MemoryUtil.nextSeed();
    BASE_PARAMS = (Map) MapBuilder.dispatch(MemoryUtil.nextSeed(), mapArgs, mapSeed, MemoryUtil.nextSeed(), -963351627, MemoryUtil.nextSeed(), 963351627);
    Set baseEntries = BASE_PARAMS.entrySet();
    int extraRotation = View.resolveSizeAndState(0, 0, 0) + 8;
    int extraLength = (android.os.Process.myTid() >> 22) + 12;
    int extraShift = Color.green(0) + 176;
    Object[] extraEntryArgs = new Object[2];
    Object[] decodedExtraKey = new Object[1];
    decodeShifted(extraRotation, true, "", extraLength, extraShift, decodedExtraKey);
    extraEntryArgs[0] = ((String) decodedExtraKey[0]).intern();
    int extraValueLength = 1 - TextUtils.getCapsMode("", 0, 0);
    Object[] decodedExtraValue = new Object[1];
    decodeXor("", extraValueLength, decodedExtraValue);
    extraEntryArgs[1] = ((String) decodedExtraValue[0]).intern();
    int extraEntrySeed = MemoryUtil.nextSeed();
    Set extraEntries = Collections.singleton((Map.Entry) MapBuilder.dispatch(MemoryUtil.nextSeed(), extraEntryArgs, extraEntrySeed, MemoryUtil.nextSeed(), -321502356, MemoryUtil.nextSeed(), 321502358));
    Object[] templateArgs = new Object[1];
    Object[] flattenArgs = {new Iterable[]{baseEntries, extraEntries}};
    int firstSeed = Seeds.nextSeed();
    int secondSeed = Seeds.nextSeed();
    int thirdSeed = Seeds.nextSeed();
    templateArgs[0] = (Iterable) Flattener.dispatch(1277362795, firstSeed, Seeds.nextSeed(), thirdSeed, -1277362793, flattenArgs, secondSeed);
    int templateSeed = MemoryUtil.nextSeed();
    QUERY_TEMPLATES = (Map) MapBuilder.dispatch(MemoryUtil.nextSeed(), templateArgs, templateSeed, MemoryUtil.nextSeed(), -863203315, MemoryUtil.nextSeed(), 863203316);
    int errorLength = -(byte) KeyEvent.getModifierMetaStateMask();
    Object[] decodedError = new Object[1];
    decodeXor("",
            errorLength, decodedError);
    String message = ((String) decodedError[0]).intern();
    NETWORK_ERROR = new IOException(message);
    int step = initStep + 23;
    initState = step % 128;
    if (step % 2 != 0) {
      throw null;
    }
  }

  public ProtectionClient(BinaryOperator bodyCombiner, Supplier2 tripleSource,
      Supplier2 uptimeSupplier, Function requestMapper, Function responseMapper,
      Function permissionMapper, Function configMapper,
      Function fetcher, Action action,
      Function sender, Function wrapper, URI uri, Chain fallback,
      Function pairFactory, BinaryOperator tokenFactory, IdGenerator idGenerator,
      Chain lookup) {
    this.bodyCombiner = bodyCombiner;
    this.tripleSource = tripleSource;
    this.requestMapper = requestMapper;
    this.responseMapper = responseMapper;
    this.permissionMapper = permissionMapper;
    this.configMapper = configMapper;
    this.uptimeSupplier = uptimeSupplier;
    this.fetcher = fetcher;
    this.action = action;
    this.sender = sender;
    this.wrapper = JsonEncryptor.wrap(wrapper);
    this.uri = uri;
    this.fallback = fallback;
    this.pairFactory = pairFactory;
    this.tokenFactory = tokenFactory;
    this.idGenerator = idGenerator;
    this.lookup = lookup;
  }

  public static String afterEquals(String p) {
    flowStep = (flowState + 9) % 128;
    String value = p.substring(p.indexOf('=') + 1);
    flowState = (flowStep + 1) % 128;
    return value;
  }

  public static void initNameTable() {
    EMPTY_BYTES = new byte[]{};
    KEY_LENGTH = 154;
  }

  public static String messageOf(ProtocolError v) {
    int step = flowStep + 51;
    int state = step % 128;
    flowState = state;
    int parity = step % 2;
    String message = v.value;
    if (parity != 0) {
      int trap = 28 / 0;
    }
    state += 117;
    flowStep = state % 128;
    return message;
  }

  public static void initKeys() {
    xorKey = 5789661973699560457L;
    shiftKey = 507566749;
  }

  public static ResourceKey resourceFor(URL url) {
    Object[] args = {url};
    int firstSeed = UrlSeeds.nextSeed();
    int secondSeed = UrlSeeds.nextSeed();
    int thirdSeed = UrlSeeds.nextSeed();
    return (ResourceKey) dispatch(secondSeed, firstSeed, -1870900667, UrlSeeds.nextSeed(), 1870900669, args, thirdSeed);
  }

  // Builds a lookup name from the byte table, walking it from the given offsets.
  public static String decodeName(int start, short offset, short count) {
    int index = 3 - offset * 2;
    byte[] table = EMPTY_BYTES;
    int length = count * 2 + 1;
    int value = 120 - start;
    byte[] out = new byte[length];
    int position;
    if (table == null) {
      value += index;
      position = 0;
    } else {
      position = 0;
    }
    while (true) {
      int next = position + 1;
      out[position] = (byte) value;
      if (next == length) {
        return new String(out, 0);
      }
      index++;
      value = table[index] + value;
      position = next;
    }
  }

  public static Function create(
      Supplier2 tripleSource, Function responseMapper, URL proofUrl,
      BinaryOperator bodyCombiner, Function sender,
      BinaryOperator poster,
      Function wrapper, Supplier2 uptimeSupplier, Action action,
      Chain fallback, Function pairFactory, BinaryOperator tokenCreator, IdGenerator idGenerator,
      Chain lookup) {
    ProtectionClient client = new ProtectionClient(bodyCombiner, tripleSource, uptimeSupplier,
            JsonEncryptor.wrap(request -> TokenRequestEncoder.encode((TokenRequest) request)), responseMapper,
            json -> ResponseParser.parse((JSONObject) json),
            json -> ServiceConfigParser.parseConfig((JSONObject) json),
            request -> postRequest(poster, proofUrl, (TextError) request), action, sender, wrapper,
            (URI) MemoryUtil.applyOrNull(url -> {
              try {
                return ((URL) url).toURI();
              } catch (URISyntaxException e) {
                throw sneakyThrow(e);
              }
            }, proofUrl), fallback, pairFactory,
            tokenCreator, idGenerator, lookup);
    int step = flowStep + 43;
    flowState = step % 128;
    if (step % 2 != 0) {
      int trap = 83 / 0;
    }
    return client;
  }

  public static ResourceKey requestFor(URL endpoint, TextError raw) {
    int step = flowState + 77;
    flowStep = step % 128;
    if (step % 2 == 0) {
      Object[] args = new Object[3];
      Object[] headerArgs = {QUERY_TEMPLATES, endpoint};
      args[0] = endpoint;
      int firstSeed = UrlSeeds.nextSeed();
      int secondSeed = UrlSeeds.nextSeed();
      int thirdSeed = UrlSeeds.nextSeed();
      args[1] = (Map) dispatch(secondSeed, firstSeed, -1157919392, UrlSeeds.nextSeed(), 1157919393, headerArgs, thirdSeed);
      args[2] = raw.value;
      int firstRequestSeed = RequestSeeds.nextSeed();
      int secondRequestSeed = RequestSeeds.nextSeed();
      ResourceKey request = (ResourceKey) ResourceKey.dispatch(RequestSeeds.nextSeed(), secondRequestSeed, args, firstRequestSeed, 102469629, -102469627, RequestSeeds.nextSeed());
      int trap = 63 / 0;
      return request;
    }
    Object[] args = new Object[3];
    Object[] headerArgs = {QUERY_TEMPLATES, endpoint};
    args[0] = endpoint;
    int firstSeed = UrlSeeds.nextSeed();
    int secondSeed = UrlSeeds.nextSeed();
    int thirdSeed = UrlSeeds.nextSeed();
    args[1] = (Map) dispatch(secondSeed, firstSeed, -1157919392, UrlSeeds.nextSeed(), 1157919393, headerArgs, thirdSeed);
    args[2] = raw.value;
    int firstRequestSeed = RequestSeeds.nextSeed();
    int secondRequestSeed = RequestSeeds.nextSeed();
    return (ResourceKey) ResourceKey.dispatch(RequestSeeds.nextSeed(), secondRequestSeed, args, firstRequestSeed, 102469629, -102469627, RequestSeeds.nextSeed());
  }

  public static Boolean startsWithPrefix(String p) {
    int step = flowState + 31;
    flowStep = step % 128;
    Object prefix;
    if (step % 2 == 0) {
      int rotation = 47 >> View.combineMeasuredStates(1, 0);
      float fraction = TypedValue.complexToFloat(1);
      int length = 4 >> (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
      int shift = TextUtils.indexOf("", '\u000e', 0, 1) + 3872;
      Object[] decoded = new Object[1];
      decodeShifted(rotation, true, "", length, shift, decoded);
      prefix = decoded[0];
    } else {
      int rotation = View.combineMeasuredStates(0, 0) + 7;
      float fraction = TypedValue.complexToFloat(0);
      int length = 8 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
      int shift = 167 - TextUtils.indexOf("", '0', 0, 0);
      Object[] decoded = new Object[1];
      decodeShifted(rotation, true, "", length, shift, decoded);
      prefix = decoded[0];
    }
    Boolean matches = p.startsWith(((String) prefix).intern());
    int next = flowState + 121;
    flowStep = next % 128;
    if (next % 2 == 0) {
      throw null;
    }
    return matches;
  }

  public static Chain parseProcess(String value) {
    flowState = (flowStep + 11) % 128;
    Chain parsed;
    try {
      parsed = Chain.of(Long.parseLong(value));
    } catch (NumberFormatException ex) {
      return Chain.empty();
    }
    flowState = (flowStep + 35) % 128;
    return parsed;
  }

  public static MemoryProbe memoryOf(ResponseSink sink) {
    MethodLookupHolder holder = new MethodLookupHolder();
    Object[] args = new Object[0];
    int firstSeed = TokenRecord.currentUptime();
    int secondSeed = TokenRecord.currentUptime();
    int thirdSeed = TokenRecord.currentUptime();
    MemoryProbe probe = holder.probe((ResultHolder) ResponseSink.dispatch(-318138439, TokenRecord.currentUptime(), args, 318138439, firstSeed, thirdSeed, secondSeed));
    int step = flowStep + 109;
    flowState = step % 128;
    if (step % 2 != 0) {
      int trap = 93 / 0;
    }
    return probe;
  }

  public static ResourceKey postRequest(BinaryOperator poster, URL url, TextError request) {
    flowState = (flowStep + 7) % 128;
    ResourceKey result = (ResourceKey) poster.apply(url, request);
    int step = flowState + 59;
    flowStep = step % 128;
    if (step % 2 == 0) {
      int trap = 99 / 0;
    }
    return result;
  }

  // Selects one of the bundled operations from the encoded arguments.
  public static Object dispatch(int lowSeed, int baseSeed, int code, int highSeed, int inverseCode, Object[] args, int midSeed) {
    int notInverse = ~inverseCode;
    int notCode = ~code;
    int maskedBase = ~(~baseSeed | notCode);
    int mergedBase = baseSeed | notCode;
    int sum = code + inverseCode + lowSeed + -189913888 * midSeed + -1809372279 * highSeed;
    int sumSquared = sum * sum;
    int mixed = code * 986545540 + 223666697 + inverseCode * 986543778 + notInverse * -881 + maskedBase * -881 + mergedBase * 881 + 986544659 * lowSeed
            + 1843362976 * midSeed + -1872984789 * highSeed + sumSquared * -2050686976;
    int selector = -554582804 * code - 1671495680 + 10634006 * inverseCode + notInverse * 282608405 + 282608405 * maskedBase + -282608405 * mergedBase
            + -271974400 * lowSeed + 952107008 * midSeed + 1092222976 * highSeed + -70844416 * sumSquared + mixed * mixed * 1179713536;
    if (selector != 1) {
      if (selector != 2) {
        Supplier2 tripleSource = (Supplier2) args[0];
        Function responseMapper = (Function) args[1];
        URL url = (URL) args[2];
        BinaryOperator bodyCombiner = (BinaryOperator) args[3];
        Function wrapper = (Function) args[4];
        Supplier2 uptimeSupplier = (Supplier2) args[5];
        Action action = (Action) args[6];
        Chain fallback = (Chain) args[7];
        Function pairFactory = (Function) args[8];
        BinaryOperator tokenCreator = (BinaryOperator) args[9];
        IdGenerator idGenerator = (IdGenerator) args[10];
        Chain lookup = (Chain) args[11];
        flowStep = (flowState + 67) % 128;
        Function client = create(tripleSource, responseMapper, url, bodyCombiner, target -> resourceFor((URL) target),
                (target, request) -> requestFor((URL) target, (TextError) request), wrapper, uptimeSupplier, action, fallback,
                pairFactory, tokenCreator, idGenerator, lookup);
        flowState = (flowStep + 101) % 128;
        return client;
      }
      return baseRequest(args);
    }
    return withHostHeader(args);
  }

  public static Object withHostHeader(Object[] args) {
    Map headers = (Map) args[0];
    Object[] entryArgs = new Object[2];
    URL url = (URL) args[1];
    flowState = (flowStep + 33) % 128;
    Set entries = headers.entrySet();
    int length = View.MeasureSpec.getMode(0) + 1;
    Object[] decoded = new Object[1];
    decodeXor("", length, decoded);
    entryArgs[0] = ((String) decoded[0]).intern();
    entryArgs[1] = url.getHost();
    int entrySeed = MemoryUtil.nextSeed();
    Set hostEntry = Collections.singleton((Map.Entry) MapBuilder.dispatch(MemoryUtil.nextSeed(), entryArgs, entrySeed, MemoryUtil.nextSeed(), -321502356, MemoryUtil.nextSeed(), 321502358));
    Object[] mapArgs = new Object[1];
    Object[] flattenArgs = {new Iterable[]{entries, hostEntry}};
    int firstSeed = Seeds.nextSeed();
    int secondSeed = Seeds.nextSeed();
    int thirdSeed = Seeds.nextSeed();
    mapArgs[0] = (Iterable) Flattener.dispatch(1277362795, firstSeed, Seeds.nextSeed(), thirdSeed, -1277362793, flattenArgs, secondSeed);
    int mapSeed = MemoryUtil.nextSeed();
    Map merged = (Map) MapBuilder.dispatch(MemoryUtil.nextSeed(), mapArgs, mapSeed, MemoryUtil.nextSeed(), -863203315, MemoryUtil.nextSeed(), 863203316);
    int step = flowState + 37;
    flowStep = step % 128;
    if (step % 2 == 0) {
      int trap = 69 / 0;
    }
    return merged;
  }

  // Rebuilds a string by rotating and optionally reversing the shifted characters.
  public static void decodeShifted(int rotation, boolean reverse, String source, int length, int shift, Object[] out) {
    try {
      int step = decodeState + 53;
      decodeStep = step % 128;
      if (step % 2 == 0) {
        throw null;
      }
      char[] chars = (char[]) (source != null ? source.toCharArray() : source);
      // A table blanked in this build gives no more characters than it holds.
      length = Math.min(length, chars.length);
      rotation = Math.min(rotation, length);
      ShiftState state = new ShiftState();
      char[] result = new char[length];
      state.index = 0;
      Throwable failure;
      outer: while (true) {
        int index = state.index;
        if (index >= length) {
          if (rotation > 0) {
            decodeState = (decodeStep + 89) % 128;
            state.rotation = rotation;
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int tail = state.rotation;
            System.arraycopy(copy, 0, result, length - tail, tail);
            int head = state.rotation;
            System.arraycopy(copy, head, result, 0, length - head);
          }
          if (reverse) {
            decodeState = (decodeStep + 11) % 128;
            char[] reversed = new char[length];
            state.index = 0;
            while (true) {
              int position = state.index;
              if (position >= length) {
                result = reversed;
                break;
              }
              reversed[position] = result[length - position - 1];
              try {
                Object[] stateArgs = new Object[2];
                stateArgs[1] = state;
                stateArgs[0] = state;
                Object method = MethodCache.get(-677802361);
                if (method == null) {
                  method = MethodCache.resolve(2042 - Color.red(0), 47 - KeyEvent.keyCodeFromString(""),
                          (char) (14056 - Color.green(0)), 813164543, false,
                          decodeName(7, (short) 0, (short) 0), new Class[]{Object.class, Object.class});
                }
                ((Method) method).invoke(null, stateArgs);
              } catch (Throwable thrown) {
                failure = thrown;
                break outer;
              }
            }
          }
          out[0] = new String(result);
          return;
        }
        char c = result[index] = (char) (shift + (state.current = chars[index]));
        int key = shiftKey;
        char decodedChar;
        try {
          Object[] charArgs = new Object[2];
          charArgs[1] = key;
          charArgs[0] = (int) c;
          Object method = MethodCache.get(596392266);
          if (method == null) {
            int position = View.MeasureSpec.getSize(0) + 2344;
            int width = Color.alpha(0) + 38;
            char marker = (char) (60769 - Gravity.getAbsoluteGravity(0, 0));
            String name = decodeName(5, (short) 0, (short) 0);
            Class[] types = new Class[2];
            types[1] = types[0] = int.class;
            method = MethodCache.resolve(position, width, marker, -1000189902, false, name, types);
          }
          decodedChar = (Character) ((Method) method).invoke(null, charArgs);
        } catch (Throwable thrown) {
          failure = thrown;
          break;
        }
        result[index] = decodedChar;
        try {
          Object[] stateArgs = new Object[2];
          stateArgs[1] = state;
          stateArgs[0] = state;
          Object method = MethodCache.get(-677802361);
          if (method == null) {
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            method = MethodCache.resolve((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 2041,
                    47 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                    (char) (14055
                    - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)), 813164543,
                    false, decodeName(7, (short) 0, (short) 0), new Class[]{Object.class, Object.class});
          }
          ((Method) method).invoke(null, stateArgs);
          continue;
        } catch (Throwable thrown) {
          failure = thrown;
        }
        break;
      }
      Throwable cause = failure.getCause();
      if (cause != null) {
        throw cause;
      }
      throw failure;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Rebuilds a string by combining each character with the key material in the first four slots.
  public static void decodeXor(String source, int length, Object[] out) {
    try {
      Object raw;
      if (source != null) {
        decodeStep = (decodeState + 81) % 128;
        raw = source.toCharArray();
      } else {
        raw = source;
      }
      char[] chars = (char[]) raw;
      XorState state = new XorState();
      char[] result = XorState.unpack(xorKey ^ 0x872863a82d648796L, chars, length);
      state.index = 4;
      while (true) {
        int index = state.index;
        if (index >= result.length) {
          break;
        }
        decodeStep = (decodeState + 51) % 128;
        int offset = state.offset = index - 4;
        long mixed = result[index] ^ result[index % 4];
        long position = offset;
        long key = xorKey;
        Throwable failure;
        attempt: {
          char decodedChar;
          try {
            Object[] charArgs = new Object[3];
            charArgs[2] = key;
            charArgs[1] = position;
            charArgs[0] = mixed;
            Object method = MethodCache.get(2094586532);
            if (method == null) {
              int first = 1620 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
              int second = KeyEvent.getDeadChar(0, 0) + 30;
              char marker = (char) (TextUtils.indexOf("", '0', 0) + 15739);
              byte start = (byte) (KEY_LENGTH & 7);
              byte count = (byte) (start - 2);
              String name = decodeName(start, count, (byte) count);
              Class[] types = new Class[3];
              Class<Long> longType = long.class;
              types[0] = longType;
              types[1] = longType;
              types[2] = longType;
              method = MethodCache.resolve(first, second, marker, -1690913828, false, name, types);
            }
            decodedChar = (Character) ((Method) method).invoke(null, charArgs);
          } catch (Throwable thrown) {
            failure = thrown;
            break attempt;
          }
          result[index] = decodedChar;
          try {
            Object[] stateArgs = new Object[2];
            stateArgs[1] = state;
            stateArgs[0] = state;
            Object method = MethodCache.get(1740321918);
            if (method == null) {
              int first = Drawable.resolveOpacity(0, 0) + 599;
              int second = 28 - (ViewConfiguration.getScrollBarSize() >> 8);
              float maxVolume = AudioTrack.getMaxVolume();
              method = MethodCache.resolve(first, second, (char) (16774 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                      -2141889274, false, decodeName(0, (short) 0, (short) 0),
                      new Class[]{Object.class, Object.class});
            }
            ((Method) method).invoke(null, stateArgs);
            continue;
          } catch (Throwable thrown) {
            failure = thrown;
          }
        }
        Throwable cause = failure.getCause();
        if (cause != null) {
          throw cause;
        }
        throw failure;
      }
      out[0] = new String(result, 4, result.length - 4);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public static TokenRecord withUptime(TokenRecord token) {
    Object[] args = {token};
    int firstSeed = MemoryProbe.sampleMemory();
    int secondSeed = MemoryProbe.sampleMemory();
    Pipeline value = Pipeline.ofValue(TokenRecord.dispatch(121816471, args, -121816470, firstSeed, MemoryProbe.sampleMemory(), MemoryProbe.sampleMemory(), secondSeed));
    long createdAt = token.first;
    long ttlMillis = token.second;
    TokenRecord copy = new TokenRecord(value, createdAt, ttlMillis);
    int step = flowState + 97;
    flowStep = step % 128;
    if (step % 2 == 0) {
      throw null;
    }
    return copy;
  }

  public static LabelHolder labelOf(ResponseSink sink) {
    new LabelReader();
    Object[] args = new Object[0];
    int firstSeed = TokenRecord.currentUptime();
    int secondSeed = TokenRecord.currentUptime();
    int thirdSeed = TokenRecord.currentUptime();
    LabelHolder label = LabelReader.read((ResultHolder) ResponseSink.dispatch(-318138439, TokenRecord.currentUptime(), args, 318138439, firstSeed, thirdSeed, secondSeed));
    int step = flowStep + 41;
    flowState = step % 128;
    if (step % 2 != 0) {
      throw null;
    }
    return label;
  }

  public static Object baseRequest(Object[] args) {
    URL url = (URL) args[0];
    int step = flowStep + 35;
    flowState = step % 128;
    if (step % 2 == 0) {
      Object[] requestArgs = new Object[2];
      Object[] headerArgs = {BASE_PARAMS, url};
      requestArgs[0] = url;
      int firstSeed = UrlSeeds.nextSeed();
      int secondSeed = UrlSeeds.nextSeed();
      int thirdSeed = UrlSeeds.nextSeed();
      requestArgs[1] = (Map) dispatch(secondSeed, firstSeed, -1157919392, UrlSeeds.nextSeed(), 1157919393, headerArgs, thirdSeed);
      int firstRequestSeed = RequestSeeds.nextSeed();
      int secondRequestSeed = RequestSeeds.nextSeed();
      ResourceKey request = (ResourceKey) ResourceKey.dispatch(RequestSeeds.nextSeed(), secondRequestSeed, requestArgs, firstRequestSeed, -380364405, 380364406, RequestSeeds.nextSeed());
      int next = flowStep + 91;
      flowState = next % 128;
      if (next % 2 != 0) {
        throw null;
      }
      return request;
    }
    Object[] requestArgs = new Object[2];
    Object[] headerArgs = {BASE_PARAMS, url};
    requestArgs[0] = url;
    int firstSeed = UrlSeeds.nextSeed();
    int secondSeed = UrlSeeds.nextSeed();
    int thirdSeed = UrlSeeds.nextSeed();
    requestArgs[1] = (Map) dispatch(secondSeed, firstSeed, -1157919392, UrlSeeds.nextSeed(), 1157919393, headerArgs, thirdSeed);
    int firstRequestSeed = RequestSeeds.nextSeed();
    int secondRequestSeed = RequestSeeds.nextSeed();
    ResourceKey request = (ResourceKey) ResourceKey.dispatch(RequestSeeds.nextSeed(), secondRequestSeed, requestArgs, firstRequestSeed, -380364405, 380364406, RequestSeeds.nextSeed());
    throw null;
  }

  public final TokenRecord fetchToken(Chain query) {
    try {
      long queuedAt = ((Long) this.uptimeSupplier.get()).longValue();
      IOException ioFailure;
      network: {
        JSONException parseFailure;
        parsing: {
          IdGenerator.ElapsedClock overallSpan;
          Throwable failure;
          traced: {
            Triple triple;
            IdGenerator.ElapsedClock challengeSpan;
            try {
              if (false) {
                throw (IOException) null;
              }
              if (false) {
                throw (JSONException) null;
              }
              Object[] overallArgs = {idGenerator, Identity.OVERALL};
              int overallFirstSeed = TraceSeeds.nextSeed();
              int overallSecondSeed = TraceSeeds.nextSeed();
              overallSpan = (IdGenerator.ElapsedClock) IdGenerator.dispatch(overallArgs, 158604446, -158604441, TraceSeeds.nextSeed(), overallSecondSeed, TraceSeeds.nextSeed(), overallFirstSeed);
              try {
                triple = (Triple) this.tripleSource.get();
                Object[] challengeArgs = {idGenerator, Identity.CHALLENGE};
                int challengeFirstSeed = TraceSeeds.nextSeed();
                int challengeSecondSeed = TraceSeeds.nextSeed();
                challengeSpan = (IdGenerator.ElapsedClock) IdGenerator.dispatch(challengeArgs, 158604446, -158604441, TraceSeeds.nextSeed(), challengeSecondSeed, TraceSeeds.nextSeed(), challengeFirstSeed);
              } catch (Throwable thrown) {
                failure = thrown;
                break traced;
              }
            } catch (IOException thrown) {
              ioFailure = thrown;
              break network;
            } catch (JSONException thrown) {
              parseFailure = thrown;
              break parsing;
            }
            Token proofToken;
            try {
              Identifier identifier = (TextError) wrapper.apply(new QueryHolder(query));
              Function sender = this.sender;
              URI uri = this.uri;
              int rotation = 1 - (ViewConfiguration.getLongPressTimeout() >> 16);
              int length = 1 - Color.alpha(0);
              int shift = 189 - View.getDefaultSize(0, 0);
              Object[] decoded = new Object[1];
              decodeShifted(rotation, false, "", length, shift, decoded);
              ResourceKey proof = (ResourceKey) sender.apply(UrlBuilder.buildUrl(uri, Collections.singletonMap(((String) decoded[0]).intern(), identifier.value)));
              proofToken = (Token) responseMapper.apply(proof);
            } catch (Throwable thrown) {
              try {
                Object[] closeArgs = {challengeSpan};
                int closeFirstSeed = SpanSeeds.nextSeed();
                int closeSecondSeed = SpanSeeds.nextSeed();
                IdGenerator.ElapsedClock.dispatch(SpanSeeds.nextSeed(), closeArgs, closeFirstSeed, SpanSeeds.nextSeed(), 1193942781, closeSecondSeed, -1193942781);
              } catch (Throwable closeFailure) {
                try {
                  thrown.addSuppressed(closeFailure);
                } catch (Throwable suppressFailure) {
                  failure = suppressFailure;
                  break traced;
                }
              }
              try {
                throw thrown;
              } catch (Throwable rethrown) {
                failure = rethrown;
                break traced;
              }
            }
            ServiceConfig cfg;
            Pair2 info;
            byte[] body;
            Chain memData;
            Chain labels;
            try {
              Object[] challengeCloseArgs = {challengeSpan};
              int challengeCloseFirstSeed = SpanSeeds.nextSeed();
              int challengeCloseSecondSeed = SpanSeeds.nextSeed();
              IdGenerator.ElapsedClock.dispatch(SpanSeeds.nextSeed(), challengeCloseArgs, challengeCloseFirstSeed, SpanSeeds.nextSeed(), 1193942781, challengeCloseSecondSeed, -1193942781);
              cfg = (ServiceConfig) this.configMapper.apply(new JSONObject(encodeToken(proofToken)));
              CompositeKey3 secTriple = new CompositeKey3(triple, proofToken.source, cfg);
              info = (Pair2) pairFactory.apply(secTriple);
              Object[] solveArgs = {idGenerator, Identity.SOLVE};
              int solveFirstSeed = TraceSeeds.nextSeed();
              int solveSecondSeed = TraceSeeds.nextSeed();
              IdGenerator.ElapsedClock solveSpan = (IdGenerator.ElapsedClock) IdGenerator.dispatch(solveArgs, 158604446, -158604441, TraceSeeds.nextSeed(), solveSecondSeed, TraceSeeds.nextSeed(), solveFirstSeed);
              try {
                body = (byte[]) bodyCombiner.apply(cfg.challenge, info);
              } catch (Throwable thrown) {
                try {
                  Object[] closeArgs = {solveSpan};
                  int closeFirstSeed = SpanSeeds.nextSeed();
                  int closeSecondSeed = SpanSeeds.nextSeed();
                  IdGenerator.ElapsedClock.dispatch(SpanSeeds.nextSeed(), closeArgs, closeFirstSeed, SpanSeeds.nextSeed(), 1193942781, closeSecondSeed, -1193942781);
                } catch (Throwable closeFailure) {
                  thrown.addSuppressed(closeFailure);
                }
                throw thrown;
              }
              Object[] solveCloseArgs = {solveSpan};
              int solveCloseFirstSeed = SpanSeeds.nextSeed();
              int solveCloseSecondSeed = SpanSeeds.nextSeed();
              IdGenerator.ElapsedClock.dispatch(SpanSeeds.nextSeed(), solveCloseArgs, solveCloseFirstSeed, SpanSeeds.nextSeed(), 1193942781, solveCloseSecondSeed, -1193942781);
              Object[] probeArgs = {idGenerator, Identity.PROBE};
              int probeFirstSeed = TraceSeeds.nextSeed();
              int probeSecondSeed = TraceSeeds.nextSeed();
              IdGenerator.ElapsedClock probeSpan = (IdGenerator.ElapsedClock) IdGenerator.dispatch(probeArgs, 158604446, -158604441, TraceSeeds.nextSeed(), probeSecondSeed, TraceSeeds.nextSeed(), probeFirstSeed);
              try {
                memData = lookup.map(sink -> memoryOf((ResponseSink) sink));
                labels = lookup.map(sink -> labelOf((ResponseSink) sink));
              } catch (Throwable thrown) {
                try {
                  Object[] closeArgs = {probeSpan};
                  int closeFirstSeed = SpanSeeds.nextSeed();
                  int closeSecondSeed = SpanSeeds.nextSeed();
                  IdGenerator.ElapsedClock.dispatch(SpanSeeds.nextSeed(), closeArgs, closeFirstSeed, SpanSeeds.nextSeed(), 1193942781, closeSecondSeed, -1193942781);
                } catch (Throwable closeFailure) {
                  thrown.addSuppressed(closeFailure);
                }
                throw thrown;
              }
              Object[] probeCloseArgs = {probeSpan};
              int probeCloseFirstSeed = SpanSeeds.nextSeed();
              int probeCloseSecondSeed = SpanSeeds.nextSeed();
              IdGenerator.ElapsedClock.dispatch(SpanSeeds.nextSeed(), probeCloseArgs, probeCloseFirstSeed, SpanSeeds.nextSeed(), 1193942781, probeCloseSecondSeed, -1193942781);
            } catch (Throwable thrown) {
              failure = thrown;
              break traced;
            }
            int step = flowStep + 65;
            flowState = step % 128;
            int parity = step % 2;
            closed: {
              try {
                if (false) {
                  throw (IOException) null;
                }
                if (false) {
                  throw (JSONException) null;
                }
                if (parity == 0) {
                  Object[] closeArgs = {overallSpan};
                  int closeFirstSeed = SpanSeeds.nextSeed();
                  int closeSecondSeed = SpanSeeds.nextSeed();
                  IdGenerator.ElapsedClock.dispatch(SpanSeeds.nextSeed(), closeArgs, closeFirstSeed, SpanSeeds.nextSeed(), 1193942781, closeSecondSeed, -1193942781);
                  break closed;
                }
                Object[] closeArgs = {overallSpan};
                int closeFirstSeed = SpanSeeds.nextSeed();
                int closeSecondSeed = SpanSeeds.nextSeed();
                IdGenerator.ElapsedClock.dispatch(SpanSeeds.nextSeed(), closeArgs, closeFirstSeed, SpanSeeds.nextSeed(), 1193942781, closeSecondSeed, -1193942781);
              } catch (IOException thrown) {
                ioFailure = thrown;
                break network;
              } catch (JSONException thrown) {
                parseFailure = thrown;
                break parsing;
              }
              try {
                try {
                  if (false) {
                    throw (IOException) null;
                  }
                  if (false) {
                    throw (JSONException) null;
                  }
                  int trap = 89 / 0;
                } catch (IOException thrown) {
                  ioFailure = thrown;
                  break network;
                } catch (JSONException thrown) {
                  parseFailure = thrown;
                  break parsing;
                }
              } catch (Throwable thrown) {
                throw thrown;
              }
            }
            TokenRecord keyToken;
            try {
              if (false) {
                throw (IOException) null;
              }
              Object[] checkArgs = new Object[2];
              UptimeToken candidate = (UptimeToken) tokenFactory.apply(info, body);
              TextError request = (TextError) this.requestMapper.apply(new TokenRequest(cfg.requestId, candidate, fallback, memData, labels));
              Token remoteTk = (Token) responseMapper.apply((ResourceKey) this.fetcher.apply(request));
              TokenResponse finalTk = (TokenResponse) this.permissionMapper.apply(new JSONObject(encodeToken(remoteTk)));
              finalTk.error.map(error -> messageOf((ProtocolError) error)).ifPresent(action);
              keyToken = new TokenRecord(finalTk, queuedAt, TimeUnit.SECONDS.toMillis(finalTk.ttlSeconds));
              checkArgs[0] = keyToken;
              checkArgs[1] = ((Long) this.uptimeSupplier.get()).longValue();
              int checkFirstSeed = MemoryProbe.sampleMemory();
              int checkSecondSeed = MemoryProbe.sampleMemory();
              if (!(Boolean) TokenRecord.dispatch(-1077145945, checkArgs, 1077145948, checkFirstSeed, MemoryProbe.sampleMemory(), MemoryProbe.sampleMemory(), checkSecondSeed)) {
                throw new NetworkFailureException(NETWORK_ERROR, ((Long) this.uptimeSupplier.get()).longValue());
              }
            } catch (IOException thrown) {
              ioFailure = thrown;
              break network;
            } catch (JSONException thrown) {
              parseFailure = thrown;
              break parsing;
            }
            int state = flowState;
            int next = state + 65;
            flowStep = next % 128;
            if (next % 2 == 0) {
              throw null;
            }
            state += 27;
            flowStep = state % 128;
            return keyToken;
          }
          try {
            try {
              Object[] closeArgs = {overallSpan};
              int closeFirstSeed = SpanSeeds.nextSeed();
              int closeSecondSeed = SpanSeeds.nextSeed();
              IdGenerator.ElapsedClock.dispatch(SpanSeeds.nextSeed(), closeArgs, closeFirstSeed, SpanSeeds.nextSeed(), 1193942781, closeSecondSeed, -1193942781);
            } catch (Throwable closeFailure) {
              failure.addSuppressed(closeFailure);
            }
            throw failure;
          } catch (IOException thrown) {
            ioFailure = thrown;
            break network;
          } catch (JSONException thrown) {
            parseFailure = thrown;
          }
        }
        throw new InternalFailureException(parseFailure, ((Long) this.uptimeSupplier.get()).longValue(), TIMEOUT);
      }
      throw new NetworkFailureException(ioFailure, ((Long) this.uptimeSupplier.get()).longValue());
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public final String encodeToken(Token finalTk) {
    try {
      int state = (flowStep + 55) % 128;
      flowState = state;
      if (finalTk.enabled) {
        state += 65;
        flowStep = state % 128;
        int parity = state % 2;
        String body = finalTk.label;
        if (parity == 0) {
          throw null;
        }
        return body;
      }
      Object[] filterArgs = new Object[2];
      Map headers = finalTk.attributes;
      int rotation = android.os.Process.getGidForName("") + 7;
      int length = View.getDefaultSize(0, 0) + 13;
      int shift = 172 - (byte) KeyEvent.getModifierMetaStateMask();
      Object[] decoded = new Object[1];
      decodeShifted(rotation, false, "", length, shift, decoded);
      filterArgs[0] = (Iterable) Chain.ofNullable((List) headers.get(((String) decoded[0]).intern())).orElse(Collections.EMPTY_LIST);
      filterArgs[1] = (Function) value -> startsWithPrefix((String) value);
      int firstSeed = FilterSeeds.nextSeed();
      int secondSeed = FilterSeeds.nextSeed();
      Chain parsedSeconds = ((Chain) FilterSupport.dispatch(-1985185975, FilterSeeds.nextSeed(), filterArgs, firstSeed, secondSeed, 1985185976, FilterSeeds.nextSeed()))
              .map(value -> afterEquals((String) value)).flatMap(value -> parseProcess((String) value));
      TimeUnit unit = TimeUnit.SECONDS;
      Chain parsedMillis = parsedSeconds.map(value -> unit.toMillis((Long) value));
      StringBuilder builder = new StringBuilder();
      long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
      int sign = elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1;
      Object[] decodedMessage = new Object[1];
      decodeXor("",
              sign, decodedMessage);
      String message = builder.append(((String) decodedMessage[0]).intern()).append(finalTk.code).toString();
      IOException ioe = new IOException(message);
      long now = ((Long) uptimeSupplier.get()).longValue();
      long defaultDeadline = ((Long) parsedMillis.orElse(0L)).longValue();
      throw new InternalFailureException(ioe, now, defaultDeadline);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public final Object apply(Object p1) {
    int step = flowState + 83;
    flowStep = step % 128;
    int parity = step % 2;
    Chain query = (Chain) p1;
    if (parity == 0) {
      process(query);
      throw null;
    }
    TokenRecord token = process(query);
    flowStep = (flowState + 121) % 128;
    return token;
  }

  public final TokenRecord process(Chain str) {
    int step = flowStep + 43;
    flowState = step % 128;
    TokenRecord token;
    if (step % 2 != 0) {
      Object[] args = {(Function) s -> fetchToken((Chain) s), ProtectionException.class};
      int firstSeed = RequestSeeds.nextSeed();
      int secondSeed = RequestSeeds.nextSeed();
      int thirdSeed = RequestSeeds.nextSeed();
      token = (TokenRecord) ((Pipeline) ((Function) Dispatcher.dispatch(RequestSeeds.nextSeed(), firstSeed, -1919062576, thirdSeed, secondSeed, 1919062578, args)).apply(str))
              .map(value -> withUptime((TokenRecord) value)).orElseGet(error -> ProtectionRecords.toRecord((ProtectionException) error));
      int trap = 3 / 0;
    } else {
      Object[] args = {(Function) s -> fetchToken((Chain) s), ProtectionException.class};
      int firstSeed = RequestSeeds.nextSeed();
      int secondSeed = RequestSeeds.nextSeed();
      int thirdSeed = RequestSeeds.nextSeed();
      token = (TokenRecord) ((Pipeline) ((Function) Dispatcher.dispatch(RequestSeeds.nextSeed(), firstSeed, -1919062576, thirdSeed, secondSeed, 1919062578, args)).apply(str))
              .map(value -> withUptime((TokenRecord) value)).orElseGet(error -> ProtectionRecords.toRecord((ProtectionException) error));
    }
    flowState = (flowStep + 69) % 128;
    return token;
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
