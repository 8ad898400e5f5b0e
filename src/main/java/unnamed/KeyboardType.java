/*
 * Keyboard kinds are passed around as plain ints, with static helpers standing in for the methods
 * of a value type: equality is int comparison, the hash is the int's hash, and toStringImpl maps
 * each constant to its name.
 */
package unnamed;

/**
 * The kind of keyboard an input asks for, as an int: 0 unspecified, 1 text, 2 ascii, 3 number, 4 phone, 5 uri, 6 email, 7 password, 8 number password, 9 decimal.
 */
public final class KeyboardType {
    public static final int UNSPECIFIED = 0;
    public static final int TEXT = 1;
    public static final int ASCII = 2;
    public static final int NUMBER = 3;
    public static final int PHONE = 4;
    public static final int URI = 5;
    public static final int EMAIL = 6;
    public static final int PASSWORD = 7;
    public static final int NUMBERPASSWORD = 8;
    public static final int DECIMAL = 9;
    public static final Companion Companion = new Companion();

    private KeyboardType() {
    }

    /**
     * Any two equal ints are equal, including values outside 0 to 9.
     */
    public static boolean equalsImpl(int first, int second) {
        return first == second;
    }

    public static int hashCodeImpl(int value) {
        return Integer.hashCode(value);
    }

    /**
     * Any int without a constant, such as 10 or -1, yields "Invalid".
     */
    public static String toStringImpl(int value) {
        switch (value) {
            case UNSPECIFIED:
                return "Unspecified";
            case TEXT:
                return "Text";
            case ASCII:
                return "Ascii";
            case NUMBER:
                return "Number";
            case PHONE:
                return "Phone";
            case URI:
                return "Uri";
            case EMAIL:
                return "Email";
            case PASSWORD:
                return "Password";
            case NUMBERPASSWORD:
                return "NumberPassword";
            case DECIMAL:
                return "Decimal";
            default:
                return "Invalid";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The default is UNSPECIFIED, that is 0.
         */
        public final int getDefault() {
            return UNSPECIFIED;
        }
    }
}
