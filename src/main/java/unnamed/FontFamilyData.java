package unnamed;

import androidx.core.provider.FontsContractCompat;
import java.util.List;

/**
 * What font providers returned for one or more font requests.
 */
public final class FontFamilyData {
    private FontFamilyData() {
    }

    /**
     * The status of the fetch (0 ok, 1 wrong certificates, 2 unexpected data), the fonts of the
     * first request and the fonts of each request. Several requests make a preferred result that
     * is built with fallbacks.
     */
    public static final class Result {
        private final int statusCode;
        private final List<FontsContractCompat.FontInfo[]> fontGroups;

        public Result(int statusCode, List<FontsContractCompat.FontInfo[]> fontGroups) {
            this.statusCode = statusCode;
            this.fontGroups = fontGroups;
        }

        public final int getStatusCode() {
            return this.statusCode;
        }

        public final FontsContractCompat.FontInfo[] getFonts() {
            return this.fontGroups.isEmpty() ? null : this.fontGroups.get(0);
        }

        public final List<FontsContractCompat.FontInfo[]> getFontGroups() {
            return this.fontGroups;
        }

        public final boolean isPreferred() {
            return this.fontGroups.size() > 1;
        }
    }
}
