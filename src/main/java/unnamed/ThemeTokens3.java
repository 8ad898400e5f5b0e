/*
 * Holds Material 3 token keys for one component as constants: color-scheme roles, one shape,
 * typography styles and Dp sizes. All are set once in the static block and read through the fields
 * or the INSTANCE getters. Most color fields copy an earlier field rather than naming a role, so
 * each resolves to one of six roles: Primary, OnSurface, Error, OnSurfaceVariant, OnErrorContainer
 * or Outline. A field's name does not predict its role.
 */
package unnamed;

import androidx.compose.material3.tokens.TypographyKeyTokens;
import androidx.compose.material3.tokens.ShapeKeyTokens;
import androidx.compose.material3.tokens.ColorSchemeKeyTokens;

public final class ThemeTokens3 {
   public static final ThemeTokens3 INSTANCE = new ThemeTokens3();
   /**
    * primaryColor, primaryRef and inverseSurface all resolve to Primary.
    */
   public static final ColorSchemeKeyTokens primaryColor;
   public static final float containerSize;
   public static final ShapeKeyTokens cornerShape;
   /**
    * onSurfaceColor through pressedColor all resolve to OnSurface.
    */
   public static final ColorSchemeKeyTokens onSurfaceColor;
   public static final ColorSchemeKeyTokens onSurfaceDisabled;
   public static final ColorSchemeKeyTokens disabledIconColor;
   public static final ColorSchemeKeyTokens iconColorHover;
   public static final float borderWidth;
   public static final ColorSchemeKeyTokens focusColor;
   public static final ColorSchemeKeyTokens pressedColor;
   /**
    * errorColor and errorFocus are Error, but errorHover and errorPressed copy pressedColor and
    * resolve to OnSurface.
    */
   public static final ColorSchemeKeyTokens errorColor;
   public static final ColorSchemeKeyTokens errorHover;
   public static final ColorSchemeKeyTokens errorFocus;
   public static final ColorSchemeKeyTokens onSurfaceVariantColor;
   /**
    * onSurfaceVariantDisabled resolves to Error, not OnSurfaceVariant, because it copies
    * errorFocus.
    */
   public static final ColorSchemeKeyTokens onSurfaceVariantDisabled;
   /**
    * outlineColor and outlineDisabled resolve to Error. Only outlineStroke holds Outline.
    */
   public static final ColorSchemeKeyTokens outlineColor;
   public static final ColorSchemeKeyTokens outlineDisabled;
   public static final ColorSchemeKeyTokens errorPressed;
   public static final ColorSchemeKeyTokens onErrorContainerColor;
   /**
    * onErrorContainerDisabled resolves to OnSurfaceVariant.
    */
   public static final ColorSchemeKeyTokens onErrorContainerDisabled;
   /**
    * onPrimaryContainerColor and tertiaryColor both resolve to OnErrorContainer.
    */
   public static final ColorSchemeKeyTokens onPrimaryContainerColor;
   /**
    * secondaryColor resolves to Error.
    */
   public static final ColorSchemeKeyTokens secondaryColor;
   public static final ColorSchemeKeyTokens tertiaryColor;
   /**
    * surfaceColor resolves to OnSurface and surfaceDisabled to OnSurfaceVariant. surfaceHover,
    * surfaceVariantColor, surfaceContainerColor and surfaceContainerHigh all resolve to Error.
    */
   public static final ColorSchemeKeyTokens surfaceColor;
   public static final ColorSchemeKeyTokens surfaceHover;
   public static final ColorSchemeKeyTokens surfaceDisabled;
   public static final ColorSchemeKeyTokens surfaceVariantColor;
   public static final ColorSchemeKeyTokens surfaceContainerColor;
   public static final ColorSchemeKeyTokens surfaceContainerHigh;
   /**
    * surfaceTint copies surfaceColor and so resolves to OnSurface.
    */
   public static final ColorSchemeKeyTokens surfaceTint;
   public static final ColorSchemeKeyTokens primaryRef;
   /**
    * inversePrimary and inverseOnSurface resolve to OnSurfaceVariant.
    */
   public static final ColorSchemeKeyTokens inversePrimary;
   public static final ColorSchemeKeyTokens inverseSurface;
   public static final float focusIndicatorWidth;
   public static final ColorSchemeKeyTokens inverseOnSurface;
   public static final ColorSchemeKeyTokens disabledContainer;
   /**
    * onPrimary resolves to OnSurface.
    */
   public static final ColorSchemeKeyTokens onPrimary;
   /**
    * labelTextColor and labelTextFocus resolve to OnSurface, while labelTextHover,
    * labelTextPressed and labelTextPressedRef resolve to OnSurfaceVariant.
    */
   public static final ColorSchemeKeyTokens labelTextColor;
   public static final ColorSchemeKeyTokens labelTextHover;
   public static final ColorSchemeKeyTokens labelTextFocus;
   public static final float stateLayerWidth;
   public static final ColorSchemeKeyTokens labelTextPressed;
   public static final ColorSchemeKeyTokens labelTextPressedRef;
   /**
    * iconColorUnselected resolves to OnSurface.
    */
   public static final ColorSchemeKeyTokens iconColorUnselected;
   public static final TypographyKeyTokens bodyLargeFont;
   /**
    * supportingTextColor, the icon and checkmark colors, selectedColor, unselectedColor and
    * disabledIconAlias all resolve to OnSurfaceVariant.
    */
   public static final ColorSchemeKeyTokens supportingTextColor;
   public static final ColorSchemeKeyTokens trailingIconColor;
   public static final ColorSchemeKeyTokens leadingIconColor;
   public static final ColorSchemeKeyTokens checkmarkColor;
   /**
    * bodyFont copies bodyLargeFont, so both are BodyLarge.
    */
   public static final TypographyKeyTokens bodyFont;
   public static final ColorSchemeKeyTokens selectedColor;
   public static final float iconSizeSmall;
   /**
    * The only field set directly to Outline.
    */
   public static final ColorSchemeKeyTokens outlineStroke;
   public static final float strokeWidth;
   public static final ColorSchemeKeyTokens unselectedColor;
   public static final TypographyKeyTokens bodySmallFont;
   public static final ColorSchemeKeyTokens disabledIconAlias;
   public static final float iconSizeLarge;

   /**
    * Returns OnSurfaceVariant, the same role as getUnselectedColor and getCheckmarkColor.
    */
   public final ColorSchemeKeyTokens getSelectedColor() {
      return selectedColor;
   }

   public final ColorSchemeKeyTokens getOutlineStroke() {
      return outlineStroke;
   }

   public final ColorSchemeKeyTokens getUnselectedColor() {
      return unselectedColor;
   }

   public final ColorSchemeKeyTokens getDisabledIconAlias() {
      return disabledIconAlias;
   }

   public final ColorSchemeKeyTokens getPrimaryColor() {
      return primaryColor;
   }

   public final ShapeKeyTokens getCornerShape() {
      return cornerShape;
   }

   public final ColorSchemeKeyTokens getOnSurfaceColor() {
      return onSurfaceColor;
   }

   public final ColorSchemeKeyTokens getOnSurfaceDisabled() {
      return onSurfaceDisabled;
   }

   public final ColorSchemeKeyTokens getDisabledIconColor() {
      return disabledIconColor;
   }

   public final ColorSchemeKeyTokens getIconColorHover() {
      return iconColorHover;
   }

   public final ColorSchemeKeyTokens getFocusColor() {
      return focusColor;
   }

   public final ColorSchemeKeyTokens getPressedColor() {
      return pressedColor;
   }

   /**
    * Returns Error.
    */
   public final ColorSchemeKeyTokens getErrorColor() {
      return errorColor;
   }

   /**
    * Returns OnSurface despite the name.
    */
   public final ColorSchemeKeyTokens getSurfaceColor() {
      return surfaceColor;
   }

   public final ColorSchemeKeyTokens getSurfaceHover() {
      return surfaceHover;
   }

   public final ColorSchemeKeyTokens getSurfaceDisabled() {
      return surfaceDisabled;
   }

   /**
    * Returns Error, the same as both surface-container getters.
    */
   public final ColorSchemeKeyTokens getSurfaceVariantColor() {
      return surfaceVariantColor;
   }

   public final ColorSchemeKeyTokens getSurfaceContainerColor() {
      return surfaceContainerColor;
   }

   public final ColorSchemeKeyTokens getSurfaceContainerHigh() {
      return surfaceContainerHigh;
   }

   public final ColorSchemeKeyTokens getSurfaceTint() {
      return surfaceTint;
   }

   /**
    * Returns Primary, the same as getPrimaryColor and getInverseSurface.
    */
   public final ColorSchemeKeyTokens getPrimaryRef() {
      return primaryRef;
   }

   public final ColorSchemeKeyTokens getInversePrimary() {
      return inversePrimary;
   }

   public final ColorSchemeKeyTokens getInverseSurface() {
      return inverseSurface;
   }

   public final ColorSchemeKeyTokens getInverseOnSurface() {
      return inverseOnSurface;
   }

   public final ColorSchemeKeyTokens getDisabledContainer() {
      return disabledContainer;
   }

   public final ColorSchemeKeyTokens getIconColorUnselected() {
      return iconColorUnselected;
   }

   public final ColorSchemeKeyTokens getSupportingTextColor() {
      return supportingTextColor;
   }

   public final ColorSchemeKeyTokens getTrailingIconColor() {
      return trailingIconColor;
   }

   public final ColorSchemeKeyTokens getLeadingIconColor() {
      return leadingIconColor;
   }

   /**
    * Returns OnSurfaceVariant.
    */
   public final ColorSchemeKeyTokens getCheckmarkColor() {
      return checkmarkColor;
   }

   static {
      primaryColor = ColorSchemeKeyTokens.Primary;
      // The size values passed through Dp.of are 56, 1, 2, 1, 24, 1 and 24. iconSizeSmall and
      // iconSizeLarge end up equal.
      containerSize = Dp.of((float)56);
      cornerShape = ShapeKeyTokens.CornerExtraSmall;
      onSurfaceColor = ColorSchemeKeyTokens.OnSurface;
      // Each copying line reads a field already set above it. A blank static final cannot be read
      // by simple name before it is assigned, so moving a line above its source stops compilation.
      onSurfaceDisabled = onSurfaceColor;
      disabledIconColor = onSurfaceDisabled;
      iconColorHover = disabledIconColor;
      borderWidth = Dp.of((float)1);
      focusColor = iconColorHover;
      pressedColor = focusColor;
      errorColor = ColorSchemeKeyTokens.Error;
      // This copies pressedColor, the OnSurface chain, not the errorColor assigned just above.
      errorHover = pressedColor;
      errorFocus = errorColor;
      onSurfaceVariantColor = ColorSchemeKeyTokens.OnSurfaceVariant;
      // Copying errorFocus passes Error into the outline, secondary and surface chain that
      // follows.
      onSurfaceVariantDisabled = errorFocus;
      outlineColor = onSurfaceVariantDisabled;
      outlineDisabled = outlineColor;
      errorPressed = errorHover;
      onErrorContainerColor = ColorSchemeKeyTokens.OnErrorContainer;
      // This copies onSurfaceVariantColor, starting the OnSurfaceVariant chain that the later
      // inverse, label and icon fields continue.
      onErrorContainerDisabled = onSurfaceVariantColor;
      onPrimaryContainerColor = onErrorContainerColor;
      secondaryColor = outlineDisabled;
      tertiaryColor = onPrimaryContainerColor;
      // errorPressed holds OnSurface, so surfaceColor and surfaceTint become OnSurface.
      surfaceColor = errorPressed;
      surfaceHover = secondaryColor;
      surfaceDisabled = onErrorContainerDisabled;
      surfaceVariantColor = surfaceHover;
      surfaceContainerColor = surfaceVariantColor;
      surfaceContainerHigh = surfaceContainerColor;
      surfaceTint = surfaceColor;
      primaryRef = primaryColor;
      // inversePrimary copies surfaceDisabled and ends up as OnSurfaceVariant.
      inversePrimary = surfaceDisabled;
      inverseSurface = primaryRef;
      focusIndicatorWidth = Dp.of((float)2);
      inverseOnSurface = inversePrimary;
      disabledContainer = inverseOnSurface;
      onPrimary = surfaceTint;
      labelTextColor = onPrimary;
      labelTextHover = disabledContainer;
      labelTextFocus = labelTextColor;
      stateLayerWidth = Dp.of((float)1);
      labelTextPressed = labelTextHover;
      labelTextPressedRef = labelTextPressed;
      iconColorUnselected = labelTextFocus;
      // The local is reassigned to BodySmall below. bodyLargeFont and bodyFont keep BodyLarge
      // because they were assigned before that.
      TypographyKeyTokens style = TypographyKeyTokens.BodyLarge;
      bodyLargeFont = style;
      supportingTextColor = labelTextPressedRef;
      trailingIconColor = supportingTextColor;
      leadingIconColor = trailingIconColor;
      checkmarkColor = leadingIconColor;
      bodyFont = bodyLargeFont;
      selectedColor = checkmarkColor;
      iconSizeSmall = Dp.of((float)24);
      outlineStroke = ColorSchemeKeyTokens.Outline;
      strokeWidth = Dp.of((float)1);
      unselectedColor = selectedColor;
      style = TypographyKeyTokens.BodySmall;
      bodySmallFont = style;
      // The last link of the OnSurfaceVariant chain.
      disabledIconAlias = unselectedColor;
      iconSizeLarge = Dp.of((float)24);
   }
}
