/*
 * Turns font-provider results into a Typeface through TypefaceCompat.createFromFontInfo, either
 * from one font array or by trying several arrays in turn.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;
import java.util.List;

/**
 * Builds typefaces from the fonts providers returned.
 */
public final class TypefaceBuilder {
    private TypefaceBuilder() {
    }

    public static Typeface buildFromEntries(Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] fonts, int style) {
        return TypefaceCompat.createFromFontInfo(context, cancellationSignal, fonts, style);
    }

    /** The first group that builds, the later ones standing in as fallbacks. */
    public static Typeface buildFromEntries29(Context context, CancellationSignal cancellationSignal, List<FontsContractCompat.FontInfo[]> groups, int style) {
        // Groups are tried in list order, so that order is the order of preference; a null
        // Typeface from one group moves on to the next.
        for (FontsContractCompat.FontInfo[] fonts : groups) {
            Typeface typeface = TypefaceCompat.createFromFontInfo(context, cancellationSignal, fonts, style);
            if (typeface != null) {
                return typeface;
            }
        }
        // Reached when the list is empty or every group gave null, so callers must handle a null
        // Typeface.
        return null;
    }
}
