/*
 * Notification content whose push source is fixed to SYSTEM and that passes uri, args and raw
 * source on to its parent; any call to applyIcon throws NotImplementedError.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;

import java.util.Map;

public final class StubModule extends NotificationContent {
   public StubModule(Uri uri, XwModuleArgs args, Map<String, ? extends Object> rawSource) {
      // Source is always PushMessageSource.SYSTEM, whatever the uri, args or raw source passed.
      super(SystemChannelBase.PushMessageSource.SYSTEM, uri, args, rawSource);
   }

   @Override
   public boolean applyIcon(Context context, int iconRes) {
      throw new kotlin.NotImplementedError("An operation is not implemented: Not yet implemented");
   }
}
