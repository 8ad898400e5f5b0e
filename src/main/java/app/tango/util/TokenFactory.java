/*
 * createToken encodes the bytes of token.value through Base64Codec.dispatch and wraps the text in
 * a TextError. getStartTime reads the process start realtime on the first call and on every
 * 6750886th call after that, truncated to int, and caches it.
 */
package app.tango.util;

public final class TokenFactory {
    public static int counterA;
    public static int cachedStartTime;
    public static int lastState;
    public static int stateD = 1;

    public static TextError createToken(UptimeToken token) {
        Object[] args = {token.value.getBytes(Encodings.charset)};
        int sample = MappingConsumer.maxMemory2();
        String str2 = (String) Base64Codec.dispatch(-2010531426, 2010531427, args,
                MappingConsumer.maxMemory2(), MappingConsumer.maxMemory2(), sample, MappingConsumer.maxMemory2());
        TextError tt = new TextError(str2);
        int seed = stateD;
        // Adds 121 to stateD; with stateD at 1, lastState becomes 122.
        lastState = ((seed ^ 0x79) + ((seed & 0x79) << 1)) % 128;
        return tt;
    }

    public static int getStartTime() {
        return (counterA++ % 6750886 != 0 ? cachedStartTime : (
                cachedStartTime = (int) android.os.Process.getStartElapsedRealtime()));
    }
}
