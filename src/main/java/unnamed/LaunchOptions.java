/*
 * Holds an immutable set of launch options: background and foreground flags, a secure-flag policy,
 * animation and cancel flags, a tag, a priority and an optional binder token. Two constructors
 * follow a default-argument pattern: each reads a bitmask where a set bit swaps one argument for
 * its default, then delegates to a constructor that assigns the values. The three-flag constructor
 * fills in the remaining options through that same path.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.compose.ui.window.SecureFlagPolicy;
import android.os.IBinder;

public final class LaunchOptions {
   public final boolean allowBackground;
   public final boolean allowForeground;
   public final SecureFlagPolicy policy;
   public final boolean animated;
   public final boolean cancelable;
   public final String tag;
   public final int priority;
   public final IBinder token;

   // Each set bit in defaultsMask replaces the matching argument with its default value.
   public LaunchOptions(boolean allowBackground, boolean allowForeground, SecureFlagPolicy policy, boolean animated, boolean cancelable, String tag, int priority, IBinder token, int defaultsMask, DefaultConstructorMarker marker) {
      // Bits follow parameter order: 1, 2, 4 and 8 cover the first four arguments, 16 makes
      // cancelable true, 32 sets tag to an empty string, 64 sets priority to 2 and 128 sets token
      // to null.
      this((defaultsMask & 1) != 0 ? true : allowBackground,
              (defaultsMask & 2) != 0 ? true : allowForeground,
              (defaultsMask & 4) != 0 ? SecureFlagPolicy.Inherit : policy,
              (defaultsMask & 8) != 0 ? true : animated,
              (defaultsMask & 16) != 0 ? true : cancelable,
              (defaultsMask & 32) != 0 ? "" : tag,
              (defaultsMask & 64) != 0 ? 2 : priority,
              (defaultsMask & 128) != 0 ? null : token);
   }

   public LaunchOptions(boolean allowBackground, boolean allowForeground, SecureFlagPolicy policy, boolean animated, boolean cancelable, String tag, int priority, IBinder token) {
      super();
      this.allowBackground = allowBackground;
      this.allowForeground = allowForeground;
      this.policy = policy;
      this.animated = animated;
      this.cancelable = cancelable;
      this.tag = tag;
      this.priority = priority;
      this.token = token;
   }

   /**
    * Here bits 1, 2 and 4 default allowBackground, allowForeground and animated to true.
    */
   public LaunchOptions(boolean allowBackground, boolean allowForeground, boolean animated, int defaultsMask, DefaultConstructorMarker marker) {
      this((defaultsMask & 1) != 0 ? true : allowBackground,
              (defaultsMask & 2) != 0 ? true : allowForeground,
              (defaultsMask & 4) != 0 ? true : animated);
   }

   public LaunchOptions(boolean allowBackground, boolean allowForeground, boolean animated) {
      // Mask 224 is 32 + 64 + 128, so the null tag, the 0 priority and the null token passed here
      // are replaced by "", 2 and null, while Inherit and cancelable true are given directly. For
      // example, new LaunchOptions(false, true, false) yields background false, foreground true,
      // animated false, cancelable true and priority 2.
      this(allowBackground, allowForeground, SecureFlagPolicy.Inherit, animated, true, (String)null, 0, (IBinder)null, 224, (DefaultConstructorMarker)null);
   }

   public final boolean getCancelable() {
      return this.cancelable;
   }

   public final boolean getAllowBackground() {
      return this.allowBackground;
   }

   public final boolean getAllowForeground() {
      return this.allowForeground;
   }

   public final SecureFlagPolicy getPolicy() {
      return this.policy;
   }

   public final boolean getAnimated() {
      return this.animated;
   }

   public final String getTag() {
      return this.tag;
   }

   public final IBinder getToken() {
      return this.token;
   }

   public final int getPriority() {
      return this.priority;
   }

   public boolean equals(Object that) {
      if (this == that) {
         return true;
      } else if (!(that instanceof LaunchOptions)) {
         return false;
      } else if (this.allowBackground != ((LaunchOptions)that).allowBackground) {
         return false;
      } else if (this.allowForeground != ((LaunchOptions)that).allowForeground) {
         return false;
      } else if (this.policy != ((LaunchOptions)that).policy) {
         return false;
      } else if (this.animated != ((LaunchOptions)that).animated) {
         return false;
      } else if (this.cancelable != ((LaunchOptions)that).cancelable) {
         return false;
      } else if (this.priority != ((LaunchOptions)that).priority) {
         return false;
      } else {
         return Equality.areEqual(this.token, ((LaunchOptions)that).token);
      }
   }

   public int hashCode() {
      // Folds the fields with the usual multiply-by-31 scheme over the same fields equals
      // compares, so equal options hash alike; a null token adds 0.
      int result = Boolean.hashCode(this.allowBackground);
      result = (result * 31 + Boolean.hashCode(this.allowForeground)) * 31 + this.policy.hashCode();
      result = (result * 31 + Boolean.hashCode(this.animated)) * 31;
      result = (result + Boolean.hashCode(this.cancelable)) * 31;
      result = (result + this.priority) * 31;
      IBinder token = this.token;
      return result + (token == null ? 0 : token.hashCode());
   }
}
