/*
 * Supplies a divider's thickness, read once from DividerTokens when the class loads, and its
 * color, resolved from the token color through the color scheme of the current composer.
 */
package unnamed;

public final class DividerDefaults {
   public static final DividerDefaults INSTANCE = new DividerDefaults();
   public static final float thickness;

   static {
      thickness = DividerTokens.INSTANCE.getThickness();
   }

   public final long getColor(ConversationState composer, int changed) {
      long color;
      // Trace start and end bracket the lookup only while a Compose trace is running.
      if (ComposerTraceKt.isTraceInProgress()) {
         ComposerTraceKt.traceEventStart(77461041, changed, -1, "androidx.compose.material3.DividerDefaults.<get-color> (Divider.kt:116)");
      }

      color = ColorSchemeKt.getColor(DividerTokens.INSTANCE.getColor(), composer, 6);
      if (ComposerTraceKt.isTraceInProgress()) {
         ComposerTraceKt.traceEventEnd();
      }

      return color;
   }

   public final float getThickness() {
      return thickness;
   }
}
