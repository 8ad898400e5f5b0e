/*
 * Loads a font resource as a Typeface in one of two ways: directly through
 * ResourcesCompat.getFont, or as a suspend call that turns getFont's callback into a coroutine
 * result. The two public entry points just forward to the blocking and suspend implementations.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.res.ResourcesCompat;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public abstract class FontLoaderKt {
   public static final Typeface loadTypefaceBlocking(FontResource request, Context context) {
      return ResourcesCompat.getFont(context, request.getResId());
   }

   public static final Object loadTypefaceSuspendImpl(FontResource request, Context context, Continuation c) {
      CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(c), 1);
      CancellableContinuation resumable = cancellable;
      // Links the continuation to the caller's job so that cancelling the caller cancels this
      // wait. It runs before getFont can deliver a callback.
      cancellable.initCancellability();
      ResourcesCompat.getFont(context, request.getResId(), new ResourcesCompat.FontCallback() {
         @Override
         public void onFontRetrievalFailed(int reason) {
            // A failed retrieval cancels the continuation with an IllegalStateException that names
            // the request and the reason code.
            resumable.cancel(new IllegalStateException("Unable to load font " + String.valueOf(request) + " (reason=" + reason + ")"));
         }

         @Override
         public void onFontRetrieved(Typeface typeface) {
            resumable.resumeWith(typeface);
         }
      }, null);
      // getResult gives the typeface at once if the callback has already resumed. Otherwise it
      // gives COROUTINE_SUSPENDED, which is reported to the debug probes and returned so the
      // caller suspends.
      Object result = cancellable.getResult();
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         DebugProbesKt.probeCoroutineSuspended(c);
      }
      return result;
   }

   public static final Typeface loadTypeface(FontResource fontRequest, Context context) {
      return loadTypefaceBlocking(fontRequest, context);
   }

   public static final Object loadTypefaceSuspend(FontResource fontRequest, Context context, Continuation c) {
      return loadTypefaceSuspendImpl(fontRequest, context, c);
   }
}
