/*
 * Adapts a ClipboardHelper to the ClipboardService interface by forwarding reads, writes and the
 * ClipboardManager lookup to the delegate it is constructed with.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import androidx.compose.ui.platform.ClipEntry;
import kotlin.Unit;
import android.content.ClipboardManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClipboardHolder implements ClipboardService {
   public final ClipboardHelper delegate;

   public ClipboardHolder(@NotNull ClipboardHelper delegate) {
      this.delegate = delegate;
   }

   @Nullable
   @Override
   public Object getText(@NotNull Continuation continuation) {
      // Returns the delegate's clip directly, without suspending on the continuation.
      return this.delegate.getClip();
   }

   @Nullable
   @Override
   public Object setText(@NotNull ClipEntry data, @NotNull Continuation continuation) {
      this.delegate.setClip(data);
      // Unit.INSTANCE is returned after the write to mark completion to the Kotlin caller.
      return Unit.INSTANCE;
   }

   @NotNull
   @Override
   public ClipboardManager getClipboardManager() {
      return this.delegate.getClipboardManager();
   }
}
