/*
 * Holds fixed Material 3 color and shape tokens in static fields reached through the INSTANCE
 * singleton. The primary color and full-corner shape are set by their own initializers. The static
 * block then copies them into the container color and both container shapes, and sets the
 * secondary container color. This works because those initializers come earlier in the file than
 * the block.
 */
package unnamed;

import androidx.compose.material3.tokens.ShapeKeyTokens;
import androidx.compose.material3.tokens.ColorSchemeKeyTokens;

public final class ThemeTokens2 {
   public static final ColorSchemeKeyTokens primaryColor = ColorSchemeKeyTokens.Primary;
   public static final ShapeKeyTokens cornerShape = ShapeKeyTokens.CornerFull;
   public static final ColorSchemeKeyTokens containerColor;
   public static final ShapeKeyTokens containerShape;
   public static final ColorSchemeKeyTokens secondaryContainerColor;
   public static final ShapeKeyTokens secondaryContainerShape;

   public static final ThemeTokens2 INSTANCE;

   public final ColorSchemeKeyTokens getPrimaryColor() {
      return primaryColor;
   }

   public final ColorSchemeKeyTokens getSecondaryContainerColor() {
      return secondaryContainerColor;
   }

   static {
      ThemeTokens2 instance = new ThemeTokens2();
      INSTANCE = instance;
      containerColor = primaryColor;
      containerShape = cornerShape;
      secondaryContainerColor = ColorSchemeKeyTokens.SecondaryContainer;
      secondaryContainerShape = containerShape;
   }
}
