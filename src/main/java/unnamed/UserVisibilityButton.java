/*
 * ImageButton that remembers the visibility last set through setVisibility. applyVisibility with
 * fromUser false changes what is shown without touching that remembered value.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class UserVisibilityButton extends ImageButton {
   public int userVisibility;

   public UserVisibilityButton(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Starts from the visibility the superclass constructor left in place.
      this.userVisibility = this.getVisibility();
   }

   public final void applyVisibility(int visibility, boolean fromUser) {
      super.setVisibility(visibility);
      if (fromUser) {
         this.userVisibility = visibility;
      }

   }

   public final int getUserSetVisibility() {
      return this.userVisibility;
   }

   @Override
   public void setVisibility(int visibility) {
      this.applyVisibility(visibility, true);
   }
}
