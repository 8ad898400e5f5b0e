/*
 * Immutable key made of an Api, its options and a tag, with the hash worked out once from all
 * three.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public final class CacheKey {
    public final int hash;
    public final Api request;
    public final String tag;
    public final Api.ApiOptions type;

    public CacheKey(Api request, Api.ApiOptions type, String tag) {
        this.request = request;
        this.type = type;
        this.tag = tag;
        // Caching is sound because all three fields are final, and equals compares the same three
        // fields, so equal keys always share this hash.
        this.hash = Objects.hashCode(request, type, tag);
    }

    public static final CacheKey of(Api request, Api.ApiOptions type, String tag) {
        return new CacheKey(request, type, tag);
    }

    public final String getRequestName() {
        return this.request.zad();
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof CacheKey)) {
            return false;
        }
        CacheKey cacheKey = (CacheKey) other;
        // The comparison tolerates nulls, so two keys with null options and the same request and
        // tag are equal.
        if (!Objects.equal(this.request, cacheKey.request) || !Objects.equal(this.type, cacheKey.type) || !Objects.equal(this.tag, cacheKey.tag)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.hash;
    }
}
