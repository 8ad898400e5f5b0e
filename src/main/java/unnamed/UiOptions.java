/*
 * Defines two string-backed option types, a device posture and a sharpness level. Each has named
 * string constants, a wrapper class compared by its value, and a companion object exposing the
 * constants. The constants are plain Strings, not wrapper instances, so callers wrap one with of
 * or the constructor when a typed value is needed. Both types share one layout: static helpers
 * hold the equality, hash and text logic, and the instance methods delegate to them with the
 * stored value.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public interface UiOptions {
    final class Posture {

        /**
         * Initialized before the constants, which is harmless because its getters read the static
         * fields only when they are called.
         */
        public static final Companion COMPANION = new Companion(null);
        /**
         * identity returns its argument, so each constant is simply its literal text.
         */
        public static final String FLAT = identity("Flat");
        public static final String TABLETOP = identity("Tabletop");
        public static final String BOOK = identity("Book");
        /**
         * hashCode calls hashCode on this value, so a wrapper built from null throws
         * NullPointerException there.
         */
        public final String value;


        public static final String getBook() {
            return BOOK;
        }

        public static final String getFlat() {
            return FLAT;
        }

        public static final String getTabletop() {
            return TABLETOP;
        }

        public Posture(String value) {
            this.value = value;
        }

        /**
         * Makes a new wrapper on every call; wrappers of the same text are equal and hash alike
         * without being the same object.
         */
        public static final Posture of(String v) {
            return new Posture(v);
        }

        public static String identity(String v) {
            return v;
        }

        @Override
        public boolean equals(Object other) {
            return equalsImpl(this.value, other);
        }

        @Override
        public int hashCode() {
            return hashCodeOf(this.value);
        }

        public final String getValue() {
            return this.value;
        }

        @Override
        public String toString() {
            return toStringOf(this.value);
        }

        public static String toStringOf(String v) {
            return v;
        }

        /**
         * Only another Posture can be equal: of("Flat").equals(of("Flat")) is true, but
         * of("Flat").equals(FLAT) is false, because FLAT is a String.
         */
        public static boolean equalsImpl(String v, Object other) {
            if (other instanceof Posture) {
                if (!Objects2.areEqual(v, ((Posture) other).getValue())) {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }

        public static int hashCodeOf(String v) {
            return v.hashCode();
        }

        public static final class Companion {
            public Companion() {
            }

            public final String getFlat() {
                return Posture.getFlat();
            }

            public final String getTabletop() {
                return Posture.getTabletop();
            }

            public final String getBook() {
                return Posture.getBook();
            }

            /**
             * Forwards to the no-argument constructor; COMPANION is built through it with a null
             * marker.
             */
            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    final class Sharpness {

        public static final Companion COMPANION = new Companion(null);
        /**
         * Four levels, stored as plain Strings like the posture constants.
         */
        public static final String FINE = identity("Fine");
        public static final String COARSE = identity("Coarse");
        public static final String BLUNT = identity("Blunt");
        public static final String NONE = identity("None");
        public final String value;


        public static final String getBlunt() {
            return BLUNT;
        }

        public static final String getCoarse() {
            return COARSE;
        }

        public static final String getFine() {
            return FINE;
        }

        public static final String getNone() {
            return NONE;
        }

        public Sharpness(String value) {
            this.value = value;
        }

        public static final Sharpness of(String v) {
            return new Sharpness(v);
        }

        public static String identity(String v) {
            return v;
        }

        /**
         * Compares two raw strings, so it accepts the constants directly without wrapping them.
         */
        public static final boolean valuesEqual(String v, String other) {
            return Objects2.areEqual(v, other);
        }

        @Override
        public boolean equals(Object other) {
            return equalsImpl(this.value, other);
        }

        @Override
        public int hashCode() {
            return hashCodeOf(this.value);
        }

        public final String getValue() {
            return this.value;
        }

        @Override
        public String toString() {
            return toStringOf(this.value);
        }

        public static String toStringOf(String v) {
            return v;
        }

        public static boolean equalsImpl(String v, Object other) {
            // Same rule as for postures: of("None").equals(NONE) is false, and a Sharpness never
            // equals a Posture, even when the text matches.
            if (other instanceof Sharpness) {
                if (!Objects2.areEqual(v, ((Sharpness) other).getValue())) {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }

        public static int hashCodeOf(String v) {
            return v.hashCode();
        }

        public static final class Companion {
            public Companion() {
            }

            public final String getFine() {
                return Sharpness.getFine();
            }

            public final String getCoarse() {
                return Sharpness.getCoarse();
            }

            public final String getBlunt() {
                return Sharpness.getBlunt();
            }

            public final String getNone() {
                return Sharpness.getNone();
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }
}
