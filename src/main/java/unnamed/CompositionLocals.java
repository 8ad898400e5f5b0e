/*
 * Holds six Compose locals as static handles, created once at class load: configuration, context,
 * resources, image vector cache, resource id cache and view. Five of them wrap the platform's own
 * locals, while the resources handle is computed from the configuration and context by
 * LocalResourcesProvider. The two throw helpers fail with an IllegalStateException that names the
 * missing local.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class CompositionLocals {
    public static final EffectHandle LOCAL_CONFIGURATION;
    public static final EffectHandle LOCAL_CONTEXT;
    public static final EffectHandle LOCAL_RESOURCES;
    public static final EffectHandle LOCAL_IMAGE_VECTOR_CACHE;
    public static final EffectHandle LOCAL_RESOURCE_ID_CACHE;
    public static final EffectHandle LOCAL_VIEW;

    /**
     * Declared to return Void so callers can use it where a value is expected, but it never
     * returns normally because throwNotPresent always throws.
     */
    public static final Void throwMissingLocal(String name) {
        return throwNotPresent(name);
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

    public static final Void throwNotPresent(String name) {
        throw new IllegalStateException(("CompositionLocal " + name + " not present").toString());
    }

    static {
        // The platform's own locals, which the compose view provides to its content.
        LOCAL_CONFIGURATION = new EffectHandle(AndroidCompositionLocals_androidKt.getLocalConfiguration());
        LOCAL_CONTEXT = new EffectHandle(AndroidCompositionLocals_androidKt.getLocalContext());
        // This handle derives its value from the consumed context through LocalResourcesProvider
        // instead of wrapping a platform local.
        LOCAL_RESOURCES = CompositionLocalKt.compositionLocalWithComputedDefaultOf(LocalResourcesProvider.INSTANCE);
        LOCAL_IMAGE_VECTOR_CACHE = new EffectHandle(AndroidCompositionLocals_androidKt.getLocalImageVectorCache());
        LOCAL_RESOURCE_ID_CACHE = new EffectHandle(AndroidCompositionLocals_androidKt.getLocalResourceIdCache());
        LOCAL_VIEW = new EffectHandle(AndroidCompositionLocals_androidKt.getLocalView());
    }
}
