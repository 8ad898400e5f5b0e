/*
 * Holds an EffectHandle built once at class load from getAllDefaultProviders, whose block returns
 * null; getDefaultProvider returns it.
 */
package unnamed;

import java.util.Set;

public abstract class LocalDefaults {
   public static final EffectHandle defaultProvider = CompositionLocalKt.createEffectHandleFromBlock(LocalDefaults::getAllDefaultProviders);

   public static Set getAllDefaultProviders() {
       return null;
   }

public static final EffectHandle getDefaultProvider() {
   return defaultProvider;
}
}
