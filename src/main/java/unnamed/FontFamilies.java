package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Font families made of the app's own font files.
 */
public final class FontFamilies {
    private FontFamilies() {
    }

    public static FontFamily2 of(FontResource... fonts) {
        return new ResourceFamily(Arrays.asList(fonts));
    }

    /** A family of font resources, in the order given; equal when the fonts are. */
    public static final class ResourceFamily extends FontFamily2 {
        public final List<FontResource> fonts;

        public ResourceFamily(List<FontResource> fonts) {
            this.fonts = fonts;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ResourceFamily && ((ResourceFamily) other).fonts.equals(fonts);
        }

        @Override
        public int hashCode() {
            return fonts.hashCode();
        }
    }
}
