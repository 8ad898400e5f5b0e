/*
 * Adds a ShadowGraphicsLayerElement carrying the width, shape, clip flag and both colours to the
 * modifier chain, but only when width is above zero dp or clip is set; otherwise the chain comes
 * back unchanged.
 */
package unnamed;

public abstract class BorderModifierKt {
   public static final ModifierChain applyBorder(
      ModifierChain modifier, float width, ResultFactory shape, boolean clip, long ambientColor, long spotColor
   ) {
      return Dp.compare(width, Dp.of(0.0F)) > 0 || clip
         ? modifier.append(new ShadowGraphicsLayerElement(width, shape, clip, ambientColor, spotColor, null))
         : modifier;
   }

   // Each bit set in mask replaces the matching argument with its default value.
   public static ModifierChain applyBorder$default(
      ModifierChain modifier, float width, ResultFactory shape, boolean clip, long ambientColor, long spotColor, int mask, Object marker
   ) {
      if ((mask & 2) != 0) {
         shape = Painters.getDefault();
      }

      if ((mask & 4) != 0) {
         // With clip defaulted, a width of 0 dp gives false and nothing is appended, while any
         // positive width gives true.
         clip = Dp.compare(width, Dp.of(0.0F)) > 0;
      }

      if ((mask & 8) != 0) {
         ambientColor = Color2.Companion.defaultColor();
      }

      if ((mask & 16) != 0) {
         spotColor = Color2.Companion.defaultColor();
      }

      return applyBorder(modifier, width, shape, clip, ambientColor, spotColor);
   }
}
