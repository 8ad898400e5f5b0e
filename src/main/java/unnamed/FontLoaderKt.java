package unnamed;

import android.content.Context;
import android.graphics.Typeface;

public abstract class FontLoaderKt {
   public static final Typeface loadTypefaceBlocking(FontResource request, Context context) {
      return CrCon.loadFont(context, request.getResId());
   }

   /**
    * Returns either the loaded Typeface or the suspended marker, in which case the continuation is
    * resumed later by the callback.
    */
   public static final Object loadTypefaceSuspendImpl(FontResource request, Context context, ValueHolder4 c) {
      CancellableResumable cancellable = new CancellableResumable(CoroutineIntrinsics.intercepted(c), 1);
      Resumable resumable = cancellable;
      // Cancellability is set up before the async load starts, so the callback can always complete
      // or cancel it.
      cancellable.initCancellability();
      CrCon.loadFontAsync(context, request.getResId(), new CrCon.FontCallback() {
         @Override
         public void onFontLoadFailed(int reason) {
            // A failure cancels the continuation with the failure reason code.
            resumable.cancel(new IllegalStateException("Unable to load font " + String.valueOf(request) + " (reason=" + reason + ")"));
         }

         @Override
         public void onFontLoaded(Typeface typeface) {
            resumable.resumeWith(Outcome.success(typeface));
         }
      }, null);
      Object result = cancellable.getResult();
      // The probe is notified only when the call really suspended.
      if (result == SuspendIntrinsics.getCoroutineSuspended()) {
         SuspendProbes.onSuspended(c);
      }
      return result;
   }

   public static final Typeface loadTypeface(FontResource fontRequest, Context context) {
      return loadTypefaceBlocking(fontRequest, context);
   }

   public static final Object loadTypefaceSuspend(FontResource fontRequest, Context context, ValueHolder4 c) {
      return loadTypefaceSuspendImpl(fontRequest, context, c);
   }
}
