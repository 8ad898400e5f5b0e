package unnamed;

public abstract class CompositionLocals {
    public static final EffectHandle LOCAL_CONFIGURATION;
    public static final EffectHandle LOCAL_CONTEXT;
    public static final EffectHandle LOCAL_RESOURCES;
    public static final EffectHandle LOCAL_IMAGE_VECTOR_CACHE;
    public static final EffectHandle LOCAL_RESOURCE_ID_CACHE;
    public static final EffectHandle LOCAL_VIEW;

    public static final Void throwMissingLocal(String str) {
        return throwNotPresent(str);
    }

    public static final EffectHandle getLocalConfiguration() {
        return LOCAL_CONFIGURATION;
    }

    public static final EffectHandle getLocalContext() {
        return LOCAL_CONTEXT;
    }

    public static final EffectHandle getLocalImageVectorCache() {
        return LOCAL_IMAGE_VECTOR_CACHE;
    }

    public static final EffectHandle getLocalResourceIdCache() {
        return LOCAL_RESOURCE_ID_CACHE;
    }

    public static final EffectHandle getLocalResources() {
        return LOCAL_RESOURCES;
    }

    public static final EffectHandle getLocalView() {
        return LOCAL_VIEW;
    }

    public static final Void throwNotPresent(String str) {
        throw new IllegalStateException(("CompositionLocal " + str + " not present").toString());
    }

    static {
        LOCAL_CONFIGURATION = LocalFactory.createEffectHandle(null, LocalConfigurationProvider.INSTANCE, 1, null);
        LOCAL_CONTEXT = LocalFactory.createEffectHandleFromBlock(LocalContextProvider.INSTANCE);
        LOCAL_RESOURCES = LocalFactory.createEffectHandleFromJob(LocalResourcesProvider.INSTANCE);
        LOCAL_IMAGE_VECTOR_CACHE = LocalFactory.createEffectHandleFromBlock(LocalImageVectorCacheProvider.INSTANCE);
        LOCAL_RESOURCE_ID_CACHE = LocalFactory.createEffectHandleFromBlock(LocalResourceIdCacheProvider.INSTANCE);
        LOCAL_VIEW = LocalFactory.createEffectHandleFromBlock(LocalViewProvider.INSTANCE);
    }
}
