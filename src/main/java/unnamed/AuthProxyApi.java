package unnamed;

import com.google.android.gms.auth.api.proxy.ProxyApi;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.zzbt;

/**
 * Holds the definition of the Auth proxy API and its codec.
 */
public abstract class AuthProxyApi {

    public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey();

    public static final Api.AbstractClientBuilder CLIENT_BUILDER = new ProxyClientBuilder();

    /**
     * CLIENT_KEY and CLIENT_BUILDER are declared above, so they are set before API is built from
     * them.
     */
    public static final Api API = new Api("Auth.PROXY_API", CLIENT_BUILDER, CLIENT_KEY);

    public static final ProxyApi PROXY_CODEC = new zzbt();
}
