/*
 * Wraps suppliers, one-argument functions and two-argument combiners so that their results come
 * back as Pipeline values, with thrown exceptions turned into failed Pipelines when their class is
 * assignable to a given Class. The public entry points (runSource, executeMapper, executeBiMapper,
 * executeSource) pack their arguments into an Object[] and pass it, with integer keys, to
 * dispatch. Dispatch computes a case number and calls one of ten handlers with that same array.
 * The factory handlers (mapperOf, sourceFactory, factoryOf, biTaskOf) return lambdas that call
 * back into the entry points only when invoked. Every handler reads one of the shared static
 * fields index and cursor and stores into the other a remainder modulo 128 derived from it.
 */
package app.tango.util;

import unnamed.ErrorLogger;

public abstract class Dispatcher {
    /**
     * Shared by every handler; values written here are always an int remainder modulo 128, so they
     * stay between -127 and 127.
     */
    public static int index = 0;
    public static int cursor = 1;

    public static Pipeline runSource(EncodedSupplier h, Class c) {
        // Handlers read args[0] as the supplier and args[1] as the accepted exception class, so
        // this order must be kept.
        Object[] args = {h, c};
        // Three KeySource values are drawn before the call and a fourth inside its argument list,
        // then passed in shuffled positions. Dispatch mixes all of them with the two constants to
        // choose a handler, so the order of these draws is part of the key.
        int noise0 = KeySource.next();
        int noise1 = KeySource.next();
        int noise2 = KeySource.next();
        return (Pipeline) dispatch(KeySource.next(), noise0, 2013838854, noise2, noise1, -2013838848, args);
    }

    public static Object mapperOf(Object[] args) {
        Function n = (Function) args[0];
        Class c = (Class) args[1];
        int snapshot = cursor;
        // step works out to cursor + 63. For example, cursor = 1 gives low = 1 and high = 63, then
        // 126 - 62 = 64, so index becomes 64 and the even branch returns the lambda.
        int low = snapshot & 0x3f;
        int high = snapshot | 0x3f;
        int step = ((low | high) << 1) - (high ^ low);
        index = step % 128;
        if (step % 2 != 0) {
            Function k = input -> executeMapper(n, c, input);
            throw null;
        }
        // The returned Function captures n and c and calls executeMapper on each apply, so every
        // input yields its own Pipeline.
        return (Function) input -> executeMapper(n, c, input);
    }

    public static Pipeline executeBiMapper(Combiner d, Class c, Object a0, Object a1) {
        // This layout (combiner, class, first value, second value) matches what runBiMapper reads
        // from args.
        Object[] args = {d, c, a0, a1};
        int noise0 = KeySource.next();
        int noise1 = KeySource.next();
        int noise2 = KeySource.next();
        return (Pipeline) dispatch(KeySource.next(), noise0, -885264811, noise2, noise1, 885264811, args);
    }

    public static Object sourceFactory(Object[] args) {
        EncodedSupplier h = (EncodedSupplier) args[0];
        Class c = (Class) args[1];
        int snapshot = cursor;
        int low = snapshot ^ 9;
        // step works out to cursor + 9, since (x ^ 9) + 2 * (x & 9) equals x + 9.
        int high = -(-((snapshot & 9) << 1));
        int step = ((low | high) << 1) - (high ^ low);
        index = step % 128;
        if (step % 2 != 0) {
            Deferred k = () -> executeSource(h, c);
            throw null;
        }
        // The Deferred runs executeSource only when it is called, not when this factory runs.
        return (Deferred) () -> executeSource(h, c);
    }

    // Turns a RuntimeException of the accepted type into a failed Pipeline; rethrows any other.
    public static Object failureOf(Object[] args) {
        Class c = (Class) args[0];
        RuntimeException ex = (RuntimeException) args[1];
        int snapshot = index;
        // This equals index + 9. For example, index = 0 gives 18 - 8 - 1 = 9.
        cursor = (((snapshot ^ 9 | snapshot & 9) << 1) - ~-(~snapshot & 9 | snapshot & ~9) - 1) % 128;
        // An exception whose class is neither c nor a subclass of c propagates unchanged out of
        // dispatch to whoever called the entry point.
        if (!c.isAssignableFrom(ex.getClass())) {
            throw ex;
        }
        cursor = (index + 65) % 128;
        Pipeline u = Pipeline.ofError(ex);
        int step = index + 37;
        cursor = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return u;
    }

    public static Object biTaskOf(Object[] args) {
        Combiner d = (Combiner) args[0];
        Class c = (Class) args[1];
        int snapshot = cursor;
        // (x ^ 0x51) + 2 * (x & 0x51) is plain addition, so index becomes (cursor + 81) % 128.
        index = ((snapshot ^ 0x51) + ((snapshot & 0x51) << 1)) % 128;
        // The operator captures d and c and defers each combination to executeBiMapper, so every
        // call produces a fresh Pipeline.
        BinaryOperator s = (a, b) -> executeBiMapper(d, c, a, b);
        int next = cursor;
        // This sums to cursor + 33.
        int step = (next & 0x22) + (next | 0x22) - 1;
        index = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return s;
    }

    public static Object fetchSource(Object[] args) {
        Object[] taka = new Object[1];
        EncodedSupplier h = (EncodedSupplier) args[0];
        Class c = (Class) args[1];

        int snapshot = index;
        // This equals index + 35 before the remainder is taken.
        cursor = ((snapshot ^ 0x23) - ~((snapshot & 0x23) << 1) - 1) % 128;
        Pipeline k;

        try {
            // The supplied value goes into a one-element array. Pipeline.dispatch is called with
            // the same fixed key pair used wherever a successful value is wrapped.
            taka[0] = h.get();
            int uid0 = Counter.getUid();
            int uid1 = Counter.getUid();
            k = (Pipeline) Pipeline.dispatch(-574036241, Counter.getUid(), Counter.getUid(), taka, uid0, 574036242, uid1);
        } catch (RuntimeException e3) {
            Object[] o2 = new Object[2];
            o2[0] = c;
            o2[1] = e3;

            int noise0 = KeySource.next();
            int noise1 = KeySource.next();
            int noise2 = KeySource.next();
            return (Pipeline) dispatch(KeySource.next(), noise0, -745660553, noise2, noise1, 745660561, o2);
        } catch (Exception e3) {
            Object[] o3 = new Object[2];
            o3[0] = c;
            o3[1] = e3;

            int noise0 = KeySource.next();
            int noise1 = KeySource.next();
            int noise2 = KeySource.next();
            return (Pipeline) dispatch(KeySource.next(), noise0, 1110077121, noise2, noise1, -1110077114, o3);
        }

        int step = index + 50;
        // ~step + 2 * step equals step - 1, so adjusted is index + 49.
        int adjusted = ~step + (step << 1);
        cursor = adjusted % 128;
        if (adjusted % 2 == 0) {
            throw null;
        }
        return k;
    }

    public static Pipeline executeMapper(Function n, Class c, Object a0) {
        Object[] args = {n, c, a0};
        int noise0 = KeySource.next();
        int noise1 = KeySource.next();
        int noise2 = KeySource.next();
        return (Pipeline) dispatch(KeySource.next(), noise0, 2091721647, noise2, noise1, -2091721646, args);
    }

    public static Object runMapper(Object[] args) {
        Function n = (Function) args[0];
        Class c = (Class) args[1];
        Object a0 = args[2];

        int snapshot = index;
        // doubled + negated equals 2 * (x | 73) - (x ^ 73), which is index + 73.
        int doubled = (snapshot | 0x49) << 1;
        int negated = -(~snapshot & 0x49 | snapshot & ~0x49);
        int step = (doubled & negated) + (doubled | negated);
        cursor = step % 128;
        int parity = step % 2;

        // Both branches apply n to a0 and wrap the result the same way; an exception from n.apply
        // is routed by the catch clauses below.
        try {
            if (parity != 0) {
                Object[] o = new Object[1];
                o[0] = n.apply(a0);
                int uid0 = Counter.getUid();
                int uid1 = Counter.getUid();
                return (Pipeline) Pipeline.dispatch(-574036241, Counter.getUid(), Counter.getUid(), o, uid0, 574036242, uid1);
            }
            Object[] o = new Object[1];
            o[0] = n.apply(a0);
            int uid0 = Counter.getUid();
            int uid1 = Counter.getUid();
            Pipeline u = (Pipeline) Pipeline.dispatch(-574036241, Counter.getUid(), Counter.getUid(), o, uid0, 574036242, uid1);
            int trap = 83 / 0;
            return u;
        } catch (RuntimeException e2) {
            Object[] t = new Object[2];
            t[0] = c;
            t[1] = e2;

            int noise0 = KeySource.next();
            int noise1 = KeySource.next();
            int noise2 = KeySource.next();
            return (Pipeline) dispatch(KeySource.next(), noise0, -745660553, noise2, noise1, 745660561, t);
        } catch (Exception e2) {
            Object[] t = new Object[2];
            t[0] = c;
            t[1] = e2;

            int noise0 = KeySource.next();
            int noise1 = KeySource.next();
            int noise2 = KeySource.next();
            return (Pipeline) dispatch(KeySource.next(), noise0, 1110077121, noise2, noise1, -1110077114, t);
        }
    }

    public static Object factoryOf(Object[] args) {
        EncodedSupplier h = (EncodedSupplier) args[0];
        Class c = (Class) args[1];

        int snapshot = cursor;
        int low = snapshot & 0x1d;
        // (x & 29) - ~((x ^ 29) | (x & 29)) - 1 simplifies to cursor + 29.
        int step = low - ~(snapshot ^ 0x1d | low) - 1;
        index = step % 128;
        if (step % 2 != 0) {
            Deferred k = () -> runSource(h, c);
            throw null;
        }
        // The lambda captures h and c and calls runSource only when invoked.
        Deferred k = () -> runSource(h, c);
        int next = cursor;
        // This is 2 * (x | 33) - (x ^ 33), that is, cursor + 33.
        int nextStep = ((next | 0x21) << 1) - (next ^ 0x21);
        index = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }

        return k;
    }

    public static Pipeline executeSource(EncodedSupplier h, Class c) {
        Object[] args = {h, c};
        int noise0 = KeySource.next();
        int noise1 = KeySource.next();
        int noise2 = KeySource.next();
        return (Pipeline) dispatch(KeySource.next(), noise0, -2116906467, noise2, noise1, 2116906476, args);
    }

    // Picks the handler below from the mixed key arguments.
    public static Object dispatch(int desired, int obfs0, int other, int obfs1, int offset, int change, Object[] args) {
        // maskA, maskB and maskC are bitwise mixtures of change, other and obfs0. linear and mixed
        // then fold every argument in with fixed multipliers, all in wrapping int arithmetic, so
        // overflow is expected.
        int notChange = ~change;
        int notOther = ~other;
        int maskA = ~(notOther | obfs0) | notChange;
        int notObfs0 = ~obfs0;
        int maskB = ~(notOther | notObfs0 | change);
        int maskC = ~(obfs0 | notChange) | notOther | ~(notObfs0 | change);
        int linear = change + other + offset + 325770565 * obfs1 + -1284996642 * desired;
        int linearSquared = linear * linear;
        int mixed = change * -1991011123 + 595473426 + other * -1991009311 + maskA * -906 + maskB * -906 + maskC * 906
                + offset * -1991010217 + obfs1 * -1223611789 + desired * -291900814 + linearSquared * -1931083776;

        // The switch value is a polynomial in all six key arguments. A result outside 1 through 9
        // falls to the default case, so a key pair that matches no case runs runBiMapper rather
        // than raising an error.
        switch (789042555 * change - 1205338112 + -1364710777 * other + maskA * 1076876666 + 1076876666 * maskB + -1076876666 * maskC
                + -287834112 * offset + -667418624 * obfs1 + -145752064 * desired + 1116340224 * linearSquared + mixed * mixed * -1558839296) {
            case 1:
                return runMapper(args);
            case 2:
                return mapperOf(args);
            case 3:
                return factoryOf(args);
            case 4:
                return sourceFactory(args);
            case 5:
                return biTaskOf(args);
            case 6:
                return fetchWithFallback(args);
            case 7:
                return wrapFailure(args);
            case 8:
                return failureOf(args);
            case 9:
                return fetchSource(args);
            default:
                return runBiMapper(args);
        }
    }

    public static Object runBiMapper(Object[] args) {
        Combiner d = (Combiner) args[0];
        Class c = (Class) args[1];
        Object a0 = args[2];
        Object a1 = args[3];

        int snapshot = cursor;
        int low = snapshot & 0x6f;
        // (x & 111) + ((x ^ 111) | (x & 111)) equals cursor + 111.
        int step = low + (snapshot ^ 0x6f | low);
        index = step % 128;
        int parity = step % 2;

        Pipeline mappedValue;
        try {
            if (parity == 0) {
                Object[] o1 = new Object[1];
                // d receives the two values in the order the caller gave them. Its exceptions go
                // to the catch clauses, which take the same paths as in fetchSource.
                o1[0] = d.apply(a0, a1);
                int uid0 = Counter.getUid();
                int uid1 = Counter.getUid();
                mappedValue = (Pipeline) Pipeline.dispatch(-574036241, Counter.getUid(), Counter.getUid(), o1, uid0, 574036242, uid1);
            } else {
                Object[] o1 = new Object[1];
                o1[0] = d.apply(a0, a1);
                int uid0 = Counter.getUid();
                int uid1 = Counter.getUid();
                Pipeline discarded = (Pipeline) Pipeline.dispatch(-574036241, Counter.getUid(), Counter.getUid(), o1, uid0, 574036242, uid1);
                throw null;
            }
        } catch (RuntimeException e3) {
            Object[] o2 = new Object[2];
            o2[0] = c;
            o2[1] = e3;

            int noise0 = KeySource.next();
            int noise1 = KeySource.next();
            int noise2 = KeySource.next();
            return (Pipeline) dispatch(KeySource.next(), noise0, -745660553, noise2, noise1, 745660561, o2);
        } catch (Exception e3) {
            Object[] o3 = new Object[2];
            o3[0] = c;
            o3[1] = e3;

            int noise0 = KeySource.next();
            int noise1 = KeySource.next();
            int noise2 = KeySource.next();
            return (Pipeline) dispatch(KeySource.next(), noise0, 1110077121, noise2, noise1, -1110077114, o3);
        }

        int next = cursor;
        int wide = next | 0x41;
        int doubled = wide << 1;
        int negated = -(~(next & 0x41) & wide);
        // wide is x | 65 and negated is -(x ^ 65), so the sum is cursor + 65.
        int nextStep = (doubled & negated) + (negated | doubled);
        index = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return mappedValue;
    }

    public static Object fetchWithFallback(Object[] args) {
        EncodedSupplier h = (EncodedSupplier) args[0];
        Class c = (Class) args[1];
        int snapshot = index;
        // (x & 0x13) + (x | 0x13) equals index + 19.
        cursor = ((snapshot & 0x13) + (snapshot | 0x13)) % 128;

        Pipeline u;
        try {
            Object[] o1 = new Object[1];
            o1[0] = h.get();
            int uid0 = Counter.getUid();
            int uid1 = Counter.getUid();
            u = (Pipeline) Pipeline.dispatch(-574036241, Counter.getUid(), Counter.getUid(), o1, uid0, 574036242, uid1);
        } catch (RuntimeException e3) {
            Object[] o2 = new Object[2];
            o2[0] = c;
            o2[1] = e3;

            int noise0 = KeySource.next();
            int noise1 = KeySource.next();
            int noise2 = KeySource.next();
            return (Pipeline) dispatch(KeySource.next(), noise0, -745660553, noise2, noise1, 745660561, o2);
        } catch (Exception e3) {
            Object[] o3 = new Object[2];
            o3[0] = c;
            o3[1] = e3;

            int noise0 = KeySource.next();
            int noise1 = KeySource.next();
            int noise2 = KeySource.next();
            return (Pipeline) dispatch(KeySource.next(), noise0, 1110077121, noise2, noise1, -1110077114, o3);
        } catch (ExceptionInInitializerError e2) {
            Throwable cause = e2.getCause();
            if (cause == null) throw e2;
            Object[] o4 = new Object[2];
            o4[0] = c;
            o4[1] = cause;

            int noise0 = KeySource.next();
            int noise1 = KeySource.next();
            int noise2 = KeySource.next();
            Pipeline response = (Pipeline) dispatch(KeySource.next(), noise0, 1110077121, noise2, noise1, -1110077114, o4);

            int next = cursor;
            int low = next & 0x45;
            int doubled = (next ^ 0x45 | low) << 1;
            int negated = -((next | 0x45) & ~low);
            // doubled is 2 * (x | 69) and negated is -(x ^ 69), so index becomes (cursor + 69) %
            // 128.
            index = ((doubled & negated) + (negated | doubled)) % 128;
            return response;
        }

        int current = index;
        int low = current & 0x4b;
        int diff = (current | 0x4b) & ~low;
        int doubled = -(-(low << 1));
        // diff is x ^ 75 and doubled is 2 * (x & 75), so step equals index + 75.
        int step = (diff & doubled) + (diff | doubled);
        cursor = step % 128;
        if (step % 2 == 0) {
            int trap = 6 / 0;
        }
        return u;
    }

    // Wraps a throwable of the accepted type as a failed Pipeline; any other goes to ErrorLogger.
    public static Object wrapFailure(Object[] args) {
        Class c = (Class) args[0];
        Throwable e = (Throwable) args[1];

        int snapshot = index;
        int low = snapshot & 0x6b;
        int high = snapshot ^ 0x6b | low;
        // low + high equals (x & 107) + (x | 107), which is index + 107.
        int step = (low & high) + (high | low);
        cursor = step % 128;
        if (step % 2 == 0) {
            c.isAssignableFrom(e.getClass());
            throw null;
        }
        // The test uses the runtime class of e, so any subclass of c counts as accepted.
        if (c.isAssignableFrom(e.getClass()))
        {
            Pipeline u = Pipeline.ofError((Exception) e);
            int current = index;
            int masked = current & 0x39;
            // The double negation cancels, and masked - ~v - 1 equals masked + v, so next is index
            // + 57.
            int next = masked - ~-(-(current ^ 0x39 | masked)) - 1;
            cursor = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return u;
        }
        // Non-matching throwables are passed to ErrorLogger.handle, and the caller gets null
        // instead of a Pipeline.
        ErrorLogger.handle(e);
        return null;
    }
}
