package unnamed;

/**
 * How text that does not fit is cut, by the numbers Compose's TextOverflow stands for.
 */
public final class TextOverflow {
    public static final int CLIP = 1;
    public static final int ELLIPSIS = 2;
    public static final int VISIBLE = 3;
    public static final Companion Companion = new Companion();

    private TextOverflow() {
    }

    public static final class Companion {
        public int getClip() {
            return CLIP;
        }

        public int getEllipsis() {
            return ELLIPSIS;
        }

        public int getVisible() {
            return VISIBLE;
        }
    }
}
