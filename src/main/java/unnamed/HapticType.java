/*
 * Constant integer codes for kinds of haptic feedback, reached through the single Companion
 * instance. Each kind is a plain int, so two kinds match only when their numbers are equal.
 */
package unnamed;

/**
 * Kinds of haptic feedback, numbered from 1.
 */
public final class HapticType {
    public static final Companion Companion = new Companion();

    private HapticType() {
    }

    /**
     * Codes are bare ints, so matching is plain equality: keyboardTap() matches 5 and nothing
     * else.
     */
    public static boolean matches(int type, int other) {
        return type == other;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The codes run from 1 to 13 without gaps, in alphabetical order of the method names, and
         * no kind uses 0.
         */
        public final int confirm() {
            return 1;
        }

        public final int contextClick() {
            return 2;
        }

        public final int gestureEnd() {
            return 3;
        }

        public final int gestureThresholdActivate() {
            return 4;
        }

        public final int keyboardTap() {
            return 5;
        }

        public final int longPress() {
            return 6;
        }

        public final int reject() {
            return 7;
        }

        public final int segmentFrequentTick() {
            return 8;
        }

        public final int segmentTick() {
            return 9;
        }

        public final int textHandleMove() {
            return 10;
        }

        public final int toggleOff() {
            return 11;
        }

        public final int toggleOn() {
            return 12;
        }

        public final int virtualKey() {
            return 13;
        }
    }
}
