package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import androidx.compose.ui.text.font.FontWeight;

/**
 * A font family text is set in. The generic families (default, sans-serif, serif, monospace,
 * cursive) map to the platform's system families.
 */
public abstract class FontFamily2 {
    public static final Companion Companion = new Companion();
    public static final Generic Default = new Generic("FontFamily.Default", null);
    public static final Generic SansSerif = new Generic("FontFamily.SansSerif", "sans-serif");
    public static final Generic Serif = new Generic("FontFamily.Serif", "serif");
    public static final Generic Monospace = new Generic("FontFamily.Monospace", "monospace");
    public static final Generic Cursive = new Generic("FontFamily.Cursive", "cursive");

    /** A system font family, by its platform name. */
    public static final class Generic extends FontFamily2 {
        private final String displayName;
        private final String name;

        Generic(String displayName, String name) {
            this.displayName = displayName;
            this.name = name;
        }

        /** The platform family name; null for the default family. */
        public final String getName() {
            return this.name;
        }

        @Override
        public String toString() {
            return this.displayName;
        }
    }

    /** Turns a family, weight, style and synthesis into a typeface, as a value that may change. */
    public interface Params {
        ValueHolder5 resolve(FontFamily2 fontFamily, FontWeight fontWeight, int fontStyle, int fontSynthesis);
    }

    /** The font resolver that text layout is given. */
    public interface FontParams extends Params {
    }

    /** Resolves the generic families to the platform's system typefaces; the result is final. */
    public static final class PlatformResolver implements FontParams {
        @Override
        public ValueHolder5 resolve(FontFamily2 fontFamily, FontWeight fontWeight, int fontStyle, int fontSynthesis) {
            String name = fontFamily instanceof Generic ? ((Generic) fontFamily).getName() : null;
            int weight = fontWeight != null ? fontWeight.getWeight() : 400;
            boolean italic = fontStyle == FontStyle.ITALIC;
            Typeface typeface;
            if (Build.VERSION.SDK_INT >= 28) {
                typeface = Typeface.create(Typeface.create(name, Typeface.NORMAL), weight, italic);
            } else {
                int style = (weight >= 600 ? Typeface.BOLD : Typeface.NORMAL) | (italic ? Typeface.ITALIC : Typeface.NORMAL);
                typeface = Typeface.create(name, style);
            }
            return new FontLoadResult.Loaded(typeface);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final FontFamily2 getDefault() {
            return Default;
        }

        public final FontFamily2 getSansSerif() {
            return SansSerif;
        }

        public final FontFamily2 getSerif() {
            return Serif;
        }

        public final FontFamily2 getMonospace() {
            return Monospace;
        }

        public final FontFamily2 getCursive() {
            return Cursive;
        }
    }
}
