/*
 * Contract for reading and setting a button tint list and for setting its PorterDuff tint mode.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface SupportButtonTintable
{
    ColorStateList getSupportButtonTintList();
    
    void setSupportButtonTintList(final ColorStateList tint);
    
    void setSupportButtonTintMode(final PorterDuff.Mode tintMode);
}
