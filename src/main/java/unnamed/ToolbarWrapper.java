/*
 * Abstract action-bar contract. Subclasses must supply the title, logo, display options, menu
 * shortcuts, action modes, themed context and similar behavior. A few query and menu methods
 * default to false or to doing nothing, so callers treat those features as absent unless a
 * subclass overrides them. LayoutParams adds a gravity field to margin layout parameters.
 */
package unnamed;

import androidx.appcompat.view.ActionMode;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;

public abstract class ToolbarWrapper {
   /**
    * false by default, so the overflow menu is treated as unavailable.
    */
   public boolean canShowOverflowMenu() {
      return false;
   }

   public abstract void setHomeAsUpIndicatorEnabled(boolean enabled);

    public abstract static class LayoutParams extends ViewGroup.MarginLayoutParams {
       /**
        * 0 here means no gravity bits are set.
        */
       public int gravity;

        public LayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            this.gravity = 0;
            // Reads android:layout_gravity from the ActionBarLayout styleable. A missing attribute
            // leaves 0.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, androidx.appcompat.R.styleable.ActionBarLayout);
            this.gravity = typedArray.getInt(androidx.appcompat.R.styleable.ActionBarLayout_android_layout_gravity, 0);
            // recycle returns the array to the framework's pool, so it must not be read after this
            // line.
            typedArray.recycle();
        }
        public LayoutParams(int width, int height) {
            super(width, height);

            // Size-based construction starts with a fixed nonzero gravity, unlike the constructors
            // that copy or inflate, which start from 0.
            this.gravity = 8388627;
        }
        public LayoutParams(ViewGroup.LayoutParams layoutParams) {
            // Only width and height come from a plain ViewGroup.LayoutParams, which has no
            // gravity, so gravity stays 0.
            super(layoutParams);
            this.gravity = 0;
        }
        public LayoutParams(LayoutParams layoutParams) {
            super(layoutParams);
            this.gravity = 0;

            // A copy keeps the source gravity, overwriting the 0 set just above.
            this.gravity = layoutParams.gravity;
        }
    }

   public boolean hasExpandedActionView() {
      return false;
   }

   public boolean hasIcon() {
      return false;
   }

   public abstract boolean isOverflowMenuShowing();

   public abstract boolean isTitleTruncated();

   public abstract void onConfigurationChanged(Configuration config);

   /**
    * Does nothing by default.
    */
   public void invalidateOptionsMenu() {
   }

   /**
    * false means the shortcut was not handled.
    */
   public boolean onKeyShortcut(KeyEvent event) {
      return false;
   }

   public abstract boolean performMenuShortcut(int keyCode, KeyEvent event);

   public abstract void setBackgroundDrawable(Drawable drawable);

   public abstract void setCollapsible(boolean collapsible);

   public abstract void setDisplayOptions(int options);

   public abstract void setShowHideAnimationEnabled(boolean enabled);

   public abstract void setHomeButtonEnabled(boolean enabled);

   public abstract void setLogo(Drawable logo);

   public abstract void setWindowTitle(CharSequence title);

   public abstract ActionMode startActionMode(ActionMode.Callback callback);

   public abstract Context getThemedContext();

   public abstract int getDisplayOptions();
}
