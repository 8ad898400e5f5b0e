/*
 * Keeps a token-refresh loop for each client that registers over a Messenger, with messages
 * handled on the Looper given to the constructor. A what-1 message creates a Registration keyed by
 * the client's URL and submits a fetch to that client's own single-thread executor. performRequest
 * fetches a token and replies with what 2 when the token changed, or what 3 on failure. It then
 * asks dispatch to schedule the next refresh, which comes back as a what-4 message and resubmits
 * the fetch. A broadcast receiver, registered through dispatch, skips the wait and refetches at
 * once. destroy cancels every client, unregisters the receiver and empties the shared map.
 */
package app.tango.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrorel.protection.android.ipc.ParcelableException;
import com.welrorel.protection.android.ipc.ParcelableToken;
import com.welrorel.protection.android.ipc.ProtectionParams;
import com.welrorel.protection.exceptions.InternalFailureException;
import com.welrorel.protection.exceptions.NetworkFailureException;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ErrorLogger;

// Handles token refresh
public class ProtectionHandler extends Handler {
    // Utility structure to collect a client's state
    public static final class Registration {
        public static int instanceCount;
        public static int idSeed = 1;
        /**
         * Last token stored by storeToken for this client: a record built from the hash of the
         * token string plus its first and second values, so the raw token string is not kept here;
         * null until the first fetch succeeds.
         */
        public TokenRecord token;
        /**
         * Volatile because the handler thread, the receiver and the executor thread (on a failed
         * send) all write it, and executor tasks read it; once true, submitClient schedules
         * nothing and performRequest stops rescheduling.
         */
        public volatile boolean cancelled = false;
        /**
         * One thread per client, so fetches for the same client run one after another and never
         * overlap; after cancel shuts it down, a new submit would be rejected with
         * RejectedExecutionException.
         */
        public final ExecutorService executor = Executors.newSingleThreadExecutor(Thread::new);
        /**
         * The client's URL string; it is both the key in registrations and the obj of the delayed
         * refresh messages, and Handler.removeMessages matches obj by identity, so this same
         * instance must be passed when cancelling.
         */
        public final String packageKey;
        /**
         * Where replies go; a RemoteException from send marks the registration cancelled.
         */
        public final Messenger replyMessenger;
        /**
         * Does the network fetch; submitClient skips registrations whose fetcher is null.
         */
        public final TokenFetcher tokenFetcher;

        public Registration(String packageKey, Messenger replyMessenger, TokenFetcher tokenFetcher) {
            this.packageKey = packageKey;
            this.replyMessenger = replyMessenger;
            this.tokenFetcher = tokenFetcher;
        }

        public final void cancel() {
            int count = instanceCount;
            int masked = count & 0x4b;
            idSeed = (masked + (count ^ 0x4b | masked)) % 128;
            // Set before shutdownNow so that a task interrupted mid-fetch finds the flag already
            // true in its error path and does not schedule another refresh.
            cancelled = true;
            // Interrupts a running fetch and discards a queued one; the executor cannot be
            // restarted, so registering the same URL again builds a new Registration.
            executor.shutdownNow();
            int seed = idSeed;
            int xored = seed ^ 0x57;
            int doubled = -(-((seed & 0x57) << 1));
            int sum = (xored ^ doubled) + ((doubled & xored) << 1);
            instanceCount = sum % 128;
            if (sum % 2 != 0) {
                throw null;
            }
        }
    }

    /**
     * Application context taken in the constructor; registerReceiver in dispatch and
     * unregisterReceiver in destroy both go through this one field, so the receiver is registered
     * and unregistered on the same context.
     */
    public final Context context;

    // Re-requests tokens for all active clients when one of the registered broadcasts arrives
    public final BroadcastReceiver receiver;

    // Outstanding requests, keyed by URL
    public final Map<String, Registration> registrations = new ConcurrentHashMap<>();

    public ProtectionHandler(Context context, Looper looper) {
        super(looper);
        Object[] args = new Object[1];
        // Alias that lets the anonymous receiver reach this handler's registrations and
        // retryClient, since inside the receiver this refers to the receiver.
        ProtectionHandler handler = this;
        receiver = new BroadcastReceiver() {
            // The receiver carries its own decoder with its own keyBytes, counters and key0 to
            // key3, so the strings it decodes use these keys rather than the outer class's.
            public static byte[] keyBytes = null;
            public static int MAX_DEPTH = 0;
            public static int stateA;
            public static int stateB;
            public static int stateC;
            public static int stateD;
            public static char key0;
            public static char key1;
            public static char key2;
            public static char key3;

            static {
                initKeys();
                stateA = 0;
                stateB = 1;
                stateC = 0;
                stateD = 1;
                key0 = '\uf57b';
                key1 = '\u4ca3';
                key2 = '\ube41';
                key3 = '\u73a9';
            }

            // Builds a string of 1 - 3*third bytes, so third must be 0 or negative or the array
            // size goes negative; the loop ends when pos reaches -3*third, and each byte after the
            // first subtracts the next keyBytes entry from the running value. new String(out, 0)
            // is the high-byte constructor, which makes each char the unsigned byte value.
            public static String decodeByte(byte first, byte second, byte third) {
                int last = third * 3;
                int value = 105 - first * 2;
                int index = 3 - second * 3;
                byte[] key = keyBytes;
                byte[] out = new byte[1 - last];
                int end = 0 - last;
                int pos;
                if (key == null) {
                    value = index + -end;
                    pos = 0;
                } else {
                    pos = 0;
                }
                while (true) {
                    out[pos] = (byte) value;
                    int next = pos + 1;
                    if (pos == end) {
                        return new String(out, 0);
                    }
                    index++;
                    value += -key[index];
                    pos = next;
                }
            }

            // Decodes an obfuscated string into out[0]
            public static void decodeString(String encoded, int length, Object[] out) {
                try {
                    // A null input leaves chars null, so chars.length throws NullPointerException,
                    // which the outer catch rethrows.
                    char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
                    CharCursor cursor = new CharCursor();
                    // The output is as long as the input and is filled two chars at a time, so the
                    // input must have even length; an odd length makes the read of the second char
                    // run past the end.
                    char[] decoded = new char[chars.length];
                    cursor.position = 0;
                    char[] pair = new char[2];
                    // Each pass of outer handles the pair at cursor.position; the reflective
                    // advance call at the bottom must move cursor.position forward, or the same
                    // pair would be decoded forever.
                    outer: while (true) {
                        int index = cursor.position;
                        if (index >= chars.length) {
                            break;
                        }
                        int counter = stateB = (stateA + 99) % 128;
                        pair[0] = chars[index];
                        index++;
                        pair[1] = chars[index];
                        stateA = (counter + 21) % 128;
                        // sum starts at 58224 and drops by 40503 after each of the 16 rounds in
                        // wrapping int arithmetic, so round r uses 58224 - 40503*r: 58224, then
                        // 17721, then -22782.
                        int sum = 58224;
                        int round = 0;
                        Throwable failure;
                        while (true) {
                            if (round < 16) {
                                char right = pair[1];
                                char left = pair[0];
                                // By operator precedence this is (left + sum) ^ ((left << 4) + k),
                                // where k is key2 XORed with the long constant and cut to its low
                                // 16 bits by the (char) cast; the four values then go to the
                                // reflected method, whose char result replaces pair[1].
                                int mixed = left + sum ^ (left << 4) + (char) (int) (key2 ^ 0x22d19faa7a3027e8L);
                                int shifted = left >>> 5;
                                char roundKey = key3;
                                Object[] roundArgs;
                                Object method;
                                try {
                                    roundArgs = new Object[4];
                                    roundArgs[3] = (int) roundKey;
                                    roundArgs[2] = shifted;
                                    roundArgs[1] = mixed;
                                    roundArgs[0] = (int) right;
                                    // lookup returns a cached method for the id, or null, in which
                                    // case load builds one with four int parameters from the
                                    // listed arguments; it is invoked statically with null as
                                    // receiver.
                                    method = MethodCache.lookup(590686741);
                                } catch (Throwable e) {
                                    failure = e;
                                    break;
                                }
                                Class<Integer> intType = int.class;
                                char result;
                                try {
                                    if (method == null) {
                                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                        method = MethodCache.load((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                                + 825, 29 - MotionEvent.axisFromString(""),
                                                (char) TextUtils.indexOf("", ""), -992263315, false,
                                                decodeByte((byte) 0, (byte) 0, (byte) 0), new Class[]{intType, intType, intType, intType});
                                    }
                                    // The boxed Integer arguments are unboxed into the four int
                                    // parameters and the result is unboxed as a Character, so the
                                    // target must return char; any throwable, including
                                    // InvocationTargetException, leaves the round loop through
                                    // failure.
                                    result = (Character) ((Method) method).invoke(null, roundArgs);
                                } catch (Throwable e) {
                                    failure = e;
                                    break;
                                }
                                pair[1] = result;
                                char left2 = pair[0];
                                // Second half of the round: the same mixing, now applied to the
                                // new right value with key0 and key1, yields the new left value,
                                // so both halves change once per round.
                                int mixed2 = result + sum ^ (result << 4) + (char) (int) (key0 ^ 0x22d19faa7a3027e8L);
                                int shifted2 = result >>> 5;
                                char roundKey2 = key1;
                                char result2;
                                try {
                                    Object[] roundArgs2 = new Object[4];
                                    roundArgs2[3] = (int) roundKey2;
                                    roundArgs2[2] = shifted2;
                                    roundArgs2[1] = mixed2;
                                    roundArgs2[0] = (int) left2;
                                    Object method2 = MethodCache.lookup(590686741);
                                    if (method2 == null) {
                                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                        method2 = MethodCache.load((currentThreadTimeMillis < -1L ? -1
                                                : currentThreadTimeMillis == -1L ? 0 : 1) + 825,
                                                30 - (KeyEvent.getMaxKeyCode() >> 16), (char) Color.red(0), -992263315,
                                                false, decodeByte((byte) 0, (byte) 0, (byte) 0), new Class[]{intType, intType, intType, intType});
                                    }
                                    result2 = (Character) ((Method) method2).invoke(null, roundArgs2);
                                } catch (Throwable e) {
                                    failure = e;
                                    break;
                                }
                                pair[0] = result2;
                                sum -= 40503;
                                round++;
                                stateA = (stateB + 89) % 128;
                                continue;
                            }
                            // After 16 rounds the mixed pair is written back at the position it
                            // was read from, which keeps output aligned with input.
                            int position = cursor.position;
                            decoded[position] = pair[0];
                            decoded[position + 1] = pair[1];
                            try {
                                Object[] advanceArgs = new Object[2];
                                advanceArgs[1] = cursor;
                                advanceArgs[0] = cursor;
                                // The advance method receives the cursor in both argument slots;
                                // what it does to cursor.position decides which pair is read next
                                // and when outer ends.
                                Object method = MethodCache.lookup(-677795682);
                                if (method == null) {
                                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                    method = MethodCache.load(2523 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                            37 - (ViewConfiguration.getTouchSlop() >> 8),
                                            (char) (ExpandableListView.getPackedPositionChild(0L) + 14610), 813154790,
                                            false, decodeByte((byte) 1, (byte) 0, (byte) 0), new Class[]{Object.class, Object.class});
                                }
                                ((Method) method).invoke(null, advanceArgs);
                                continue outer;
                            } catch (Throwable e) {
                                failure = e;
                            }
                            break;
                        }
                        // Reflection wraps errors from the invoked method in
                        // InvocationTargetException; throwing the cause surfaces the original
                        // exception, and a throwable with no cause is thrown as it is.
                        Throwable cause = failure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw failure;
                    }
                    // A table blanked in this build gives no more characters than it holds.
                    String text = new String(decoded, 0, Math.min(length, decoded.length));
                    stateA = (stateB + 25) % 128;
                    // The result comes back through out[0] instead of a return value; every caller
                    // reads out[0], casts it to String and interns it.
                    out[0] = text;
                } catch (Throwable undeclared) {
                    // Checked exceptions from reflection leave here unchecked, so callers such as
                    // onReceive need no throws clause.
                    throw rethrowUnchecked(undeclared);
                }
            }

            public static void initKeys() {
                keyBytes = new byte[]{};
                MAX_DEPTH = 188;
            }

            @Override
            public final void onReceive(Context context, Intent intent) {
                int length = 30 - ExpandableListView.getPackedPositionChild(0L);
                Object[] decoded = new Object[1];
                decodeString("",
                        length, decoded);
                // equals returns false for a null action, so intents without an action are
                // ignored; only the two decoded actions get past these checks.
                if (!((String) decoded[0]).intern().equals(intent.getAction())) {
                    int length2 = Gravity.getAbsoluteGravity(0, 0) + 34;
                    Object[] decoded2 = new Object[1];
                    decodeString("",
                            length2, decoded2);
                    if (!((String) decoded2[0]).intern().equals(intent.getAction())) {
                        return;
                    }
                }
                // Request new tokens for all active clients
                Object[] mapArgs = {handler};
                int key = HandlerKeys.next();
                // The result is cast to Map, so this call must reach the branch that returns
                // registrations; both other branches return null, and values() would then throw
                // NullPointerException.
                Iterator iterator = ((Map) ProtectionHandler.dispatch(HandlerKeys.next(), HandlerKeys.next(), HandlerKeys.next(), key, 856009067, -856009065, mapArgs)).values()
                        .iterator();
                stateC = (stateD + 71) % 128;
                // Iterating ConcurrentHashMap values is weakly consistent: entries added or
                // replaced by handleRegister during the loop cause no
                // ConcurrentModificationException and may or may not be visited.
                while (iterator.hasNext()) {
                    Registration registration = (Registration) iterator.next();
                    // Cancelled registrations, including those whose client could no longer be
                    // reached, are skipped, since their loops have ended.
                    if (!registration.cancelled) {
                        stateC = (stateD + 63) % 128;
                        // retryClient only removes a pending message and submits to the executor,
                        // so no network work runs on the broadcast thread.
                        ProtectionHandler.processClient(handler, registration);
                    }
                }
            }
        };
        // Must be assigned before the dispatch call below, because its receiver-registering branch
        // reads p.context from the handler passed in args.
        this.context = context.getApplicationContext();
        // Every branch of dispatch casts args[0] to ProtectionHandler, so this slot must hold the
        // handler.
        args[0] = this;
        Bootstrap.init(null);
        int key = HandlerKeys.next();
        dispatch(HandlerKeys.next(), HandlerKeys.next(), HandlerKeys.next(), key, -122398101, 122398102, args);
    }

    /**
     * Static bridge that lets the receiver call retryClient on the handler.
     */
    public static void processClient(ProtectionHandler p, Registration registration) {
        int counter = stateB + 29;
        stateA = counter % 128;
        int parity = counter % 2;
        p.retryClient(registration);
        if (parity != 0) {
            throw null;
        }
        stateB = (stateA + 47) % 128;
    }

    /**
     * args[0] is the handler, as in every dispatch branch; the live map itself is returned, so
     * callers see later additions and removals.
     */
    public static Object registrationsOf(Object[] args) {
        ProtectionHandler p = (ProtectionHandler) args[0];
        int counter = stateB + 83;
        int next = counter % 128;
        stateA = next;
        int parity = counter % 2;
        Map<String, Registration> map = p.registrations;
        if (parity != 0) {
            throw null;
        }
        next += 37;
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return map;
    }

    @Override
    public void handleMessage(Message message) {
        // Message codes: 1 registers a client and 4 carries the URL of a client whose refresh is
        // due; any other code, including the 2 and 3 used for replies, goes to the base Handler,
        // which does nothing with it.
        if (message.what != 1) {
            if (message.what != 4) {
                super.handleMessage(message);
                return;
            }
            // A what-4 message with a null obj is dropped, and so is a URL no longer in the map,
            // for example after destroy cleared it.
            String str = (String) message.obj;
            if (str != null) {
                int counter = stateA + 93;
                stateB = counter % 128;
                int parity = counter % 2;
                Map<String, Registration> map = registrations;
                if (parity == 0) {
                    Registration lookup = map.get(str);
                    throw null;
                }
                // map.get compares with equals, so any string with the same characters finds the
                // registration, whereas removing the pending message needs the identical instance.
                Registration registration = map.get(str);
                if (registration != null) {
                    stateB = (stateA + 107) % 128;
                    submitClient(registration);
                    stateA = (stateB + 39) % 128;
                }
                stateB = (stateA + 111) % 128;
                return;
            }
            return;
        } else {
            handleRegister(message);
        }
    }

    /**
     * Puts performRequest on the client's executor and returns at once; nothing is submitted when
     * the registration is cancelled or lacks a fetcher or a reply messenger.
     */
    public final void submitClient(Registration registration) {
        int counter = stateB + 121;
        stateA = counter % 128;
        if (counter % 2 != 0) {
            boolean cancelled = registration.cancelled;
            throw null;
        }
        if (!registration.cancelled && registration.tokenFetcher != null) {
            stateA = (stateB + 121) % 128;
            if (registration.replyMessenger != null) {
                ProtectionHandler p = this;
                // The task runs on the registration's own thread; a later cancel interrupts it
                // through shutdownNow.
                registration.executor.submit(() -> {
                    p.performRequest(registration);
                });
                stateA = (stateB + 95) % 128;
                return;
            }
        }
        stateB = (stateA + 57) % 128;
    }

    public final void performRequest(Registration registration) {
        // Try to fetch a token. If it changed, send it to the client
        StrictMode.ThreadPolicy policy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(
                new StrictMode.ThreadPolicy.Builder(policy)
                        .permitNetwork()
                        .build());
        try {
            long ttl1, timeSub;
            // Any throwable from here on, checked or not, lands in the catch below, which reports
            // it to the client and schedules a retry.
            TokenRecord token = registration.tokenFetcher.fetch();
            // storeToken always replaces registration.token and returns whether the token differs
            // from the last one, so an unchanged token is not resent but still gets a new refresh
            // delay.
            if (storeToken(registration, token)) {
                stateB = (stateA + 79) % 128;
                sendToken(registration, token);
            }
            Object[] ttlArgs = new Object[2];
            // Elapsed realtime is monotonic and keeps counting in deep sleep, so wall-clock
            // changes do not affect the delay computed from it.
            long now = elapsedRealtimeNow();
            // Passes the record storeToken just stored, which holds the hash, rather than the raw
            // fetched record.
            ttlArgs[0] = registration.token;
            ttlArgs[1] = now;
            int key = TokenKeys.next();
            int key2 = TokenKeys.next();
            // The delay is 90% of the value dispatch returns for this record and time, truncated
            // to whole milliseconds: 60000 gives 54000, and 1001 gives 900 because 900.9 is cut
            // down.
            ttl1 = (long) (((Long) TokenRecord.dispatch(1240986253, ttlArgs, -1240986253, key, TokenKeys.next(), TokenKeys.next(), key2)).longValue() * 0.9);
            // A negative result, such as -450 from -500, becomes 100 ms, so the refresh is still
            // posted soon with a positive delay.
            if (ttl1 < 0L) {
                ttl1 = 100L;
            }
            // A cancelled registration schedules nothing more, which ends its refresh loop.
            if (!registration.cancelled) {
                stateB = (stateA + 69) % 128;
                // Same layout sendRefresh reads: handler, URL key, and delay in milliseconds.
                Object[] refreshArgs = {this, registration.packageKey, ttl1};
                int refreshKey = HandlerKeys.next();
                dispatch(HandlerKeys.next(), HandlerKeys.next(), HandlerKeys.next(), refreshKey, 870158287, -870158287, refreshArgs);
            }
        } catch (Throwable e) {
            // The client hears of each failure before the retry; if that send fails, sendError
            // sets cancelled and the check below skips the retry.
            sendError(registration, e);
            if (!registration.cancelled) {
                long timeSub = 500L;  // how long to wait before retrying after errors
                Object[] retryArgs = {this, registration.packageKey, timeSub};
                int retryKey = HandlerKeys.next();
                dispatch(HandlerKeys.next(), HandlerKeys.next(), HandlerKeys.next(), retryKey, 870158287, -870158287, retryArgs);
            }
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }

    public static Object sendRefresh(Object[] args) {
        Handler handler = (ProtectionHandler) args[0];
        String packageKey = (String) args[1];
        long delay = ((Number) args[2]).longValue();
        int counter = stateA + 97;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            handler.removeMessages(2, packageKey);
            Message message = Message.obtain();
            message.what = 5;
            message.obj = packageKey;
            handler.sendMessageDelayed(message, delay);
        } else {
            // Drops the pending refresh for this key before posting the new one, so rescheduling
            // replaces it rather than adding a second; the match on obj is by identity, which the
            // registration's packageKey instance satisfies.
            handler.removeMessages(4, packageKey);
            Message message = Message.obtain();
            message.what = 4;
            message.obj = packageKey;
            // Delivered to handleMessage on the looper after delay milliseconds, as what 4 with
            // the key as obj.
            handler.sendMessageDelayed(message, delay);
        }
        int counter2 = stateB + 89;
        stateA = counter2 % 128;
        if (counter2 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Milliseconds since boot, including sleep; used both for the refresh math and for the
     * timestamps in error replies.
     */
    public static long elapsedRealtimeNow() {
        int counter = stateB + 37;
        stateA = counter % 128;
        if (counter % 2 != 0) {
            SystemClock.elapsedRealtime();
            throw null;
        }
        long e = SystemClock.elapsedRealtime();
        stateB = (stateA + 53) % 128;
        return e;
    }

    public static void sendToken(Registration registration, TokenRecord w) {
        Message message = Message.obtain();
        message.what = 2;

        // Create a ParcelableToken from the token string and the first and second tuple components
        Object[] args = {w};
        int key = TokenKeys.next();
        int key2 = TokenKeys.next();
        // The token string is read from the freshly fetched record w, because registration.token
        // holds only the hash.
        String str = ((TokenString) TokenRecord.dispatch(121816471, args, -121816470, key, TokenKeys.next(), TokenKeys.next(), key2)).value;
        long first = w.first;
        long second = w.second;
        ParcelableToken pt = new ParcelableToken(str, first, second);

        // getData creates the message's Bundle when it has none, so putParcelable below writes
        // into the message itself.
        Bundle bundle = message.getData();
        // Store it
        bundle.putParcelable(tokenKey(), pt);
        try {
            // Send the message to the client, mark it cancelled on failure
            registration.replyMessenger.send(message);
        } catch (RemoteException e) {
            // The client's Messenger could not be reached; the registration is only flagged, and
            // the flag stops later fetches and reschedules.
            registration.cancelled = true;
            return;
        }
        int counter = stateB + 95;
        stateA = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
    }

    /**
     * Wraps failures as a Parcelable so they can go through the Messenger: the two protection
     * exception types keep their kind, message, converted cause and an elapsed-realtime timestamp,
     * and anything else goes through fromThrowable.
     */
    public static void sendError(Registration registration, Throwable e) {
        Message message = Message.obtain();
        message.what = 3;

        ParcelableException e1;
        if (e instanceof InternalFailureException) {
            e1 = new ParcelableException(
                    ParcelableException.ExceptionKind.InternalException,
                    e.getMessage(),
                    ParcelableException.fromThrowable(e.getCause()),
                    elapsedRealtimeNow());
            stateA = (stateB + 73) % 128;
        } else if (e instanceof NetworkFailureException) {
            e1 = new ParcelableException(
                    ParcelableException.ExceptionKind.NetworkException,
                    e.getMessage(),
                    ParcelableException.fromThrowable(e.getCause()),
                    elapsedRealtimeNow());
        } else {
            e1 = ParcelableException.fromThrowable(e);
        }

        Bundle bundle = message.getData();
        bundle.putParcelable(errorKey(), e1);
        try {
            registration.replyMessenger.send(message);
        } catch (RemoteException ex) {
            registration.cancelled = true;
            return;
        }
        stateB = (stateA + 65) % 128;
    }

    /**
     * Returns true when the client should be sent the token: when nothing is stored yet, when
     * first differs, or when first matches but the hashes differ. Example: stored first 5 with
     * hash H, then a fetch with first 5 and the same string hashes to H again and returns false; a
     * fetch with first 6 returns true without comparing hashes.
     */
    public static boolean storeToken(Registration registration, TokenRecord w) {
        // Compute a hash of the raw string token
        Object[] args = {w};
        int key = TokenKeys.next();
        int key2 = TokenKeys.next();
        // h is null when the digest algorithm is unavailable, because hashToken returns null in
        // that case.
        byte[] h = hashToken(((TokenString) TokenRecord.dispatch(121816471, args, -121816470, key, TokenKeys.next(), TokenKeys.next(), key2)).value);

        // If we have a current token then compare its hash with the new one
        TokenRecord current = registration.token;
        boolean b;
        if (current != null) {
            int counter = stateA + 27;
            stateB = counter % 128;
            if (counter % 2 == 0) {
                long currentFirst = current.first;
                long newFirst = w.first;
                throw null;
            }
            if (current.first == w.first) {
                // Same first component: the token is unchanged if the hashes are equal
                Object[] currentArgs = {current};
                int key3 = TokenKeys.next();
                int key4 = TokenKeys.next();
                // The stored record was built from a hash; the value read from it is cast to
                // byte[] and compared element by element with h.
                if (Arrays.equals((byte[]) TokenRecord.dispatch(121816471, currentArgs, -121816470, key3, TokenKeys.next(), TokenKeys.next(), key4), h)) {
                    b = false;
                } else {
                    b = true;
                }
            } else {
                b = true;
            }
        } else {
            b = true;
        }

        // Store the token
        registration.token = new TokenRecord(h, w.first, w.second);
        stateA = (stateB + 95) % 128;
        return b;
    }

    /**
     * Flags each registration and shuts down its executor, then unregisters the receiver and
     * clears the map; delayed what-4 messages stay queued but find no registration and are
     * ignored.
     */
    public final void destroy() {
        int counter = stateA + 3;
        stateB = counter % 128;
        int parity = counter % 2;
        Map<String, Registration> map = registrations;
        if (parity == 0) {
            map.values().iterator();
            throw null;
        }
        for (Registration b : map.values()) {
            b.cancelled = true;
            b.cancel();
        }
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example on a second destroy; that case is swallowed.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
        registrations.clear();
        int counter2 = stateB + 51;
        stateA = counter2 % 128;
        if (counter2 % 2 != 0) {
            throw null;
        }
    }

    /**
     * Digests the UTF-8 bytes of str with the algorithm named by a decoded string; when the
     * platform lacks that algorithm it logs and returns null, and a null str throws
     * NullPointerException.
     */
    public static byte[] hashToken(String str) {
        stateB = (stateA + 15) % 128;
        byte[] b;
        try {
            int length = 7 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
            Object[] decoded = new Object[1];
            decodeString("", length, decoded);
            b = MessageDigest.getInstance(((String) decoded[0]).intern()).digest(str.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            ErrorLogger.log(e);
            return null;
        }
        int counter = stateB + 87;
        stateA = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return b;
    }

    /**
     * Drops the scheduled refresh and fetches now; performRequest then schedules the next refresh
     * from the new token.
     */
    public final void retryClient(Registration registration) {
        stateA = (stateB + 57) % 128;
        this.cancelRefresh(registration.packageKey);
        // Force immediate request of a new token
        this.submitClient(registration);
        int counter = stateA + 111;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
    }

    /**
     * Removes the delayed refresh for packageKey; as in sendRefresh, the match needs the same
     * String instance that was posted as obj.
     */
    public final void cancelRefresh(String packageKey) {
        int counter = stateA + 101;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            removeMessages(2, packageKey);
        } else {
            removeMessages(4, packageKey);
        }
        stateA = (stateB + 5) % 128;
    }

    /**
     * Expects the client's Messenger in replyTo and the parameters under paramsKey in the data
     * Bundle; a message without replyTo is dropped, since tokens would have nowhere to go.
     */
    public final void handleRegister(Message message) {
        ProtectionParams rp;
        if (message.replyTo != null) {
            // The Bundle is unparcelled lazily, so the loader that can see ProtectionParams must
            // be set before getParcelable, or the default loader may fail to find the class.
            message.getData().setClassLoader(ProtectionParams.class.getClassLoader());
            Bundle bundle = message.getData();
            rp = (ProtectionParams) bundle.getParcelable(paramsKey());
        } else {
            int counter = stateA + 85;
            stateB = counter % 128;
            if (counter % 2 == 0) {
                int unused = 75 / 0;
            }
            return;
        }
        // If valid registration message, create a Registration with a client-specific token requester
        if (rp != null) {
            URL u;
            try {
                // An unparseable URL is logged and the message dropped; the client gets no reply.
                u = new URL(rp.url);
            } catch (MalformedURLException e) {
                ErrorLogger.log(e);
                return;
            }
            stateB = (stateA + 91) % 128;
            // The debug key is wrapped in a ThreadTaggedString only when present; the biometrics
            // flag passes through unchanged.
            TokenFetcher requests = TokenFetcher.create(context, u, Chain.ofNullable(rp.debugKey).map(str -> new ThreadTaggedString((String) str)), rp.enableBiometrics);
            Registration reg = new Registration(rp.url, message.replyTo, requests);
            // Registering the same URL again replaces the old entry, and the old registration is
            // flagged and shut down so its executor stops and its loop ends.
            Registration previous = registrations.put(rp.url, reg);
            if (previous != null) {
                previous.cancelled = true;
                previous.cancel();
            }
            // The first fetch runs right away; later ones come from scheduled refreshes and
            // broadcasts.
            this.submitClient(reg);
        } else {
            int length = Color.argb(0, 0, 0, 0) + 15;
            Object[] decoded = new Object[1];
            decodeString("", length, decoded);
            String text = ((String) decoded[0]).intern();
            // A register message that has replyTo but no parameters throws here, on the looper
            // thread.
            throw new RuntimeException(text);
        }
    }

    // The bundle keys of the exchange with clients: the INIT_CLIENT parameters, the TOKEN and the
    // ERROR replies. Clients read and write under the same keys.
    public static String paramsKey() {
        int length = 6 - View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] decoded = new Object[1];
        decodeString("", length, decoded);
        // intern returns the canonical instance, so every call yields the same String object for
        // the same key.
        return ((String) decoded[0]).intern();
    }

    public static String tokenKey() {
        int length = 4 - TextUtils.lastIndexOf("", '0', 0, 0);
        Object[] decoded = new Object[1];
        decodeString("", length, decoded);
        return ((String) decoded[0]).intern();
    }

    public static String errorKey() {
        int length = (ViewConfiguration.getLongPressTimeout() >> 16) + 5;
        Object[] decoded = new Object[1];
        decodeString("", length, decoded);
        return ((String) decoded[0]).intern();
    }

    /**
     * Builds a string of 4*first + 1 bytes, so a negative first makes the array size negative and
     * throws; the first byte comes from 105 - 2*second, and each later byte adds the next keyBytes
     * entry, starting at index 4 - 2*third, to the running value.
     */
    public static String decodeByte(short first, short second, short third) {
        int last = first * 4;
        int index = 3 - third * 2;
        byte[] key = keyBytes;
        int value = 105 - second * 2;
        byte[] out = new byte[last + 1];
        int pos = -1;
        if (key == null) {
            value += index;
            pos = -1;
        }
        while (true) {
            index++;
            pos++;
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            value = key[index] + value;
        }
    }

    public static byte[] keyBytes = null;
    public static int MAX_DEPTH = 0;
    public static int seedB;
    public static int seedAt;
    public static int stateA;
    public static int stateB;
    public static char key0;
    public static char key1;
    public static char key2;
    public static char key3;

    static {
        // Static initialization runs in textual order, so the field initializers above set
        // keyBytes to null first and initKeys then overwrites it.
        initKeys();
        seedB = 0;
        seedAt = 1;
        stateA = 0;
        stateB = 1;
        // Round keys of the outer decodeString: key2 and key0 are XORed with the long constant
        // before mixing, while key3 and key1 go straight to the reflected round method.
        key0 = '\uf780';
        key1 = '\u4185';
        key2 = '\u73d3';
        key3 = '\u7b71';
    }

    public static void initKeys() {
        keyBytes = new byte[]{};
        MAX_DEPTH = 133;
    }

    /**
     * The cast to T is erased, so the original throwable is thrown unchanged, and T is inferred as
     * RuntimeException at call sites, letting checked exceptions pass without a throws clause; the
     * return type only lets callers write throw, which never executes.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    // Decodes an obfuscated string into out[0]
    public static void decodeString(String string, int length, Object[] out) {
        try {
            char[] chars = (char[]) (string != null ? string.toCharArray() : string);
            CharCursor cursor = new CharCursor();
            char[] output = new char[chars.length];
            cursor.position = 0;
            char[] pair = new char[2];
            outer: while (true) {
                int index = cursor.position;
                if (index >= chars.length) {
                    break;
                }
                // The pair-reading counter uses seedB and seedAt rather than stateA and stateB, so
                // decoding here does not move the counters that handleMessage and the other
                // methods update.
                int counter = seedB + 27;
                seedAt = counter % 128;
                if (counter % 2 == 0) {
                    pair[0] = chars[index];
                    index--;
                    pair[1] = chars[index];
                } else {
                    pair[0] = chars[index];
                    index++;
                    pair[1] = chars[index];
                }
                // Same 16-round schedule and sum steps as the receiver's decoder, but keyed with
                // the outer key0 to key3.
                int sum = 58224;
                int round = 0;
                Throwable failure;
                while (true) {
                    if (round < 16) {
                        seedB = (seedAt + 87) % 128;
                        char right = pair[1];
                        char left = pair[0];
                        int mixed = left + sum ^ (left << 4) + (char) (int) (key2 ^ 0x22d19faa7a3027e8L);
                        int shifted = left >>> 5;
                        char roundKey = key3;
                        Object[] roundArgs;
                        Object method;
                        try {
                            roundArgs = new Object[4];
                            roundArgs[3] = (int) roundKey;
                            roundArgs[2] = shifted;
                            roundArgs[1] = mixed;
                            roundArgs[0] = (int) right;
                            method = MethodCache.lookup(590686741);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                        Class<Integer> intType = int.class;
                        char result;
                        try {
                            if (method == null) {
                                method = MethodCache.load(825 - TextUtils.lastIndexOf("", '0', 0, 0),
                                        29 - MotionEvent.axisFromString(""), (char) TextUtils.getOffsetAfter("", 0),
                                        -992263315, false, decodeByte((short) 0, (short) 0, (short) 0),
                                        new Class[]{intType, intType, intType, intType});
                            }
                            result = (Character) ((Method) method).invoke(null, roundArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                        pair[1] = result;
                        char left2 = pair[0];
                        int mixed2 = result + sum ^ (result << 4) + (char) (int) (key0 ^ 0x22d19faa7a3027e8L);
                        int shifted2 = result >>> 5;
                        char roundKey2 = key1;
                        char result2;
                        try {
                            Object[] roundArgs2 = new Object[4];
                            roundArgs2[3] = (int) roundKey2;
                            roundArgs2[2] = shifted2;
                            roundArgs2[1] = mixed2;
                            roundArgs2[0] = (int) left2;
                            Object method2 = MethodCache.lookup(590686741);
                            if (method2 == null) {
                                int methodIndex = TextUtils.lastIndexOf("", '0') + 827;
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                method2 = MethodCache.load(methodIndex,
                                        29 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                        (char) TextUtils.indexOf("", ""), -992263315, false,
                                        decodeByte((short) 0, (short) 0, (short) 0), new Class[]{intType, intType, intType, intType});
                            }
                            result2 = (Character) ((Method) method2).invoke(null, roundArgs2);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                        pair[0] = result2;
                        sum -= 40503;
                        round++;
                        continue;
                    }
                    int position = cursor.position;
                    output[position] = pair[0];
                    output[position + 1] = pair[1];
                    try {
                        Object[] advanceArgs = new Object[2];
                        advanceArgs[1] = cursor;
                        advanceArgs[0] = cursor;
                        // The advance call receives the cursor in both slots; its change to
                        // cursor.position decides the next pair and the end of outer.
                        Object method = MethodCache.lookup(-677795682);
                        if (method == null) {
                            int methodIndex = 2570 - AndroidCharacter.getMirror('0');
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            method = MethodCache.load(methodIndex, 38 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                    (char) (14610 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                                    813154790, false, decodeByte((short) 0, (short) 1, (short) 0),
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, advanceArgs);
                        continue outer;
                    } catch (Throwable e) {
                        failure = e;
                    }
                    break;
                }
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // A table blanked in this build gives no more characters than it holds.
            out[0] = new String(output, 0, Math.min(length, output.length));
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    // Selects one of three operations from the key arguments: registering the receiver,
    // returning the registrations map, or scheduling a refresh
    public static Object dispatch(int noise0, int noise1, int noise2, int key, int id, int check, Object[] args) {
        int notCheck = ~check;
        int notId = ~id;
        int termA = ~(~key | notId) | notCheck;
        int termB = check | notId;
        int termC = ~(key | (notCheck | notId)) | ~(id | check);
        int mix = id + check + noise0 + 2049387148 * noise1 + -609071723 * noise2;
        int mixSquared = mix * mix;
        int partial = id * 335895516 - 1139737737 + check * 335898315 + termA * 933 + termB * -1866 + termC * 933 + noise0 * 335896449
                + noise1 * -616405876 + noise2 * 126640917 + mixSquared * 2020605952;
        int selected = 1483459036 * id - 1284505600 + 2005429323 * check + termA * 1605645861 + 1083675574 * termB + 1605645861 * termC
                + -1205862400 * noise0 + -243269632 * noise1 + -895483904 * noise2 + -1334837248 * mixSquared + partial * partial * -544210944;
        if (selected != 1) {
            if (selected != 2) {
                // sendRefresh casts args[0], args[1] and args[2] to handler, String and Number, so
                // callers that reach this branch must pass that layout.
                return sendRefresh(args);
            }
            return registrationsOf(args);
        }
        ProtectionHandler p = (ProtectionHandler) args[0];
        IntentFilter intentFilter = new IntentFilter();
        int length = Drawable.resolveOpacity(0, 0) + 31;
        Object[] decoded = new Object[1];
        decodeString("",
                length, decoded);
        intentFilter.addAction(((String) decoded[0]).intern());
        int length2 = TextUtils.indexOf("", "") + 34;
        Object[] decoded2 = new Object[1];
        decodeString("",
                length2, decoded2);
        intentFilter.addAction(((String) decoded2[0]).intern());
        // Registered without a scheduler, so onReceive is delivered on the main thread, which may
        // differ from this handler's looper; registrations can thus be read there while the looper
        // thread writes it.
        p.context.registerReceiver(p.receiver, intentFilter);
        stateA = (stateB + 93) % 128;
        return null;
    }
}
