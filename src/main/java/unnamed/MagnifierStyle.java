package unnamed;

/**
 * The look of the platform magnifier (android.widget.Magnifier, API 28 and higher) that a
 * magnifier element shows; Default.getDefault() is the one for the current platform.
 */
public final class MagnifierStyle {
    private static final MagnifierStyle PLATFORM = new MagnifierStyle();

    private MagnifierStyle() {
    }

    public static final class Default {
        private Default() {
        }

        public static MagnifierStyle getDefault() {
            return PLATFORM;
        }
    }
}
