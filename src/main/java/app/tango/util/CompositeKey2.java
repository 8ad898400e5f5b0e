/*
 * Acts as a key built from an owner Chain, a collection of items and an integer kind. equals and
 * hashCode each pack their arguments into an array and call dispatch. dispatch evaluates wrapping
 * int arithmetic over its integer arguments and calls equalsImpl unless the result is 1, in which
 * case hashImpl runs. Both implementations also rewrite the shared static cursor fields. foo
 * caches the process uid, refreshing it only when its counter is a multiple of 6167494.
 */
package app.tango.util;

import java.util.Collection;

public final class CompositeKey2 {
    public static int cursorIndex;
    public static int cursorSeed = 1;
    public static int callCount;
    public static int cachedUid;
    /**
     * Compared with equals after kind, and folded into the hash first with multiplier 31.
     */
    public final Chain owner;
    /**
     * Compared with its own equals only once kind and owner match, so equality follows the
     * collection's own rules.
     */
    public final Collection items;
    /**
     * Checked before owner and items, so keys of different kinds are unequal without touching the
     * other fields.
     */
    public final int kind;

    public CompositeKey2(Chain owner, Collection items, int kind) {
        this.owner = owner;
        this.items = items;
        this.kind = kind;
    }

    /**
     * Returns the stored uid. It is reread from android.os.Process.myUid only when callCount is a
     * multiple of 6167494, so a call at count 0 reads it.
     */
    public static int foo() {
        int count = callCount;
        int remainder = count % 6167494;
        callCount = count + 1;
        if (remainder != 0) {
            return cachedUid;
        }
        return cachedUid = android.os.Process.myUid();
    }

    /**
     * Expects args[0] to be the receiver and args[1] the object compared with it, and returns a
     * Boolean. The checks run in order: identity first, then null and class, then kind, owner and
     * items.
     */
    public static Object equalsImpl(Object[] args) {
        boolean same = false;
        CompositeKey2 self = (CompositeKey2) args[0];
        Object other = args[1];
        int index = cursorIndex;
        int masked = index & 0x77;
        int shifted = (index ^ 0x77 | masked) << 1;
        int negated = -(~masked & (index | 0x77));
        int seed = (((shifted | negated) << 1) - (shifted ^ negated)) % 128;
        cursorSeed = seed;
        // The same reference short-circuits before any field is read.
        if (self == other) {
            index += 56;
            int step = -2 - ~index;
            cursorSeed = step % 128;
            return step % 2 != 0 ? true : same;
        }
        if (other != null) {
            int xored = seed ^ 0x7b;
            int doubled = -(-((seed & 0x7b) << 1));
            cursorIndex = ((xored & doubled) + (xored | doubled)) % 128;
            // Because the class is final, matching getClass accepts exactly the other
            // CompositeKey2 instances.
            if (self.getClass() == other.getClass()) {
                CompositeKey2 that = (CompositeKey2) other;
                if (self.kind != that.kind) {
                    int next = (cursorSeed + 65) % 128;
                    cursorIndex = next;
                    int mixed = ((next ^ 0x43 | next & 0x43) << 1) - (~next & 0x43 | next & ~0x43);
                    cursorSeed = mixed % 128;
                    if (mixed % 2 != 0) {
                        return Boolean.FALSE;
                    }
                    int unused = 1 / 0;
                } else {
                    // Items are compared only when the owners are equal, and the items comparison
                    // is the result.
                    if (self.owner.equals(that.owner)) {
                        boolean equals = self.items.equals(that.items);
                        int current = cursorIndex;
                        int ored = current | 0x6d;
                        int carry = ored << 1;
                        int inverted = -(~(current & 0x6d) & ored);
                        int sum = (carry & inverted) + (inverted | carry);
                        cursorSeed = sum % 128;
                        if (sum % 2 == 0) {
                            throw null;
                        }
                        return equals;
                    }
                    int seedNow = cursorSeed;
                    cursorIndex = ((seedNow & 0x7e) + (seedNow | 0x7e) - 1) % 128;
                }
                return Boolean.FALSE;
            }
        }
        // Reached for a null argument or an object of another class; the answer is false.
        int step = cursorIndex + 29;
        cursorSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return Boolean.FALSE;
    }

    // Routes to equalsImpl or hashImpl depending on an opaque check of the arguments.
    public static Object dispatch(int first, int second, int third, int fourth, Object[] args, int fifth, int sixth) {
        int notFourth = ~fourth;
        int notSixth = ~sixth;
        int notFirst = ~first;
        int maskAll = ~(notFourth | notSixth | notFirst) | ~(sixth | first);
        int maskLow = ~(notFourth | notFirst);
        int maskMix = sixth | maskLow;
        int maskHigh = ~(first | fourth) | (maskLow | ~(notSixth | fourth));
        // All products and sums wrap on int overflow. The branch below depends on that
        // two's-complement wrapping, so doing this in long would change which implementation runs.
        int sum = fourth + sixth + third + 296844165 * second + 1729652556 * fifth;
        int square = sum * sum;
        int check = fourth * -1181628991 + 1322814002 + sixth * -1181628991 + maskAll * -118 + maskMix * -236 + maskHigh * 118
                + third * -1181629109 + second * -698251017 + fifth * 1773125444 + square * 938541056;
        // Only the integer arguments decide the branch; args is passed through untouched. equals
        // supplies -594718630 and 594718630 as fourth and sixth, and hashCode supplies -368569434
        // and 368569435.
        if (fourth * 599922083 - 580124672 + 599922083 * sixth + 2088888926 * maskAll + -117189444 * maskMix + -2088888926 * maskHigh
                + -1606156288 * third + -279707648 * second + -265289728 * fifth + 2117271552 * square + check * check * -109772800 != 1) {
            return equalsImpl(args);
        }
        return hashImpl(args);
    }

    /**
     * Builds the hash from owner.hashCode, items.hashCode, kind and System.identityHashCode of the
     * receiver. base is the usual 31-multiplier fold of owner and items. Later steps mix base *
     * 5983, kind * 193 and masks of kind, base * 31 and the identity hash, weighted by -192, -384
     * and 192.
     */
    public static Object hashImpl(Object[] args) {
        CompositeKey2 self = (CompositeKey2) args[0];
        int seed = cursorSeed;
        int seedXor = seed ^ 0x79;
        int seedShift = (seed & 0x79 | seedXor) << 1;
        int seedNeg = -seedXor;
        cursorIndex = ((seedShift & seedNeg) + (seedShift | seedNeg)) % 128;
        int ownerPart = self.owner.hashCode() * 31;
        // The double negation leaves the items hash unchanged.
        int itemsHash = -(-self.items.hashCode());
        int partXor = ownerPart ^ itemsHash;
        // Equals ownerPart + itemsHash, since 2*(a|b) - (a^b) = a + b. For example, an owner hash
        // of 2 and an items hash of 5 give 62 + 5 = 67.
        int base = ((ownerPart & itemsHash | partXor) << 1) - partXor;
        int scaled = base * 31;
        int kind = self.kind;
        int identity = System.identityHashCode(self);
        int kindTerm = kind * 193;
        int baseTerm = base * 5983;
        int linear = (~baseTerm & kindTerm | ~kindTerm & baseTerm) - ~((baseTerm & kindTerm) << 1) - 1;
        int notIdentity = ~identity;
        int identityMask = ~identity & (notIdentity | identity);
        int notKind = ~kind;
        int kindCover = notKind | kind;
        int kindMask = ~kind & kindCover;
        int overlap = kindMask & scaled;
        int spread = (kindMask | scaled) & ~overlap;
        int joinedNot = ~(spread & overlap | spread ^ overlap);
        int crossed = ~joinedNot & identityMask | ~identityMask & joinedNot;
        int shared = identityMask & joinedNot;
        int firstTerm = -(-((shared & crossed | crossed ^ shared) * -192));
        int afterFirst = ((linear ^ firstTerm | linear & firstTerm) << 1) - ~-(firstTerm & ~linear | ~firstTerm & linear) - 1;
        int kindMaskAgain = ~kind & kindCover;
        int notScaled = ~scaled;
        int scaledMask = (~scaled | scaled) & notScaled;
        int kindScaledXor = kindMaskAgain ^ scaledMask;
        int kindScaledAnd = kindMaskAgain & scaledMask;
        int scaledIdentityAnd = notScaled & notIdentity;
        int scaledIdentityXor = ~scaledIdentityAnd & (notScaled | notIdentity);
        int secondTerm = -(-((~(kindScaledAnd & kindScaledXor | kindScaledXor ^ kindScaledAnd)
                | ~(scaledIdentityAnd & scaledIdentityXor | scaledIdentityXor ^ scaledIdentityAnd)) * -384));
        int sumXor = afterFirst ^ secondTerm;
        int sumCarry = -(-((secondTerm & afterFirst) << 1));
        int afterSecond = ((sumXor | sumCarry) << 1) - (sumCarry ^ sumXor);
        int notBoth = notKind & notScaled;
        int notEither = (notKind | notScaled) & ~notBoth;
        int notUnion = notBoth & notEither | notEither ^ notBoth;
        int identityMix = notUnion & notIdentity | ~notUnion & identity;
        int identityAnd = notUnion & identity;
        int leftClause = ~(identityAnd & identityMix | identityMix ^ identityAnd);
        int invertedIdentity = ~identity;
        int lowAnd = notScaled & invertedIdentity;
        int lowXor = (notScaled | invertedIdentity) & ~lowAnd;
        int lowUnion = lowXor & lowAnd | lowXor ^ lowAnd;
        int kindAnd = lowUnion & kind;
        int kindXor = (lowUnion | kind) & ~kindAnd;
        int rightClause = ~(kindXor & kindAnd | kindXor ^ kindAnd);
        int clauses = leftClause & rightClause | leftClause ^ rightClause;
        int scaledOrKind = scaled | kind;
        int orMix = scaledOrKind & notIdentity | ~scaledOrKind & identity;
        int orAnd = identity & scaledOrKind;
        int orClause = ~(orAnd & orMix | orMix ^ orAnd);
        int finalXor = clauses ^ orClause;
        int finalAnd = orClause & clauses;
        int hash = afterSecond - ~((finalAnd & finalXor | finalXor ^ finalAnd) * 192) - 1;
        int step = cursorSeed + 83;
        cursorIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return hash;
    }

    /**
     * Packs this and o as args[0] and args[1] for equalsImpl and unboxes its Boolean result.
     */
    @Override
    public final boolean equals(Object o) {
        Object[] args = {this, o};
        int first = NoiseSource.next();
        int third = NoiseSource.next();
        return (Boolean) dispatch(first, NoiseSource.next(), third, -594718630, args, NoiseSource.next(), 594718630);
    }

    @Override
    public final int hashCode() {
        Object[] args = {this};
        int first = NoiseSource.next();
        int third = NoiseSource.next();
        // Casts the dispatch result to Integer, so the constants passed here have to route
        // dispatch to hashImpl.
        return ((Integer) dispatch(first, NoiseSource.next(), third, -368569434, args, NoiseSource.next(), 368569435)).intValue();
    }
}
