/*
 * Keeps a result cell in an AtomicReference of ChainPair, which holds either a current value or a
 * list of waiting Action listeners. Callers can register listeners, read the value, or refresh it
 * on an Executor. A listener given to addListener receives the current value at once when a
 * TokenRecord check against the Long from delays passes. Otherwise it is queued, and the swap that
 * replaces a value with a new waiting list runs the deferred task, which calls runOn with the
 * captured executor and base supplier. scheduleRun, which reads those same three arguments,
 * submits a Notifier whose run pulls a fresh value, swaps it in and passes it to the listeners
 * that were waiting. Public methods and inner calls pack their arguments into an Object array and
 * go through the static route method, which picks a branch from its integer arguments alone, while
 * the static cursor and position counters are rewritten on most paths.
 */
package app.tango.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class ExponentialBackoff implements Action, Supplier2 {

    /**
     * Shared by every instance and by the static helpers; each update reduces a small sum modulo
     * 128.
     */
    public static int cursor;

    public static int position = 1;

    /**
     * Supplies the Long that addListener and checkResult pair with a value in the TokenRecord
     * check; Notifier reads it through route.
     */
    public final Supplier2 delays;

    /**
     * Holds the current ChainPair; in the code here it changes only through compareAndSet in
     * addListener and getAndSet in notifyListeners, so concurrent callers always replace one whole
     * pair.
     */
    public final AtomicReference state;

    /**
     * Runs runOn with the executor and base supplier captured by the constructor; addListener runs
     * it only after a successful swap that set trigger.
     */
    public final Runnable deferred;

    public ExponentialBackoff(final Supplier2 base, final Executor executor, final Supplier2 delays) {
        // Starts as ChainPair.of over an empty list, the same factory addListener uses when it
        // builds waiting-listener lists.
        this.state = new AtomicReference<>(ChainPair.of(Collections.emptyList()));
            this.delays = delays;
            // Wrapping the call in a lambda lets deferred run later with no arguments while still
            // using the executor and supplier given here.
            this.deferred = () -> {
                this.runOn(executor, base);
            };
        }

    @Override
public final void accept(final Object o) {
        // The {backoff, listener} layout is the one addListener and route's second case cast their
        // arguments from.
        final Object[] args = {this, o};
        final int seed = OpaqueNoise.value();
        final int drift = OpaqueNoise.value();
        route(seed, 370494867, args, OpaqueNoise.value(), -370494865, OpaqueNoise.value(), drift);
            }

    @Override
public final Object get() {
        // Single-element layout; resolve and fetchResult read only args[0].
        final Object[] args = {this};
        final int seed = OpaqueNoise.value();
        final int drift = OpaqueNoise.value();
        return route(seed, -795110547, args, OpaqueNoise.value(), 795110548, OpaqueNoise.value(), drift);
            }

    public final void runOn(final Executor executor, final Supplier2 w) {
        // The {backoff, executor, supplier} order matches the casts in scheduleRun.
        final Object[] args = {this, executor, w};
        final int seed = OpaqueNoise.value();
        final int drift = OpaqueNoise.value();
        route(seed, 1556448776, args, OpaqueNoise.value(), -1556448772, OpaqueNoise.value(), drift);
                        }

    /**
     * Selects the operation encoded by the key arguments and runs it on {@code args}.
     */
    public static Object route(int seed, int key, Object[] args, int noise, int complement, int jitter, int drift) {
        // args plays no part in choosing a case: the selector is built from the seven ints only,
        // and args is just handed to whichever branch is chosen.
        int notMask = ~complement;
        int outerBits = ~(notMask | seed);
        int notKey = ~key;
        int notSeed = ~seed;
        int seedOrMask = notSeed | complement;
        int termA = ~(notKey | complement) | outerBits | ~seedOrMask;
        int maskOrKey = notMask | key;
        int termB = outerBits | ~maskOrKey;
        int termC = ~(seed | maskOrKey) | ~(notMask | notKey | notSeed) | ~(seedOrMask | key);
        int sum = complement + key + drift + -1254723898 * noise + -1667789834 * jitter;
        int square = sum * sum;
        int mixed = complement * -402395399 - 1316031342 + key * -402392591 + termA * -936 + termB * 1872 + termC * 936
                + drift * -402393527 + noise * -1219896714 + jitter * -610841306 + square * -825819136;
        // Each case either forwards args to a helper or reads a field of args[0] inline; any
        // selector other than 1 to 7 falls to the default case.
        switch (-534547663 * complement + 1379663872 + -481802647 * key + -17581672 * termA + 35163344 * termB
                + 17581672 * termC + -499384320 * drift + -1033371648 * noise + -106430464 * jitter + 1552875520 * square
                + mixed * mixed * -1063190528) {
            case 1:
                return resolve(args);
            case 2:
                {
                    // Rebuilding the pair with casts makes a second element that is not an Action
                    // fail here with ClassCastException before the recursive call.
                    Object[] callArgs = new Object[2];
                    callArgs[0] = (ExponentialBackoff) args[0];
                    Object listener = args[1];
                    cursor = (position + 37) % 128;
                    callArgs[1] = (Action) listener;
                    int innerSeed = OpaqueNoise.value();
                    int innerDrift = OpaqueNoise.value();
                    // Recurses with the same key pair that fetchResult uses when it registers its
                    // BlockingSlot as a listener.
                    route(innerSeed, 1997278459, callArgs, OpaqueNoise.value(), -1997278454, OpaqueNoise.value(), innerDrift);
                    cursor = (position + 11) % 128;
                    return null;
                }
            case 3:
                return runDeferred(args);
            case 4:
                return scheduleRun(args);
            case 5:
                return addListener(args);
            case 6:
                return fetchResult(args);
            case 7:
                {
                    ExponentialBackoff backoff = (ExponentialBackoff) args[0];
                    int mark = position;
                    // 2*(a|b) - (a^b) equals a + b, so cursor becomes (position + 0x59) mod 128;
                    // for mark 1 that is 178 - 88 = 90.
                    cursor = (((mark | 0x59) << 1) - (mark ^ 0x59)) % 128;
                    Supplier2 result = backoff.delays;
                    cursor = (((mark | 0x4f) << 1) - (mark ^ 0x4f)) % 128;
                    return result;
                }
            default:
                {
                    // Callers cast this branch's result to AtomicReference and use it as the
                    // owner's state cell.
                    ExponentialBackoff backoff = (ExponentialBackoff) args[0];
                    int mark = cursor;
                    int both = mark & 0x67;
                    int diff = ~both & (mark | 0x67);
                    int carry = both << 1;
                    // diff is mark ^ 0x67 and carry supplies the carries, so this sets position to
                    // (cursor + 0x67) mod 128; for cursor 0 that gives 103.
                    position = (((diff | carry) << 1) - (carry ^ diff)) % 128;
                    AtomicReference result = backoff.state;
                    int both2 = mark & 0x19;
                    int left = (mark ^ 0x19 | both2) << 1;
                    int right = -((mark | 0x19) & ~both2);
                    position = ((left & right) + (left | right)) % 128;
                    return result;
                }
        }
    }

    /**
     * Either hands the current value to the listener at once or queues the listener for the next value.
     */
    public static Object addListener(final Object[] args) {
        // args must be {backoff, Action}; any other layout fails these casts with
        // ClassCastException.
        final ExponentialBackoff o = (ExponentialBackoff) args[0];
        final Action action = (Action) args[1];
            ChainPair current;
            ChainPair next;
            boolean trigger;

        // Optimistic loop: each pass reads the state, builds a replacement pair, and retries if
        // another thread changed the reference in between.
        do {
            current = (ChainPair) o.state.get();
            // When checkFirst reports true, the pair carries a value in first; that value is
            // checked and is either handed over or replaced by a new waiting list.
            if (current.checkFirst()) {
                int mark = cursor;
                // (m ^ 0x25) + ((m & 0x25) << 1) equals m + 0x25, because XOR adds without carries
                // and the shifted AND supplies them; for m = 1 this is 36 + 2 = 38.
                int sum = (mark ^ 0x25) + ((mark & 0x25) << 1);
                position = sum % 128;
                int parity = sum % 2;
                Chain wrapped = current.first;
                if (parity == 0) {
                    Object[] checkArgs = new Object[2];
                    Object[] getArgs = {wrapped};
                    int seed = OpaqueSeed.value();
                    checkArgs[0] = (TokenRecord) Chain.dispatch(-101318812, OpaqueSeed.value(), 101318814,
                            OpaqueSeed.value(), OpaqueSeed.value(), getArgs, seed);
                    checkArgs[1] = ((Long) o.delays.get()).longValue();
                    int salt = OpaqueSalt.value();
                    int salt2 = OpaqueSalt.value();
                    ((Boolean) TokenRecord.dispatch(-1077145945, checkArgs, 1077145948, salt, OpaqueSalt.value(),
                            OpaqueSalt.value(), salt2)).booleanValue();
                    throw null;
                }
                Object[] checkArgs = new Object[2];
                Object[] getArgs = {wrapped};
                int seed = OpaqueSeed.value();
                // Chain.dispatch on {wrapped} yields the TokenRecord held in first, which is kept
                // as w for delivery to the listener.
                final TokenRecord w = (TokenRecord) (checkArgs[0] = (TokenRecord) Chain.dispatch(-101318812,
                        OpaqueSeed.value(), 101318814, OpaqueSeed.value(), OpaqueSeed.value(), getArgs, seed));
                // The delay is read again from delays on every pass of the loop, so a retry checks
                // against the current Long.
                checkArgs[1] = ((Long) o.delays.get()).longValue();
                int salt = OpaqueSalt.value();
                int salt2 = OpaqueSalt.value();
                // A passing check delivers w straight to the listener and returns without touching
                // the state, so no refresh starts.
                if ((Boolean) TokenRecord.dispatch(-1077145945, checkArgs, 1077145948, salt, OpaqueSalt.value(),
                        OpaqueSalt.value(), salt2)) {
                    action.accept(w);
                    int step = position + 63;
                    cursor = step % 128;
                    if (step % 2 != 0) {
                        int unused = 82 / 0;
                    }
                return null;
                }

                // A failing check replaces the value with a list holding only this listener, and
                // trigger records that this swap must start a refresh once it lands.
                next = ChainPair.of(Collections.singletonList(action));
                int mark2 = position;
                int low = mark2 ^ 0x39;
                int carry = -(-((mark2 & 0x39) << 1));
                cursor = (((low | carry) << 1) - (carry ^ low)) % 128;
                trigger = true;
            } else {
                // Pending case: append listener to pending list
                Object[] getArgs = {current.second};
                // In the waiting case, Chain.dispatch on second yields the current listener list.
                // The list is copied rather than changed, so the old pair stays intact for
                // compareAndSet.
                int seed = OpaqueSeed.value();
                List existing = (List) Chain.dispatch(-101318812, OpaqueSeed.value(), 101318814, OpaqueSeed.value(),
                        OpaqueSeed.value(), getArgs, seed);
                int padded;
                // ~p + 2p equals p - 1, so the capacity is size + 1; for 3 waiting listeners p is
                // 5 and the result is -6 + 10 = 4, room for the new one.
                List newListeners = new ArrayList<>(~(padded = existing.size() + 2) + (padded << 1));
                newListeners.addAll(existing);
                newListeners.add(action);
                next = ChainPair.of(newListeners);
                int mark2 = position;
                cursor = ((mark2 ^ 0x25) + ((mark2 & 0x25) << 1)) % 128;
                // Appending to an existing waiting list never runs deferred, so a round of waiting
                // listeners starts only one refresh.
                trigger = false;
            }
        } while (!o.state.compareAndSet(current, next));

        int mark = cursor;
        int low = mark ^ 0x17;
        int carry = -(-((mark & 0x17) << 1));
        // low plus carry reconstructs mark + 0x17, so position becomes (cursor + 0x17) mod 128.
        int sum = (low ^ carry) + ((carry & low) << 1);
        int rem = sum % 128;
        position = rem;
        if (sum % 2 == 0) {
            throw null;
        }
        // trigger is read only after compareAndSet succeeded, so the refresh runs once per
        // successful swap and never for a pass that was retried.
        if (trigger) {
            rem += 117;
            cursor = rem % 128;
            int parity = rem % 2;
            Runnable deferred = o.deferred;
            if (parity != 0) {
                deferred.run();
                throw null;
            }
            deferred.run();
        }
        int mark2 = position;
        int either = mark2 | 0x2d;
        cursor = ((either << 1) - ~-(~(mark2 & 0x2d) & either) - 1) % 128;
        return null;
    }

    /**
     * Runnable that scheduleRun hands to the executor; each run may replace the owner's value and
     * then notify the listeners that were waiting for it.
     */
    public final class Notifier implements Runnable {

        public static int cursor;

        public static int position = 1;

        /**
         * Set to the enclosing ExponentialBackoff; the static helpers reach the owner's state and
         * delays through this field.
         */
        public ExponentialBackoff owner;

        /**
         * Supplies the new value that notifyListeners stores in the cell and passes to every
         * waiting listener.
         */
        public final Supplier2 source;

        public Notifier(final Supplier2 source) {
            this.owner = ExponentialBackoff.this;
            this.source = source;
        }

        /**
         * The byte argument is ignored; scheduleRun builds its Notifier through this form.
         */
        public Notifier(final Supplier2 source, final byte unused) {
            this(source);
        }

        /**
         * Static bridge through which the lambda in notifyListeners calls accepts on the given
         * notifier.
         */
        public static Boolean acceptsValue(final Notifier notifier, final TokenRecord w) {
            return notifier.accepts(w);
        }

        @Override
        public final void run() {
            // Single-element layout, the only argument notifyListeners reads.
            final Object[] args = {this};
            final int jitter = OpaqueToken.value();
            final int seed = OpaqueToken.value();
            final int drift = OpaqueToken.value();
            route(seed, args, -1255828880, OpaqueToken.value(), 1255828881, jitter, drift);
                    }

        /**
         * args is {notifier, TokenRecord}, the layout that accepts builds.
         */
        public static Object checkResult(final Object[] args) {
            final Notifier notifier = (Notifier) args[0];
            final TokenRecord wrapped = (TokenRecord) args[1];
            int mark = position;
            int sum = -2 - ~((mark & 0x26) + (mark | 0x26));
            cursor = sum % 128;
            int parity = sum % 2;
            ExponentialBackoff out = notifier.owner;
            if (parity == 0) {
                Object[] checkArgs = new Object[2];
                checkArgs[0] = wrapped;
                Object[] delayArgs = {out};
                int seed = OpaqueNoise.value();
                int drift = OpaqueNoise.value();
                // Gets the owner's delays supplier through route (the result is cast to Supplier2)
                // and pairs its Long with the value. The Boolean from TokenRecord.dispatch is the
                // answer returned.
                checkArgs[1] = ((Long) ((Supplier2) ExponentialBackoff.route(seed, 917222610, delayArgs,
                        OpaqueNoise.value(), -917222603, OpaqueNoise.value(), drift)).get()).longValue();
                int salt = OpaqueSalt.value();
                int salt2 = OpaqueSalt.value();
                Boolean shouldNotify = (Boolean) TokenRecord.dispatch(-1077145945, checkArgs, 1077145948, salt,
                        OpaqueSalt.value(), OpaqueSalt.value(), salt2);
                shouldNotify.booleanValue();
                int mark2 = cursor;
                int both = mark2 & 0x51;
                int diff = (mark2 | 0x51) & ~both;
                int carry = both << 1;
                position = (((diff | carry) << 1) - (diff ^ carry)) % 128;
                return shouldNotify;
            }
            Object[] checkArgs = new Object[2];
            checkArgs[0] = wrapped;
            Object[] delayArgs = {out};
            int seed = OpaqueNoise.value();
            int drift = OpaqueNoise.value();
            checkArgs[1] = ((Long) ((Supplier2) ExponentialBackoff.route(seed, 917222610, delayArgs,
                    OpaqueNoise.value(), -917222603, OpaqueNoise.value(), drift)).get()).longValue();
            int salt = OpaqueSalt.value();
            int salt2 = OpaqueSalt.value();
            ((Boolean) TokenRecord.dispatch(-1077145945, checkArgs, 1077145948, salt, OpaqueSalt.value(),
                    OpaqueSalt.value(), salt2)).booleanValue();
            throw null;
                }

        /**
         * Selects the operation encoded by the key arguments and runs it on {@code args}.
         */
        public static Object route(int seed, Object[] args, int key, int noise, int complement, int jitter, int drift) {
            // As in the outer route, only the int arguments pick the branch: a selector of 1 runs
            // notifyListeners and any other value runs checkResult.
            int notMask = ~complement;
            int notJitter = ~jitter;
            int maskKey = ~(notMask | key);
            int termA = ~(notMask | notJitter) | maskKey | ~(notJitter | key);
            int termB = maskKey | jitter;
            int notKey = ~key;
            int termC = ~(jitter | (notKey | complement)) | ~(notMask | notKey | notJitter)
                    | ~(notJitter | complement | key);
            int sum = complement + key + seed + -1329026341 * drift + -1277752516 * noise;
            int square = sum * sum;
            int mixed = complement * 595972471 + 129777640 + key * 595971967 + termA * -504 + termB * 252 + termC * 252
                    + seed * 595972219 + drift * -1341978823 + noise * 731850196 + square * 1869086720;
            if (1212708917 * complement - 1912602624 + -659060787 * key + -1871769704 * termA + termB * 935884852
                    + 935884852 * termC + 276824064 * seed + 494927872 * drift + 1577058304 * noise
                    + -1783103488 * square + mixed * mixed * -846725120 != 1) {
                return checkResult(args);
            }
            return notifyListeners(args);
    }

        public static Object notifyListeners(final Object[] args) {
            final Notifier notifier = (Notifier) args[0];
            int mark = cursor;
            int both = mark & 0x3d;
            int sum = both + (mark ^ 0x3d | both);
            position = sum % 128;
            if (sum % 2 != 0) {
                Object[] stateArgs = {notifier.owner};
                int seed = OpaqueNoise.value();
                int drift = OpaqueNoise.value();
                // Asks acceptsValue about the owner's current value through first.map, with orElse
                // supplying FALSE; only a false answer leads to the swap and notification below.
                if (!(Boolean) ((ChainPair) ((AtomicReference) ExponentialBackoff.route(seed, 1056260305, stateArgs,
                        OpaqueNoise.value(), -1056260305, OpaqueNoise.value(), drift)).get()).first
                        .map(value -> acceptsValue(notifier, (TokenRecord) value)).orElse(Boolean.FALSE)) {
                    int mark2 = position;
                    int both2 = mark2 & 0x1d;
                    int step = ((mark2 ^ 0x1d | both2) << 1) - ((mark2 | 0x1d) & ~both2);
                    cursor = step % 128;
                    if (step % 2 != 0) {
                        TokenRecord waiter = (TokenRecord) notifier.source.get();
                        Object[] swapArgs = {notifier.owner};
                        int seed2 = OpaqueNoise.value();
                        int drift2 = OpaqueNoise.value();
                        ((List) ((ChainPair) ((AtomicReference) ExponentialBackoff.route(seed2, 1056260305, swapArgs,
                                OpaqueNoise.value(), -1056260305, OpaqueNoise.value(), drift2))
                                .getAndSet(ChainPair.ofSwapped(waiter))).second.orElse(Collections.EMPTY_LIST))
                                .iterator();
                        throw null;
                    }
                    // The fresh value is taken once, before the swap, so the same object is both
                    // stored in the cell and delivered to the listeners.
                    TokenRecord waiter = (TokenRecord) notifier.source.get();
                    Object[] swapArgs = {notifier.owner};
                    int seed2 = OpaqueNoise.value();
                    int drift2 = OpaqueNoise.value();
                    // getAndSet installs the new value and returns the previous pair in one step.
                    // Its second list, or an empty list, holds the listeners waiting at that
                    // moment, and an addListener racing with this swap fails its compareAndSet and
                    // retries against the new pair.
                    Iterator iterator = ((List) ((ChainPair) ((AtomicReference) ExponentialBackoff.route(seed2,
                            1056260305, swapArgs, OpaqueNoise.value(), -1056260305, OpaqueNoise.value(), drift2))
                            .getAndSet(ChainPair.ofSwapped(waiter))).second.orElse(Collections.EMPTY_LIST)).iterator();
                    while (iterator.hasNext()) {
                        int mark3 = position;
                        int both3 = mark3 & 0x33;
                        int left = (mark3 ^ 0x33 | both3) << 1;
                        int right = -((mark3 | 0x33) & ~both3);
                        int sum3 = ((left | right) << 1) - (right ^ left);
                        cursor = sum3 % 128;
                        int parity = sum3 % 2;
                        // Listeners are called in list order, which is registration order because
                        // addListener appends to a copy of the existing list.
                        Action listener = (Action) iterator.next();
                        if (parity != 0) {
                            listener.accept(waiter);
                            int unused = 17 / 0;
                            continue;
                        }
                        listener.accept(waiter);
                    }
                }
                int mark2 = position;
                int diff = mark2 ^ 7;
                cursor = (((mark2 & 7 | diff) << 1) - diff) % 128;
                return null;
            }
            Object[] stateArgs = {notifier.owner};
            int seed = OpaqueNoise.value();
            int drift = OpaqueNoise.value();
            ((Boolean) ((ChainPair) ((AtomicReference) ExponentialBackoff.route(seed, 1056260305, stateArgs,
                    OpaqueNoise.value(), -1056260305, OpaqueNoise.value(), drift)).get()).first
                    .map(value -> acceptsValue(notifier, (TokenRecord) value)).orElse(Boolean.FALSE)).booleanValue();
            throw null;
        }

        /**
         * Packs {this, value} in checkResult's layout and returns the Boolean that route yields.
         */
        public final Boolean accepts(final TokenRecord wrapped) {
            final Object[] args = {this, wrapped};
            final int jitter = OpaqueToken.value();
            final int seed = OpaqueToken.value();
            final int drift = OpaqueToken.value();
            return (Boolean) route(seed, args, 750362862, OpaqueToken.value(), -750362862, jitter, drift);
                        }
    }

    public static Object resolve(final Object[] args) {
        ExponentialBackoff backoff = (ExponentialBackoff) args[0];
        // position becomes (cursor + 73) mod 128; for a cursor of 3 that is 76.
        int step = cursor + 73;
        position = step % 128;
        if (step % 2 != 0) {
            Object[] callArgs = {backoff};
            int seed = OpaqueNoise.value();
            int drift = OpaqueNoise.value();
            // Forwards the backoff alone through route and returns the TokenRecord that comes
            // back.
            return (TokenRecord) route(seed, -1074027854, callArgs, OpaqueNoise.value(), 1074027860, OpaqueNoise.value(), drift);
        }
        Object[] callArgs = {backoff};
        int seed = OpaqueNoise.value();
        int drift = OpaqueNoise.value();
        TokenRecord result = (TokenRecord) route(seed, -1074027854, callArgs, OpaqueNoise.value(), 1074027860,
                OpaqueNoise.value(), drift);
        throw null;
                }

    public static Object scheduleRun(final Object[] args) {
        final ExponentialBackoff o = (ExponentialBackoff) args[0];
        final Executor executor = (Executor) args[1];
        final Supplier2 w = (Supplier2) args[2];
            // o.new binds the Notifier to o as its owner; the executor decides when and on which
            // thread it runs.
            executor.execute(o.new Notifier(w, (byte) 0));
            int mark = position;
            int sum = (mark ^ 0x72) + ((mark & 0x72) << 1);
            int step = ~sum + (sum << 1);
            cursor = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return null;
        }

    public static Object fetchResult(Object[] args) {
        TokenRecord outcome;
        final Object[] callArgs = new Object[2];
        callArgs[0] = (ExponentialBackoff) args[0];
        // The BlockingSlot stands in as the listener and is registered with the key pair that
        // route's second case also uses for a listener.
        final BlockingSlot blockingSlot = new BlockingSlot();
        callArgs[1] = blockingSlot;
        final int seed = OpaqueNoise.value();
        final int drift = OpaqueNoise.value();
        route(seed, 1997278459, callArgs, OpaqueNoise.value(), -1997278454, OpaqueNoise.value(), drift);
                    // Returns whatever the slot's get yields once the registration call has
                    // finished.
                    outcome = (TokenRecord) blockingSlot.get();
        int mark = position;
        int both = mark & 5;
        int left = (mark ^ 5 | both) << 1;
        int right = -((mark | 5) & ~both);
        int sum = (left & right) + (right | left);
        cursor = sum % 128;
        if (sum % 2 != 0) {
            int unused = 18 / 0;
        }
        return outcome;
            }

    public static Object runDeferred(final Object[] args) {
        final ExponentialBackoff o = (ExponentialBackoff) args[0];
            int mark = cursor;
            int sum = (mark & 0x67) + (mark | 0x67);
            position = sum % 128;
            if (sum % 2 == 0) {
                // Runs the deferred refresh directly, and the method returns the backoff itself.
                o.deferred.run();
                int unused = 21 / 0;
            } else {
                o.deferred.run();
            }
            int value = position;
            int diff = value & ~0x59 | ~value & 0x59;
            int carry = (value & 0x59) << 1;
            cursor = (((diff | carry) << 1) - (carry ^ diff)) % 128;
            return o;
        }
}
