/*
 * Fetches fonts from the font providers one request at a time, in request order, and packs the
 * status with the font arrays gathered so far into a FontFamilyData.Result.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.CancellationSignal;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the font providers for the fonts of each request.
 */
public final class FontFamilyFetcher {
    private FontFamilyFetcher() {
    }

    /** The first failing status ends the fetch; otherwise the fonts of every request. */
    public static FontFamilyData.Result fetch(Context context, List<FontRequest> requests, CancellationSignal cancellationSignal) throws PackageManager.NameNotFoundException {
        List<FontsContractCompat.FontInfo[]> groups = new ArrayList<>();
        for (FontRequest request : requests) {
            FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, cancellationSignal, request);
            if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                // A failed request still keeps the fonts of the earlier requests, so a failure
                // after two successes reports isPreferred as true.
                return new FontFamilyData.Result(result.getStatusCode(), groups);
            }
            groups.add(result.getFonts());
        }
        // With no requests the status is OK but there are no groups, so getFonts gives null.
        return new FontFamilyData.Result(FontsContractCompat.FontFamilyResult.STATUS_OK, groups);
    }
}
