/*
 * Immutable request descriptor whose equality and hash cover retries, timeout, the three flags,
 * policy, url, headers, body and tag. Both equals and hashCode call computeHash, which evaluates
 * an arithmetic expression over its selector and uid arguments and then either hands off to
 * compareKeys or folds the field hashes itself. Along the way, both static methods move two static
 * counters, scrambleSeed and lastScramble, by fixed offsets modulo 128 and test their parity. A
 * failed parity test raises NullPointerException through throw null, or ArithmeticException
 * through a division by zero. The counters are static, so every instance and every call reads and
 * changes the same state.
 */
package app.tango.util;

import java.util.Map;

public final class RequestKey {
    /**
     * Compared with String.equals and hashed with hashCode, so a null url throws
     * NullPointerException once comparison or hashing reaches it.
     */
    public final String url;
    public final int timeoutMs;
    public final int retries;
    /**
     * Raw Map compared with equals and hashed with hashCode; a null map throws
     * NullPointerException once either method reaches it.
     */
    public final Map headers;
    /**
     * Compared and hashed through Chain's own equals and hashCode; it must be non-null by the time
     * those steps run.
     */
    public final Chain body;
    public final boolean secure;
    public final boolean compressed;
    public final boolean cacheable;
    /**
     * Checked before url, headers and body in compareKeys, and its hashCode feeds the policy
     * mixing in computeHash.
     */
    public final Chain policy;
    /**
     * Compared last in compareKeys and added as the final term of the hash.
     */
    public final String tag;

    /**
     * Shared by all instances; it starts at 1 while lastScramble starts at 0, and each update
     * reduces the new value with % 128.
     */
    public static int scrambleSeed = 1;
    public static int lastScramble;

    /**
     * Stores references as given, with no null checks. The parameter order differs from the field
     * order: callers pass retries and timeoutMs first, then the three flags, policy, url, headers,
     * body and tag.
     */
    public RequestKey(int retries, int timeoutMs, boolean secure, boolean compressed, boolean cacheable, Chain policy, String url, Map headers, Chain body, String tag) {
        this.retries = retries;
        this.timeoutMs = timeoutMs;
        this.secure = secure;
        this.compressed = compressed;
        this.cacheable = cacheable;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.policy = policy;
        this.tag = tag;
    }

    /**
     * Counts getUid calls across the whole process; it is read before being incremented.
     */
    public static int callCount = 0;
    /**
     * Holds 0 until the first getUid call reads the platform uid.
     */
    public static int cachedUid = 0;

    // Refreshes the cached process uid only once every 5289656 calls.
    public static int getUid() {
        // The first call sees count 0, so it reads android.os.Process.myUid(). Calls with counts 1
        // through 5289655 return cachedUid unchanged.
        int phase = callCount % 5289656;
        callCount++;
        if (phase != 0) {
            return cachedUid;
        }
        cachedUid = android.os.Process.myUid();
        return cachedUid;
    }

    /**
     * Equality logic: args[0] must be a RequestKey and args[1] is the candidate. The same
     * reference gives TRUE, and null or another runtime class gives FALSE. Otherwise fields are
     * checked in a fixed order, and the method stops at the first field that differs.
     */
    public static Object compareKeys(Object[] args) {
        boolean result = false;
        RequestKey self = (RequestKey) args[0];
        Object candidate = args[1];
        int seed = scrambleSeed;
        // flipped plus carry equals seed XOR 0x1f plus twice (seed AND 0x1f), which is seed + 31.
        // From the initial seed 1 this gives sum 32 and state 32.
        int flipped = seed & ~0x1f | ~seed & 0x1f;
        int carry = -(-((seed & 0x1f) << 1));
        int sum = (flipped & carry) + (carry | flipped);
        int state = sum % 128;
        lastScramble = state;
        // An odd sum throws NullPointerException before any comparison runs; sum 32 is even and
        // passes.
        if (sum % 2 != 0) {
            throw null;
        }
        if (self == candidate) {
            // Adds 0x12 - 1 = 17 to state. With state 32, next is 49, which is odd, so the
            // identical-reference case returns TRUE.
            int next = (state ^ 0x12) + ((state & 0x12) << 1) - 1;
            scrambleSeed = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return Boolean.TRUE;
        }
        if (candidate != null) {
            // Every non-null candidate advances the counter by 7 before the class check, so a
            // class mismatch still updates scrambleSeed.
            state += 7;
            scrambleSeed = state % 128;
            // Uses exact class comparison; RequestKey is final, so only another RequestKey gets
            // past this test.
            if (self.getClass() == candidate.getClass()) {
                RequestKey other = (RequestKey) candidate;
                // The primitive fields retries, timeoutMs, secure, compressed and cacheable are
                // checked first. The object equals calls for policy, url, headers, body and tag
                // run only when all of those match.
                if (self.retries != other.retries) {
                    int current = lastScramble;
                    // The expression reduces to lastScramble + 0x5d; it is stored modulo 128 in
                    // scrambleSeed, and an even value throws.
                    int next = (current & ~0x5d | ~current & 0x5d) + ((current & 0x5d) << 1);
                    scrambleSeed = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    return Boolean.FALSE;
                }
                if (self.timeoutMs != other.timeoutMs) {
                    int current = lastScramble;
                    // (current | 0x67) << 1 minus (current ^ 0x67) equals current + 0x67, reduced
                    // modulo 128 into scrambleSeed.
                    int reduced = (((current | 0x67) << 1) - (current ^ 0x67)) % 128;
                    scrambleSeed = reduced;
                    int merged = reduced | 1;
                    int next = (merged << 1) - (merged & ~(reduced & 1));
                    lastScramble = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    return Boolean.FALSE;
                }
                if (self.secure != other.secure) {
                    int current = scrambleSeed;
                    int common = current & 0x7d;
                    // union reduces to current | 0x7d, so next is current + 0x7d. The value this
                    // branch returns follows the parity of next.
                    int union = -(-(current ^ 0x7d | common));
                    int next = ((common | union) << 1) - (union ^ common);
                    lastScramble = next % 128;
                    return next % 2 != 0 ? true : result;
                }
                if (self.compressed != other.compressed) {
                    int current = scrambleSeed;
                    // doubled + negated reduces to current + 0x4b. As in the secure branch, the
                    // returned value follows the parity of next.
                    int diff = current ^ 0x4b;
                    int doubled = (current & 0x4b | diff) << 1;
                    int negated = -diff;
                    int next = (doubled & negated) + (doubled | negated);
                    lastScramble = next % 128;
                    return next % 2 != 0 ? true : result;
                }
                if (self.cacheable != other.cacheable) {
                    // Stores scrambleSeed + 0x49 modulo 128 in lastScramble and returns FALSE with
                    // no parity test.
                    int current = scrambleSeed;
                    int common = current & 0x49;
                    int doubled = (current ^ 0x49 | common) << 1;
                    int negated = -((current | 0x49) & ~common);
                    lastScramble = ((doubled & negated) + (negated | doubled)) % 128;
                    return Boolean.FALSE;
                }
                // The object fields are compared with their own equals, so a null field in self
                // throws NullPointerException when its turn comes.
                if (!self.policy.equals(other.policy)) {
                    int current = lastScramble;
                    int common = current & 0x63;
                    // The expression reduces to current + 0x63; next then adds 0x29 to that
                    // reduced value.
                    int reduced = (((current | 0x63) & ~common) - ~-(-(common << 1)) - 1) % 128;
                    scrambleSeed = reduced;
                    int low = reduced & 0x29;
                    int high = reduced | 0x29;
                    int next = ((low | high) << 1) - (high ^ low);
                    lastScramble = next % 128;
                    if (next % 2 != 0) {
                        // An odd next divides by zero, so this path raises ArithmeticException
                        // instead of returning.
                        int trap = 93 / 0;
                        return Boolean.FALSE;
                    }
                    return Boolean.FALSE;
                }
                if (!self.url.equals(other.url)) {
                    int current = lastScramble;
                    int common = current & 0x21;
                    int union = -(-(current ^ 0x21 | common));
                    // Stores lastScramble + 0x21 modulo 128 and returns false with no parity test.
                    scrambleSeed = (((common | union) << 1) - (union ^ common)) % 128;
                    return false;
                }
                if (!self.headers.equals(other.headers)) {
                    int current = lastScramble;
                    int common = current & 0x2f;
                    // Reduces to current + 0x2f; the returned value follows the parity of next.
                    int next = ((current ^ 0x2f | common) << 1) - ~-((current | 0x2f) & ~common) - 1;
                    scrambleSeed = next % 128;
                    return next % 2 == 0 ? true : result;
                }
                if (!self.body.equals(other.body)) {
                    int current = scrambleSeed;
                    int common = current & 0x45;
                    // next is scrambleSeed + 0x45, and result becomes true when next is odd.
                    int next = ((current ^ 0x45 | common) << 1) - (~common & (current | 0x45));
                    lastScramble = next % 128;
                    if (next % 2 != 0) {
                        result = true;
                    }
                    int low = current & 0x2f;
                    // after is scrambleSeed + 0x2f, computed from the same starting value; an odd
                    // after throws before result is returned.
                    int after = ((current | 0x2f) & ~low) + (low << 1);
                    lastScramble = after % 128;
                    if (after % 2 != 0) {
                        throw null;
                    }
                    return result;
                }
                // Every earlier field matched, so the answer is tag equality. It is computed
                // before the counter update, so a null tag throws here and leaves scrambleSeed
                // unchanged.
                boolean equals = self.tag.equals(other.tag);
                int current = lastScramble;
                // Adds 0x6f to lastScramble; an even sum throws instead of returning the tag
                // comparison.
                int next = (current ^ 0x6f) + ((current & 0x6f) << 1);
                scrambleSeed = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return equals;
            }
        }
        int current = lastScramble;
        // Null or differently typed candidates land here. scrambleSeed becomes lastScramble + 0x57
        // modulo 128, and an even value throws rather than returning FALSE.
        int toggled = current & ~0x57 | ~current & 0x57;
        int shifted = -(-((current & 0x57) << 1));
        int next = ((toggled | shifted) << 1) - (shifted ^ toggled);
        scrambleSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return Boolean.FALSE;
    }

    /**
     * Shared entry for equals and hashCode. args[0] is the RequestKey and, for equals, args[1] is
     * the candidate. The result is a Boolean from compareKeys or an Integer hash, and each caller
     * casts it to the type it expects, so its selector pair must lead to the matching branch.
     */
    public static Object computeHash(int uidA, int selectorLow, int uidB, Object[] args, int uidC, int uidD, int selectorHigh) {
        int notHigh = ~selectorHigh;
        int notC = ~uidC;
        int maskA = ~(~selectorLow | notC) | notHigh;
        int maskB = ~(uidC | selectorLow) | ~(notHigh | notC);
        int maskC = ~(notC | selectorHigh | selectorLow);
        // linear, square and probe combine all seven integer arguments; only whether the final
        // expression equals 1 decides the branch.
        int linear = selectorHigh + selectorLow + uidA + -194346734 * uidD + 9035316 * uidB;
        int square = linear * linear;
        int probe = selectorHigh * 1174986172 + 1294669563 + selectorLow * 1174986598 + maskA * -213 + maskB * 213 + maskC * 213 + uidA * 1174986385
                + uidD * -1060063438 + uidB * 107475828 + square * 168099840;
        // Dispatches to compareKeys unless the mixed arguments select hashing.
        if (-787818500 * selectorHigh - 443744256 + -1492047866 * selectorLow + 352114683 * maskA + maskB * -352114683 + -352114683 * maskC
                + -1139933184 * uidA + 1190920192 * uidD + 1456996352 * uidB + -1774911488 * square + probe * probe * 40566784 != 1) {
            return compareKeys(args);
        }
        // Stays 0 unless key.cacheable is true, because the else branch below never assigns it.
        int cacheableBit = 0;
        RequestKey key = (RequestKey) args[0];
        int state = lastScramble;
        int headCommon = state & 0x11;
        int headDiff = ~headCommon & (state | 0x11);
        int headCarry = -(-(headCommon << 1));
        // The expression reduces to lastScramble + 0x11, stored modulo 128 in scrambleSeed.
        scrambleSeed = (((headDiff | headCarry) << 1) - (headCarry ^ headDiff)) % 128;
        // Field hashes are folded in with multiplier 31 through mixed bitwise arithmetic.
        int retriesTerm = key.retries * 31;
        int timeout = key.timeoutMs;
        int sizeCommon = retriesTerm & timeout;
        int sizeUnion = retriesTerm | timeout;
        // (a & b) + (a | b) equals a + b, so sizeHash is retries * 31 + timeoutMs. For example,
        // retries 2 and timeoutMs 1000 give 1062.
        int sizeHash = (sizeCommon & sizeUnion) + (sizeUnion | sizeCommon);
        int sizeTerm = sizeHash * 31;
        int secureBit;
        if (key.secure) {
            // Both arms add a constant to state (0x51 when secure, 0x71 otherwise) and record the
            // flag as 1 or 0 for the mixing below.
            scrambleSeed = ((state ^ 0x51) + ((state & 0x51) << 1)) % 128;
            secureBit = 1;
        } else {
            scrambleSeed = (((state | 0x71) << 1) - (state ^ 0x71)) % 128;
            secureBit = 0;
        }
        // The steps below combine secureBit, sizeHash, sizeTerm and this identity hash into
        // secureHash, which is then scaled by 31 into secureTerm.
        int identity = System.identityHashCode(key);
        int secureStep1 = secureBit * -1965;
        int secureStep2 = -(-(sizeHash * 30504));
        int secureStep3 = secureStep1 & secureStep2;
        int secureStep4 = secureStep2 ^ secureStep1 | secureStep3;
        int secureStep5 = (secureStep3 & secureStep4) + (secureStep4 | secureStep3);
        int secureStep6 = ~sizeTerm;
        int secureStep7 = secureBit & secureStep6;
        int secureStep8 = (secureStep6 | secureBit) & ~secureStep7;
        int secureStep9 = (secureStep8 & secureStep7 | secureStep8 ^ secureStep7) * 983;
        int secureStep10 = secureStep5 & secureStep9;
        int secureStep11 = secureStep10 + (secureStep9 ^ secureStep5 | secureStep10);
        int secureStep12 = ~secureBit;
        int secureStep13 = ~secureBit;
        int secureStep14 = secureBit | secureStep13;
        int secureStep15 = secureStep12 & secureStep14;
        int secureStep16 = ~sizeTerm;
        int secureStep17 = ~identity;
        int secureStep18 = (identity | ~identity) & secureStep17;
        int secureStep19 = secureStep18 & secureStep16 | secureStep16 ^ secureStep18;
        int secureStep20 = (secureStep19 | ~secureStep19) & ~secureStep19;
        int secureStep21 = -(-((secureStep20 & secureStep15 | secureStep15 ^ secureStep20) * -983));
        int secureStep22 = secureStep11 & secureStep21;
        int secureStep23 = secureStep13 & secureStep17;
        int secureStep24 = (secureStep13 | secureStep17) & ~secureStep23;
        int secureStep25 = ~(secureStep23 & secureStep24 | secureStep24 ^ secureStep23);
        int secureStep26 = secureStep14 & secureStep12;
        int secureStep27 = secureStep26 & sizeTerm;
        int secureStep28 = (secureStep26 | sizeTerm) & ~secureStep27;
        int secureStep29 = ~(secureStep28 & secureStep27 | secureStep28 ^ secureStep27);
        int secureHash = ((secureStep11 ^ secureStep21 | secureStep22) << 1) - ((secureStep21 | secureStep11) & ~secureStep22)
                - ~-~((secureStep29 & secureStep25 | (~secureStep29 & secureStep25 | ~secureStep25 & secureStep29)) * 983)
                - 2;
        int secureTerm = secureHash * 31;
        int compressedBit;
        if (key.compressed) {
            int seed = scrambleSeed;
            int diff = seed ^ 0x6d;
            // When compressed, lastScramble becomes scrambleSeed + 0x6d. Otherwise scrambleSeed
            // becomes lastScramble + 0x3f. Both are taken modulo 128.
            lastScramble = (((seed & 0x6d | diff) << 1) - ~-diff - 1) % 128;
            compressedBit = 1;
        } else {
            int current = lastScramble;
            int common = current & 0x3f;
            int rest = (current | 0x3f) & ~common;
            int carry = -(-(common << 1));
            scrambleSeed = ((rest & carry) + (rest | carry)) % 128;
            compressedBit = 0;
        }
        int compressedIdentity = System.identityHashCode(key);
        int compStep1 = compressedBit * 755;
        int compStep2 = -(-(secureHash * -23343));
        int compStep3 = compStep1 & compStep2;
        int compStep4 = compStep3 - ~-(-(compStep1 ^ compStep2 | compStep3)) - 1;
        int compStep5 = ~compressedBit;
        int compStep6 = ~(compStep5 | secureTerm);
        int compStep7 = ~compressedBit;
        int compStep8 = ~compressedIdentity;
        int compStep9 = compStep7 & compStep8 | ~compStep7 & compressedIdentity;
        int compStep10 = compStep7 & compressedIdentity;
        int compStep11 = ~(compStep9 & compStep10 | compStep9 ^ compStep10);
        int compStep12 = ~compStep11 & compStep6 | ~compStep6 & compStep11;
        int compStep13 = compStep6 & compStep11;
        int compStep14 = compStep13 & compStep12 | compStep12 ^ compStep13;
        int compStep15 = ~(secureTerm ^ compressedIdentity | secureTerm & compressedIdentity);
        int compStep16 = compStep14 & compStep15;
        int compStep17 = (compStep14 | compStep15) & ~compStep16;
        int compStep18 = -(-((compStep17 & compStep16 | compStep17 ^ compStep16) * -754));
        int compStep19 = ~secureTerm & compStep5 | ~compStep5 & secureTerm;
        int compStep20 = compStep5 & secureTerm;
        int compStep21 = compStep20 & compStep19 | compStep19 ^ compStep20;
        int compStep22 = ~(compStep21 & compressedIdentity | (compStep21 & compStep8 | ~compStep21 & compressedIdentity));
        int compStep23 = ~compressedIdentity;
        int compStep24 = compressedBit & compStep23 | compStep23 ^ compressedBit;
        int compStep25 = secureTerm & compStep24 | compStep24 ^ secureTerm;
        int compStep26 = (compStep25 | ~compStep25) & ~compStep25;
        int compStep27 = ~compStep26 & compStep22 | ~compStep22 & compStep26;
        int compStep28 = compStep26 & compStep22;
        // compStep29 is compStep4 + compStep18, plus the last combined term times -754.
        int compStep29 = ((compStep4 | compStep18) << 1) - (compStep18 ^ compStep4) + (compStep28 & compStep27 | compStep27 ^ compStep28) * -754;
        int compStep30 = compStep7 & compStep23;
        int compStep31 = ~compStep30 & (compStep23 | compStep7);
        int compStep32 = (compStep30 & compStep31 | compStep31 ^ compStep30) * 754;
        // The outer expression reduces to compStep29 + compStep32 before the multiplication by 31.
        int compressedTerm = (((compStep29 ^ compStep32 | compStep29 & compStep32) << 1) - ~-(compStep32 & ~compStep29 | ~compStep32 & compStep29) - 1) * 31;
        // When cacheable, scrambleSeed becomes lastScramble + 0x73, and lastScramble then adds 9
        // to that. Otherwise scrambleSeed becomes lastScramble + 0x39. All of these are taken
        // modulo 128.
        if (key.cacheable) {
            int current = lastScramble;
            int reduced = ((current & 0x73) + (current | 0x73)) % 128;
            scrambleSeed = reduced;
            int common = reduced & 9;
            int union = -(-(reduced ^ 9 | common));
            lastScramble = ((common ^ union) + ((common & union) << 1)) % 128;
            cacheableBit = 1;
        } else {
            int current = lastScramble;
            int common = current & 0x39;
            int union = -(-(current ^ 0x39 | common));
            scrambleSeed = ((common ^ union) + ((union & common) << 1)) % 128;
        }
        // cacheStep1 reduces to cacheableBit + 1, and the next line takes that 1 back off, so
        // cacheHash is compressedTerm + cacheableBit. For example, compressedTerm 620 with
        // cacheable true gives 621.
        int cacheStep1 = -~-(-cacheableBit);
        int cacheHash = ((compressedTerm | cacheStep1) << 1) - (cacheStep1 ^ compressedTerm) - 1;
        int cacheTerm = cacheHash * 31;
        // The policy mixing draws on policy.hashCode(), cacheHash, cacheTerm and a value from
        // ProcessTag.uid().
        int policyHash = key.policy.hashCode();
        int policyUid = ProcessTag.uid();
        int policyStep1 = policyHash * 483;
        int policyStep2 = cacheHash * 7502;
        int policyStep3 = policyStep1 & policyStep2;
        int policyStep4 = policyStep2 | policyStep1;
        int policyStep5 = (policyStep3 & policyStep4) + (policyStep4 | policyStep3);
        int policyStep6 = ~policyHash;
        int policyStep7 = ~cacheTerm;
        int policyStep8 = policyStep6 & policyStep7;
        int policyStep9 = (policyStep7 | policyStep6) & ~policyStep8;
        int policyStep10 = ~(policyStep9 & policyStep8 | policyStep9 ^ policyStep8);
        int policyStep11 = ~(~policyUid | policyStep6);
        int policyStep12 = ~policyStep11 & policyStep10 | ~policyStep10 & policyStep11;
        int policyStep13 = policyStep10 & policyStep11;
        int policyStep14 = -(-((policyStep13 & policyStep12 | policyStep12 ^ policyStep13) * -241));
        int policyStep15 = (~policyStep14 & policyStep5 | ~policyStep5 & policyStep14) + ((policyStep5 & policyStep14) << 1)
                + (policyHash ^ cacheTerm | policyHash & cacheTerm) * -482;
        int policyStep16 = ~cacheTerm;
        int policyStep17 = policyStep16 & policyStep6 | ~policyStep16 & policyHash;
        int policyStep18 = policyHash & policyStep16;
        int policyStep19 = policyStep18 & policyStep17 | policyStep17 ^ policyStep18;
        int policyStep20 = (policyStep19 | ~policyStep19) & ~policyStep19;
        int policyStep21 = ~policyUid;
        int policyStep22 = policyStep6 & policyStep21 | policyStep6 ^ policyStep21;
        int policyStep23 = ~(cacheTerm & policyStep22 | (policyStep22 & policyStep16 | ~policyStep22 & cacheTerm));
        int policyStep24 = ~policyStep23 & policyStep20 | ~policyStep20 & policyStep23;
        int policyStep25 = policyStep23 & policyStep20;
        int policyStep26 = (policyStep25 & policyStep24 | policyStep24 ^ policyStep25) * 241;
        int policyStep27 = policyStep15 & policyStep26;
        int policyStep28 = -(-(policyStep26 | policyStep15));
        // Simplifies to (policyStep15 + policyStep26) * 31 + url.hashCode(), which carries the
        // multiply-by-31 fold on to the url.
        int urlHash = -2 - ~(((policyStep27 ^ policyStep28) + ((policyStep28 & policyStep27) << 1)) * 31 - ~-~key.url.hashCode() - 1);
        int urlTerm = urlHash * 31;
        // headersTerm mixes the headers hash, urlHash, urlTerm and the identity hash, and the
        // final sum is scaled by 31.
        int headersHash = key.headers.hashCode();
        int headersIdentity = System.identityHashCode(key);
        int headerStep1 = headersHash * 375;
        int headerStep2 = urlHash * -23157;
        int headerStep3 = headerStep1 & headerStep2;
        int headerStep4 = -(-(headerStep2 ^ headerStep1 | headerStep3));
        int headerStep5 = ((headerStep3 | headerStep4) << 1) - (headerStep4 ^ headerStep3);
        int headerStep6 = ~headersHash;
        int headerStep7 = ~urlTerm;
        int headerStep8 = ~(headerStep6 & urlTerm | (headerStep6 & headerStep7 | ~headerStep6 & urlTerm));
        int headerStep9 = ~headersIdentity;
        int headerStep10 = ~(headerStep9 ^ headersHash | headerStep9 & headersHash);
        int headerStep11 = headerStep8 ^ headerStep10;
        int headerStep12 = headerStep8 & headerStep10;
        int headerStep13 = (headerStep12 & headerStep11 | headerStep11 ^ headerStep12) * -374;
        int headerStep14 = (headerStep5 ^ headerStep13) + ((headerStep13 & headerStep5) << 1);
        int headerStep15 = headerStep7 ^ headersHash;
        int headerStep16 = headerStep7 & headersHash;
        int headerStep17 = ~(headerStep15 & headerStep16 | headerStep15 ^ headerStep16) * 748;
        int headerStep18 = headerStep14 & headerStep17;
        int headerStep19 = -(-(headerStep17 ^ headerStep14 | headerStep18));
        int headerStep20 = (headerStep18 & headerStep19) + (headerStep19 | headerStep18);
        int headerStep21 = ~headersHash;
        int headerStep22 = headerStep21 ^ headerStep7;
        int headerStep23 = headerStep21 & headerStep7;
        int headerStep24 = ~(headerStep23 & headerStep22 | headerStep22 ^ headerStep23);
        int headerStep25 = (headerStep9 | headersIdentity) & ~headersIdentity;
        int headerStep26 = headerStep25 ^ headersHash;
        int headerStep27 = headerStep25 & headersHash;
        int headerStep28 = ~(headerStep27 & headerStep26 | headerStep26 ^ headerStep27);
        int headerStep29 = ~headerStep28 & headerStep24 | ~headerStep24 & headerStep28;
        int headerStep30 = headerStep24 & headerStep28;
        int headerStep31 = -(-((headerStep30 & headerStep29 | headerStep29 ^ headerStep30) * 374));
        // Reduces to (headerStep20 + headerStep31) * 31.
        int headersTerm = (((headerStep20 | headerStep31) << 1) - ~-(headerStep31 ^ headerStep20) - 1) * 31;
        int bodyHash = key.body.hashCode();
        // Reduces to (bodyHash + headersTerm) * 31 + tag.hashCode(). For example, bodyHash 5,
        // headersTerm 10 and tag hash 3 give 15 * 31 + 3 = 468.
        int hash = ((~bodyHash & headersTerm | ~headersTerm & bodyHash) - ~((bodyHash & headersTerm) << 1) - 1) * 31 + key.tag.hashCode();
        int seedNow = scrambleSeed;
        int tail = (seedNow & 0xa) + (seedNow | 0xa);
        // tail is scrambleSeed + 10, and ~tail + 2 * tail equals tail - 1. So lastScramble becomes
        // scrambleSeed + 9 modulo 128 before the hash is returned.
        lastScramble = (~tail + (tail << 1)) % 128;
        return hash;
    }

    @Override
    public final boolean equals(Object obj) {
        // args carries this and the candidate into computeHash, whose Object result is cast to
        // Boolean here.
        Object[] args = {this, obj};
        int firstUid = ProcessTag.uid();
        int secondUid = ProcessTag.uid();
        int thirdUid = ProcessTag.uid();
        // The selector pair 1832408729 and -1832408729 sums to zero. The uid values go in as
        // second, fourth, first and third, and every position enters the branch expression.
        return (Boolean) computeHash(secondUid, -1832408729, ProcessTag.uid(), args, firstUid, thirdUid, 1832408729);
    }

    @Override
    public final int hashCode() {
        Object[] args = {this};
        int firstUid = ProcessTag.uid();
        int secondUid = ProcessTag.uid();
        int thirdUid = ProcessTag.uid();
        // Uses the selector pair 1565165265 and -1565165264, which differs from the pair equals
        // passes, and unboxes an Integer. A Boolean result here would throw ClassCastException.
        return ((Integer) computeHash(secondUid, 1565165265, ProcessTag.uid(), args, firstUid, thirdUid, -1565165264)).intValue();
    }
}
