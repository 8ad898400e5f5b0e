package unnamed;

public final class CacheKey {
    public final int hash;
    public final li request;
    public final String tag;
    public final li.d type;

    public CacheKey(li request, li.d type, String tag) {
        this.request = request;
        this.type = type;
        this.tag = tag;
        // The hash is computed once, and all fields are final, so it never goes stale.
        this.hash = hv3.b(request, type, tag);
    }

    public static final CacheKey of(li request, li.d type, String tag) {
        return new CacheKey(request, type, tag);
    }

    public final String getRequestName() {
        // Throws NullPointerException if the key was built with a null request.
        return this.request.c();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        CacheKey cacheKey = (CacheKey) obj;
        // Equal keys share request, type and tag, the same three values that feed the hash.
        if (!hv3.a(this.request, cacheKey.request) || !hv3.a(this.type, cacheKey.type) || !hv3.a(this.tag, cacheKey.tag)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.hash;
    }
}
