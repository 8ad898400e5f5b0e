/*
 * Orders Feature objects by name using String.compareTo, and orders features with equal names by
 * version, ascending. INSTANCE is a shared instance of the comparator.
 */
package unnamed;

import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.Comparator;

public final class FeatureComparator implements Comparator {
    public static final FeatureComparator INSTANCE = new FeatureComparator();

    public FeatureComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Both arguments must be Feature objects, or these casts throw ClassCastException.
        Feature feature = (Feature) first;
        Feature feature2 = (Feature) second;
        Parcelable.Creator<ApiFeatureRequest> creator = ApiFeatureRequest.CREATOR;
        if (!feature.getName().equals(feature2.getName())) {
            return feature.getName().compareTo(feature2.getName());
        }
        long version = feature.getVersion();
        long version2 = feature2.getVersion();
        // Versions are compared rather than subtracted, so the long values never overflow an int
        // result; e.g. versions 1 and 3 give -1.
        if (version < version2) {
            return -1;
        }
        if (version == version2) {
            return 0;
        }
        return 1;
    }
}
