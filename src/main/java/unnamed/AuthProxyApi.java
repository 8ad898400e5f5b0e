package unnamed;

/**
 * Holds the definition of the Auth proxy API and its codec.
 */
public abstract class AuthProxyApi {

    public static final ClientApi.ClientKey CLIENT_KEY = new ClientApi.ClientKey();

    public static final ClientApi.ClientBuilder CLIENT_BUILDER = new ProxyClientBuilder();

    /**
     * CLIENT_KEY and CLIENT_BUILDER are declared above, so they are set before API is built from
     * them.
     */
    public static final ClientApi API = new ClientApi("Auth.PROXY_API", CLIENT_BUILDER, CLIENT_KEY);

    public static final ProxyCodec PROXY_CODEC = new ProxyCodecImpl();
}
