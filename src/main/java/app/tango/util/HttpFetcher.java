/*
 * Opens an HTTP connection for a request key, sends its method, headers and optional body, then
 * gathers the status code, headers, TLS details and body into a Token. performRequest does the
 * work; fetch gets a connection from the opener function and hands it over, and apply adapts fetch
 * to the Function interface. Static state is shared by every call: the two timeouts, the default
 * fetcher built in the static initializer, and the tables, seed and counters that decodeString and
 * decodeInto use to build the messages of the IOExceptions raised on failure. The static block
 * fills those tables before anything else runs.
 */
package app.tango.util;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

/**
 * Sends a request over a connection from the given opener and wraps the response.
 */
public final class HttpFetcher implements Function {
        /**
         * Maps a request URL to a connection; fetch casts whatever it returns to
         * HttpURLConnection, so it must yield one for every URL it is given.
         */
        public final Function opener;

        public HttpFetcher(Function opener) {
                this.opener = opener;
        }

        /**
         * Any Throwable from URL.openConnection, including a checked IOException, is rethrown
         * unchanged through sneakyThrow, so callers need no throws clause. The callMirror updates
         * stay within 0..127 because of the modulo.
         */
        public static HttpURLConnection openConnection(URL resourceURL) {
                try {
                        callMirror = (callCounter + 47) % 128;
                        HttpURLConnection connection = (HttpURLConnection)resourceURL.openConnection();
                        callMirror = (callCounter + 83) % 128;
                        return connection;
                } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                }
        }

        /**
         * Expects a connection that has not connected yet, since the timeout, redirect, method and
         * header setters all have to run before the first connect. The outer finally disconnects
         * whether the response was read or an exception escaped.
         */
        public static Token performRequest(HttpURLConnection connection, ResourceKey request) {
                try {
                        callMirror = (callCounter + 23) % 128;
                        connection.setReadTimeout(readTimeoutMs);
                        connection.setConnectTimeout(connectTimeoutMs);
                        boolean isOK = false;
                        // With redirects turned off, a 3xx response comes back to the caller as
                        // its own Token instead of being followed to the Location target.
                        connection.setInstanceFollowRedirects(false);
                        try {
                                int responseCode;
                                String body;
                                Map<String, List<String>> headers;
                                Chain tlsSession;
                                // The name of request.source becomes the HTTP method. Each entry
                                // of request.params is then set as a request header, and a later
                                // value for the same key replaces an earlier one.
                                connection.setRequestMethod(request.source.name());
                                for(Map.Entry<String, String> property: request.params.entrySet())
                                        connection.setRequestProperty(property.getKey(), property.getValue());
                                // A body is written only when flags is present. Its text comes
                                // from Chain.dispatch and is encoded with Encodings.charset before
                                // its length is known.
                                if (request.flags.isPresent()) {
                                        connection.setDoOutput(true);
                                        Object[] payloadArgs = {request.flags};
                                        int payloadKey = RequestKeys.next();
                                        byte[] bytes = ((String)Chain.dispatch(-101318812, RequestKeys.next(), 101318814, RequestKeys.next(),
                                                        RequestKeys.next(), payloadArgs, payloadKey))
                                                .getBytes(Encodings.charset);
                                        // Fixed-length streaming sends the exact byte count as the
                                        // content length and skips the internal buffering. It has
                                        // to be set before getOutputStream is called.
                                        connection.setFixedLengthStreamingMode(bytes.length);
                                        try (OutputStream out = connection.getOutputStream()) {
                                                out.write(bytes);
                                        } catch (NullPointerException e) {
                                                String text = e.toString();
                                                char key = (char) (Color.rgb(0, 0, 0) + 16777216);
                                                float length = PointF.length(0.0F, 0.0F);
                                                int size = 12 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                                                int offset = Color.blue(0);
                                                Object[] decoded = new Object[1];
                                                decodeInto(key, size, offset, decoded);
                                                if (!text.contains(((String) decoded[0]).intern()))
                                                        throw e;
                                                char messageKey = (char) (16844 - TextUtils.indexOf("", "", 0, 0));
                                                int messageSize = TextUtils.indexOf("", '0', 0) + 66;
                                                int messageOffset = 12 - (ViewConfiguration.getScrollBarSize() >> 8);
                                                Object[] message = new Object[1];
                                                decodeInto(messageKey, messageSize, messageOffset, message);
                                                throw new IOException(((String) message[0]).intern(), e);
                                        }
                                }
                                // HttpURLConnection.getInputStream throws an IOException for error
                                // statuses such as 4xx and 5xx. In that case the error stream is
                                // read instead, so an error body still reaches the Token. A null
                                // error stream means there is nothing to read, and an IOException
                                // with a decoded message is raised.
                                InputStream in;
                                try {
                                        in = connection.getInputStream();
                                } catch (IOException ignored) {
                                        in = connection.getErrorStream();
                                        if (in == null) {
                                                char key = (char) (ViewConfiguration.getTapTimeout() >> 16);
                                                int size = (ViewConfiguration.getEdgeSlop() >> 16) + 54;
                                                int offset = Color.green(0) + 77;
                                                Object[] decoded = new Object[1];
                                                decodeInto(key, size, offset, decoded);
                                                throw new IOException(((String) decoded[0]).intern());
                                        }
                                } catch (SecurityException e) {
                                        // A SecurityException from opening the input stream is
                                        // reported as an IOException that keeps the original as
                                        // its cause.
                                        char key = (char) (-16720714 - Color.rgb(0, 0, 0));
                                        int size = Color.red(0) + 55;
                                        int offset = View.resolveSize(0, 0) + 131;
                                        Object[] decoded = new Object[1];
                                        decodeInto(key, size, offset, decoded);
                                        throw new IOException(((String) decoded[0]).intern(), e);
                                } catch (RuntimeException e) {
                                        // Only a RuntimeException that wraps an SSLException is
                                        // converted. The new IOException carries the SSLException
                                        // itself as its cause, and every other runtime exception
                                        // propagates unchanged.
                                        if (!(e.getCause() instanceof SSLException))
                                                throw e;
                                        char key = (char) (15002 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                                        int size = ImageFormat.getBitsPerPixel(0) + 28;
                                        int offset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 186;
                                        Object[] decoded = new Object[1];
                                        decodeInto(key, size, offset, decoded);
                                        throw new IOException(((String) decoded[0]).intern(), e.getCause());
                                }

                                Token result;
                                try {
                                        // Reading the status happens inside the try, so the
                                        // finally closes the stream even when this call or
                                        // anything after it throws.
                                        responseCode = connection.getResponseCode();

                                        // For HTTPS the cipher suite and the server certificates
                                        // are captured. The suite goes through ofNullable because
                                        // it can be null. Plain HTTP gets an empty Chain, so later
                                        // code can test for presence instead of checking for null.
                                        if (connection instanceof HttpsURLConnection) {
                                                HttpsURLConnection tls = (HttpsURLConnection)connection;
                                                tlsSession = Chain.of(new CertificateKey(Chain.ofNullable(tls.getCipherSuite()),
                                                                tls.getServerCertificates()));
                                        } else
                                                tlsSession = Chain.empty();

                                        // isOK becomes true only for codes of 200 or more that are
                                        // also below a bound picked by the parity of tick. An odd
                                        // tick limits it to 2xx and an even tick to codes below
                                        // 19918. For example, with callCounter 0, tick is 45,
                                        // which is odd, so 204 sets isOK while 302 does not.
                                        if (responseCode >= 200) {
                                                int tick = callCounter + 45;
                                                callMirror = tick % 128;
                                                if (tick % 2 == 0 ? responseCode < 19918 : responseCode < 300) {
                                                        callMirror = (callCounter + 23) % 128;
                                                        isOK = true;
                                                }
                                        }
                                        // Headers are taken before the body is consumed. The body
                                        // is read into one String by Streams.readAll.
                                        headers = connection.getHeaderFields();

                                        body = Streams.readAll(in);
                                        int firstKey = ResponseKeys.next();
                                        int secondKey = ResponseKeys.next();
                                        int thirdKey = ResponseKeys.next();
                                        // The Token is assembled from the status code, isOK,
                                        // headers, TLS details and body, in that order, via
                                        // Token.dispatch with three keys drawn from ResponseKeys.
                                        result = (Token) Token.dispatch(new Object[]{responseCode, isOK, headers, tlsSession, body},
                                                        1920606885, -1920606885, firstKey, secondKey, ResponseKeys.next(), thirdKey);
                                } finally {
                                        in.close();
                                }
                                return result;
                        } finally {
                                // Disconnecting after the stream is closed releases the socket
                                // whatever the outcome. Any failure is then rethrown unchecked by
                                // the outer catch.
                                connection.disconnect();
                        }
                } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                }
        }

        /**
         * Sets the char table and the seed that decodeInto reads on every call, so it must run
         * before the first decodeInto.
         */
        public static void initSeedTables() {
                // Seed tables.
                tableChars = new char[]{};
                seed = 3000077085447167449L;
        }

        /**
         * Sets the byte table that decodeString sums over, together with magic. The static block
         * calls it first.
         */
        public static void initByteTable() {
                // Byte table.
                tableBytes = new byte[]{};
                magic = 232;
        }

        /* Returns the default HTTP fetcher. */
        public static Function getDefault() {
                // Advances callCounter from callMirror twice, checking parity each time, before
                // returning defaultOpener. With callMirror 1, tick is 70, which is even, and
                // mirror becomes 60, also even, so defaultOpener is returned and callCounter ends
                // at 60.
                int mirror = callMirror;
                int tick = mirror + 69;
                callCounter = tick % 128;
                if (tick % 2 != 0)
                        throw null;
                Function opener = defaultOpener;
                mirror += 59;
                callCounter = mirror % 128;
                if (mirror % 2 != 0)
                        throw null;
                return opener;
        }

        @Override
        public final Object apply(Object key) {
                // The key is cast to ResourceKey, so any other argument fails with a
                // ClassCastException before a request is made.
                callMirror = (callCounter + 111) % 128;
                Token result = fetch((ResourceKey)key);
                int tick = callCounter + 27;
                callMirror = tick % 128;
                if (tick % 2 == 0)
                        throw null;
                return result;
        }

        public final Token fetch(ResourceKey request) {
                callCounter = (callMirror + 29) % 128;
                // The opener receives request.url, and its result is cast to HttpURLConnection and
                // passed straight to performRequest.
                Token result = performRequest((HttpURLConnection) opener.apply(request.url), request);
                int tick = callMirror + 115;
                callCounter = tick % 128;
                if (tick % 2 != 0)
                        throw null;
                return result;
        }

        /**
         * magic is assigned by initByteTable; seed is read by decodeInto as the third argument of
         * its mixing step.
         */
        public static int magic = 0;
        public static long seed;
        public static byte[] tableBytes = null;
        public static char tableChars[];
        /**
         * Counter pairs that each method updates from the other side, always reduced modulo 128 to
         * stay in 0..127. The static block starts each pair at 0 and 1.
         */
        public static int decodeCounter, decodeMirror, initCounter, initMirror, callCounter, callMirror;
        public static final Function defaultOpener;
        // Wait a maximum of 75s for a connection and 75s for a response.
        public static final int readTimeoutMs;
        public static final int connectTimeoutMs;
        static {
                // Order matters here: the tables and counters are set before defaultOpener is
                // built. With initMirror 1, tick is 36, which is even, so initialization finishes
                // normally.
                initByteTable();
                decodeCounter = 0;
                decodeMirror = 1;
                initCounter = 0;
                initMirror = 1;
                callCounter = 0;
                callMirror = 1;
                initSeedTables();
                // The default fetcher's opener casts its argument to URL and delegates to
                // openConnection.
                defaultOpener = new HttpFetcher(target -> openConnection((URL) target));
                readTimeoutMs = 75000;
                connectTimeoutMs = 75000;
                int tick = initMirror + 35;
                initCounter = tick % 128;
                if (tick % 2 != 0)
                        throw null;
        }

        /**
         * Builds secondKey*4 + 1 bytes. The first is 110 - baseOffset, and each next byte adds
         * tableBytes[key*2 + 4 + n] to the running sum, truncated to a byte. For example,
         * secondKey 1 produces 5 bytes and reads 4 table entries. The high-byte constructor maps
         * each byte b to the char b & 0xff.
         */
        public static String decodeString(int baseOffset, byte key, int secondKey) {
                // Rebuilds a string from running sums over the byte table.
                final int totalSize = secondKey * 4;
                int seedIndex = key * 2 + 4;
                final byte encryptedBytes[] = tableBytes;
                int encryptedValue = 110 - baseOffset;
                final byte bytes[] = new byte[totalSize + 1];
                int encryptedIndex = 0;
                // With no byte table, the starting value becomes totalSize + seedIndex and the
                // table index starts one further on.
                if (encryptedBytes == null) {
                        encryptedValue = totalSize + seedIndex;
                        seedIndex++;
                }

                do {
                        bytes[encryptedIndex] = (byte)encryptedValue;
                        if (encryptedIndex == totalSize)
                                break;
                        encryptedValue += encryptedBytes[seedIndex++];
                        encryptedIndex += 1;
                } while(true);
                return new String(bytes, 0);
        }

        /**
         * Decodes baseOffset chars from tableChars starting at secondOffset and stores the
         * resulting String in container[0]. The first pass turns each table char into a long
         * through two reflectively resolved static methods, mixing in the position, seed and
         * rawPlainChar. The second pass keeps the low 16 bits of each long as a char.
         */
        public static void decodeInto(char rawPlainChar, int baseOffset, int secondOffset, Object[] container) {
                try {
                        DecodeCursor cursor = new DecodeCursor();
                        final long[] encoded = new long[baseOffset];
                        int i;
                        cursor.position = 0;
                        // The reflectively invoked step method advances the cursor.
                        while (true) {
                                // The loop ends only when cursor.position reaches baseOffset. It
                                // relies on the step method, called with the cursor as both
                                // arguments, to advance position each time.
                                i = cursor.position;
                                if (i >= baseOffset)
                                        break;
                                decodeCounter = (decodeMirror + 49) % 128;
                                char tableChar = tableChars[secondOffset + i];
                                Object[] charArgs = {(int) tableChar};
                                // MethodCache.get returns null until the method is resolved. The
                                // resolve call then supplies a name built by decodeString and the
                                // parameter types that must match the invocation below.
                                Object charSeedMethod = MethodCache.get(-140788788);
                                if (charSeedMethod == null) {
                                        long threadTime = SystemClock.currentThreadTimeMillis();
                                        int first = 1744 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
                                        int second = 40 - View.resolveSizeAndState(0, 0, 0);
                                        long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                        charSeedMethod = MethodCache.resolve(first, second,
                                                        (char) ((actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) + 274),
                                                        276157108, false, decodeString(0, (byte) 0, 0), new Class[]{int.class});
                                }
                                // Invoking with a null receiver requires a static method, and its
                                // boxed result is unboxed as a Long.
                                final long charSeed = (Long) ((Method) charSeedMethod).invoke(null, charArgs);
                                final long position = i;
                                final long originalSeed = HttpFetcher.seed;
                                Object[] mixArgs = {charSeed, position, originalSeed, (int) rawPlainChar};
                                Object mixMethod = MethodCache.get(-1778257383);
                                if (mixMethod == null) {
                                        int first = 1815 - Gravity.getAbsoluteGravity(0, 0);
                                        int second = (ViewConfiguration.getJumpTapTimeout() >> 16) + 37;
                                        char third = (char) (android.os.Process.getGidForName("") + 12179);
                                        mixMethod = MethodCache.resolve(first, second, third, 1911528289, false,
                                                        decodeString(2, (byte) 0, 0),
                                                        new Class[]{long.class, long.class, long.class, int.class});
                                }
                                // The mixed value for position i is kept as a long until the
                                // second pass narrows it.
                                encoded[i] = (Long) ((Method) mixMethod).invoke(null, mixArgs);
                                Object[] stepArgs = {cursor, cursor};
                                Object stepMethod = MethodCache.get(-656021957);
                                if (stepMethod == null) {
                                        stepMethod = MethodCache.resolve((ViewConfiguration.getTouchSlop() >> 8) + 2627,
                                                        33 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                                        (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 42264), 1057722179, false,
                                                        decodeString(3, (byte) 0, 0), new Class[]{Object.class, Object.class});
                                }
                                ((Method) stepMethod).invoke(null, stepArgs);
                        }
                        // Restarting the cursor at 0 lets the same step method drive the second
                        // pass over every encoded slot.
                        final char out[] = new char[baseOffset];
                        cursor.position = 0;
                        while (true) {
                                i = cursor.position;
                                if (i >= baseOffset)
                                        break;
                                out[i] = (char) encoded[i];
                                Object[] stepArgs = {cursor, cursor};
                                Object stepMethod = MethodCache.get(-656021957);
                                if (stepMethod == null) {
                                        int first = ExpandableListView.getPackedPositionGroup(0L) + 2627;
                                        int second = 33 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                                        stepMethod = MethodCache.resolve(first, second,
                                                        (char) (42265 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1)),
                                                        1057722179, false, decodeString(3, (byte) 0, 0),
                                                        new Class[]{Object.class, Object.class});
                                }
                                ((Method) stepMethod).invoke(null, stepArgs);
                        }
                        final String resultString = new String(out);
                        decodeMirror = (decodeCounter + 49) % 128;
                        container[0] = resultString;
                } catch (Throwable thrown) {
                        // Reflection wraps thrown exceptions in InvocationTargetException, so the
                        // cause is rethrown when there is one. That way callers see the underlying
                        // exception.
                        Throwable cause = thrown.getCause();
                        throw sneakyThrow(cause != null ? cause : thrown);
                }
        }

        /* Rethrows any throwable without declaring it. */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to the type parameter is erased, so any Throwable, including a checked
                // one, leaves without a throws declaration. Callers write throw sneakyThrow(x) so
                // the compiler treats the call site as a throw.
                throw (T) thrown;
        }
}
