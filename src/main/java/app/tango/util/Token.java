/*
 * A value object holding a code, an enabled flag, an attribute map, a Chain source and a label.
 * equals and hashCode pack their arguments into an array and call dispatch with fixed keys and
 * RequestData.nextValue values. dispatch evaluates a polynomial of those integers and routes to
 * computeHashCode, to computeEquals, or to building a new Token from five array entries. equals
 * compares all five fields. hashCode mixes code, enabled, the map hash, the identity hash, a
 * RequestData value, source and label. The statics state and savedState are shared by all tokens.
 */
package app.tango.util;

import java.util.Map;
import java.util.Random;

public final class Token {
    public static int state;
    public static int savedState = 1;
    public static int counter;
    /**
     * cachedRandom and counter are shared by every caller of nextRandom, including PrefsStore,
     * which passes the values into its dispatch calls.
     */
    public static int cachedRandom;
    public final int code;
    public final boolean enabled;
    /**
     * attributes, source and label are dereferenced in equals and hashCode, so a null in any of
     * them makes those calls throw NullPointerException.
     */
    public final Map attributes;
    public final Chain source;
    public final String label;

    public Token(int code, boolean enabled, Map attributes, Chain source, String label) {
        this.code = code;
        this.enabled = enabled;
        this.attributes = attributes;
        this.source = source;
        this.label = label;
    }

    // Selects construction, equality or hashing from the mixed key arguments.
    public static Object dispatch(Object[] args, int i1, int i2, int i3, int i4, int i5, int i6) {
        int i7 = ~i2;
        int i8 = ~i3;
        int i9 = i1 | i7 | i8;
        int i10 = ~(i3 | i7);
        int i11 = ~(i7 | i8) | ~i1;
        int i12 = i1 + i2 + i4 + -1537480081 * i6 + -1176924877 * i5;
        int i13 = i12 * i12;
        int i14 = i1 * 1018573086 + 1206756779 + i2 * 1018572224 + i9 * -431 + i10 * 431 + i11 * 431 + i4 * 1018572655
                + i6 * -758184159 + i5 * -595421667 + i13 * -1647378432;
        int i15 = -324914750 * i1 - 1179058176 + -1443770816 * i2 + 1588055615 * i9 + i10 * -1588055615
                + -1588055615 * i11 + 1263140864 * i4 + 1226178560 * i6 + -1044512768 * i5 + 1201733632 * i13
                + i14 * i14 * 1518272512;
        // Selector 1 hashes, 2 compares, and any other value builds a Token. args[0] may be any
        // Number, and args[1] is unboxed as a Boolean, so a null flag throws NullPointerException.
        if (i15 != 1) {
            if (i15 != 2) {
                int code = ((Number) args[0]).intValue();
                boolean enabled = (Boolean) args[1];
                Map attributes = (Map) args[2];
                Chain source = (Chain) args[3];
                String label = (String) args[4];
                Token token = new Token(code, enabled, attributes, source, label);
                int current = state;
                int i16 = current & ~0x2f | ~current & 0x2f;
                int i17 = (current & 0x2f) << 1;
                savedState = (((i16 | i17) << 1) - (i17 ^ i16)) % 128;
                return token;
            }
            return computeEquals(args);
        }
        return computeHashCode(args);
    }

    /**
     * Expects a Token in args[0] and returns its hash boxed as an Integer.
     */
    public static Object computeHashCode(Object[] args) {
        Token token = (Token) args[0];
        int saved = savedState;
        int i1 = saved & ~0x6d | ~saved & 0x6d;
        int i2 = -(-((saved & 0x6d) << 1));
        int i3 = ((i1 & i2) + (i1 | i2)) % 128;
        state = i3;
        int code = token.code;
        // Hashing starts from the code times 31; for example, code 3 gives i4 = 93.
        int i4 = code * 31;
        int i5;
        // The enabled flag becomes i5: 1 when set and 0 otherwise. Both branches also update
        // state.
        if (token.enabled) {
            int i6 = (((i3 | 0x31) << 1) - (i3 ^ 0x31)) % 128;
            savedState = i6;
            state = (((i6 | 0x50) << 1) - (i6 ^ 0x50) - 1) % 128;
            i5 = 1;
        } else {
            state = ((saved & 0x5f) + (saved | 0x5f)) % 128;
            i5 = 0;
        }
        // The bitwise block from here to i41 mixes i5, code, i4 and the RequestData value e into
        // i41. i41 is then multiplied by 31 for the next field.
        int e = RequestData.nextValue();
        int i6 = i5 * -563;
        int i7 = code * 17515;
        int i8 = i6 & i7;
        int i9 = i8 + (i7 ^ i6 | i8);
        int i10 = ~i5;
        int i11 = ~i5 | i5;
        int i12 = i10 & i11;
        int i13 = ~i4;
        int i14 = ~e;
        int i15 = i13 & i14 | i13 ^ i14;
        int i16 = (i15 | ~i15) & ~i15;
        int i17 = i12 & i16 | i12 ^ i16;
        int i18 = i4 & i14 | ~i4 & e;
        int i19 = i4 & e;
        int i20 = i18 & i19 | i18 ^ i19;
        int i21 = (i20 | ~i20) & ~i20;
        int i22 = i17 & i21;
        int i23 = (i17 | i21) & ~i22;
        int i24 = (i23 & i22 | i23 ^ i22) * -564;
        int i25 = i9 & i24;
        int i26 = i25 - ~-(-(i9 ^ i24 | i25)) - 1;
        int i27 = i10 & i11;
        int i28 = i27 ^ i4;
        int i29 = i27 & i4;
        int i30 = i29 & i28 | i28 ^ i29;
        int i31 = -~-(-(~(i30 & e | i30 ^ e) * 1128));
        int i32 = (i26 ^ i31) + ((i31 & i26) << 1) - 1;
        int i33 = ~i5 & i11;
        int i34 = ~e;
        int i35 = i33 & i34;
        int i36 = (i33 | i34) & ~i35;
        int i37 = ~(i36 & i35 | i36 ^ i35);
        int i38 = i5 & i4 | i5 ^ i4;
        int i39 = (i38 | ~i38) & ~i38;
        int i40 = (i39 & i37 | (~i39 & i37 | ~i37 & i39)) * 564;
        int i41 = ((i32 | i40) << 1) - (i40 ^ i32);
        int i42 = i41 * 31;
        // The attribute map's hash and the token's identity hash enter the second block, which
        // folds them with i41 into i79, already multiplied by 31.
        int hashCode = token.attributes.hashCode();
        int identityHashCode = System.identityHashCode(token);
        int i43 = hashCode * -445;
        int i44 = i41 * -13795;
        int i45 = (i43 ^ i44 | i43 & i44) << 1;
        int i46 = -(i44 & ~i43 | ~i44 & i43);
        int i47 = (i45 & i46) + (i46 | i45);
        int i48 = ~(~hashCode | ~i42);
        int i49 = ~i42;
        int i50 = ~i49;
        int i51 = ~identityHashCode;
        int i52 = i49 & i51;
        int i53 = (i51 | i49) & ~i52;
        int i54 = ~(i53 & i52 | i53 ^ i52);
        int i55 = i48 & i54;
        int i56 = (i48 | i54) & ~i55;
        int i57 = -(-((i56 & i55 | i56 ^ i55) * 446));
        int i58 = ~i57 & i47 | ~i47 & i57;
        int i59 = (i57 & i47) << 1;
        int i60 = (i58 ^ i59) + ((i59 & i58) << 1);
        int i61 = ~hashCode;
        int i62 = ~(i42 & i61 | i61 ^ i42);
        int i63 = hashCode & i49 | i49 ^ hashCode;
        int i64 = i63 & identityHashCode;
        int i65 = ~((i63 | identityHashCode) & ~i64 | i64);
        int i66 = i62 ^ i65;
        int i67 = i62 & i65;
        int i68 = (i67 & i66 | i66 ^ i67) * 446;
        int i69 = ~i68 & i60 | ~i60 & i68;
        int i70 = -(-((i68 & i60) << 1));
        int i71 = ((i69 | i70) << 1) - (i70 ^ i69);
        int i72 = i61 & i50 | i49 & ~i61;
        int i73 = i61 & i49;
        int i74 = i72 & i73 | i72 ^ i73;
        int i75 = -(-(((i74 | ~i74) & ~i74) * 446));
        int i76 = i71 ^ i75;
        int i77 = (i75 & i71 | i76) << 1;
        int i78 = -i76;
        int i79 = (((i77 | i78) << 1) - (i77 ^ i78)) * 31;
        int i80 = -(-token.source.hashCode());
        // source and label are added last, each after the running value is multiplied by 31. i81
        // is the value returned.
        int i81 = ((i79 & i80) + (i80 | i79)) * 31 + token.label.hashCode();
        int saved2 = savedState;
        int i82 = saved2 ^ 0x2b;
        int i83 = (saved2 & 0x2b) << 1;
        int i84 = (i82 ^ i83) + ((i83 & i82) << 1);
        state = i84 % 128;
        if (i84 % 2 != 0) {
            int i85 = 66 / 0;
            return i81;
        }
        return i81;
    }

    /**
     * Caches a value from a new Random in the range 0 to 1829820536, drawing a fresh one on the
     * first call and on every 7999336th call after it.
     */
    public static int nextRandom() {
        int current = counter;
        int i1 = current % 7999336;
        counter = current + 1;
        if (i1 != 0) {
            return cachedRandom;
        }
        return cachedRandom = new Random().nextInt(1829820537);
    }

    /**
     * Expects the Token in args[0] and the object to compare in args[1], and returns a Boolean.
     */
    public static Object computeEquals(Object[] args) {
        boolean z = false;
        Token token = (Token) args[0];
        Object o = args[1];
        int saved = savedState;
        int i1 = saved & ~0x7d | ~saved & 0x7d;
        int i2 = -(-((saved & 0x7d) << 1));
        state = (((i1 | i2) << 1) - (i1 ^ i2)) % 128;
        if (token == o) {
            int i3 = (saved ^ 0x5b) + ((saved & 0x5b) << 1);
            state = i3 % 128;
            return i3 % 2 == 0 ? true : z;
        }
        // A null argument skips to the shared false result at the end.
        if (o != null) {
            saved += 103;
            state = saved % 128;
            if (saved % 2 != 0) {
                token.getClass();
                o.getClass();
                throw null;
            }
            // Only an object of exactly the Token class is compared. Fields are checked in the
            // order code, enabled, attributes, source, label, and the first mismatch returns
            // false.
            if (token.getClass() == o.getClass()) {
                Token other = (Token) o;
                if (token.code != other.code) {
                    int current = state;
                    savedState = ((current & 0x6c) + (current | 0x6c) - 1) % 128;
                    return Boolean.FALSE;
                }
                if (token.enabled != other.enabled) {
                    int current = state;
                    int i3 = ((current | 0x33) << 1) - (current ^ 0x33);
                    savedState = i3 % 128;
                    if (i3 % 2 == 0) {
                        throw null;
                    }
                    return Boolean.FALSE;
                }
                // attributes and source are compared with their own equals, so their contents
                // rather than their identity decide equality.
                if (!token.attributes.equals(other.attributes)) {
                    int current = state;
                    savedState = (((current | 0x61) << 1) - (current ^ 0x61)) % 128;
                    return false;
                }
                if (!token.source.equals(other.source)) {
                    int i3 = (savedState + 67) % 128;
                    state = i3;
                    savedState = ((i3 ^ 0x7b) + ((i3 & 0x7b) << 1)) % 128;
                    return Boolean.FALSE;
                }
                // With all earlier fields equal, the label comparison alone decides the result.
                boolean equals = token.label.equals(other.label);
                int current = state;
                int i3 = current & 9;
                savedState = (i3 + (current ^ 9 | i3)) % 128;
                return equals;
            }
        }
        int i3 = savedState + 25;
        state = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return Boolean.FALSE;
    }

    @Override
    public final boolean equals(Object o) {
        Object[] args = {this, o};
        int e = RequestData.nextValue();
        int e1 = RequestData.nextValue();
        int e2 = RequestData.nextValue();
        // The Boolean returned through computeEquals is unboxed here.
        return (Boolean) dispatch(args, -1468756389, 1468756391, e, e1, RequestData.nextValue(), e2);
    }

    @Override
    public final int hashCode() {
        Object[] args = {this};
        int e = RequestData.nextValue();
        int e1 = RequestData.nextValue();
        int e2 = RequestData.nextValue();
        // dispatch returns the hash boxed, and intValue unboxes it for the int return.
        return ((Integer) dispatch(args, 1694599464, -1694599463, e, e1, RequestData.nextValue(), e2)).intValue();
    }
}
