/*
 * A layout modifier that insets its child by four padding values, each converted to pixels with
 * roundToPx. measure shrinks the incoming constraints by the total horizontal and vertical padding
 * and measures the child. It then reports the child's size plus padding, clamped to the original
 * constraints, and passes placeContent as the placement step, which puts the child at the start
 * and top offsets. The setters change the fields in place, so later passes read the new values.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;

public final class PaddingModifier extends BuilderBase.Applier implements LayoutModifier {
   public float bottomPadding;
   public float endPadding;
   public boolean rtlAware;
   public float startPadding;
   public float topPadding;

   public PaddingModifier(float startPadding, float topPadding, float endPadding, float bottomPadding, boolean rtlAware) {
      this.startPadding = startPadding;
      this.topPadding = topPadding;
      this.endPadding = endPadding;
      this.bottomPadding = bottomPadding;
      this.rtlAware = rtlAware;
   }

   /**
    * The marker is ignored, and the values are forwarded unchanged.
    */
   public PaddingModifier(float startPadding, float topPadding, float endPadding, float bottomPadding, boolean rtlAware, DefaultConstructorMarker marker) {
      this(startPadding, topPadding, endPadding, bottomPadding, rtlAware);
   }

   /**
    * rtlAware only selects between the relative and absolute placement calls. Both receive the same offsets.
    */
   public static Unit placeContent(PaddingModifier modifier, Placeable placeable, Placeable.PlacementScope scope) {
      // In a right-to-left layout, placeRelative mirrors the x offset, so start padding ends up on
      // the right. place always measures from the left edge.
      if (modifier.rtlAware) {
         Placeable.PlacementScope.placeRelative$default(scope, placeable, scope.roundToPx(modifier.startPadding), scope.roundToPx(modifier.topPadding), 0.0F, 4, null);
      } else {
         Placeable.PlacementScope.place$default(scope, placeable, scope.roundToPx(modifier.startPadding), scope.roundToPx(modifier.topPadding), 0.0F, 4, null);
      }

      return Unit.INSTANCE;
   }

   public final void setBottomPadding(float bottomPadding) {
      this.bottomPadding = bottomPadding;
   }

   public final void setEndPadding(float endPadding) {
      this.endPadding = endPadding;
   }

   @Override
   public MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints) {
      // Each side is rounded on its own. For example, start 8 and end 4 at density 2 give 16 + 8 =
      // 24 px.
      int horizontal = scope.roundToPx(this.startPadding) + scope.roundToPx(this.endPadding);
      int vertical = scope.roundToPx(this.topPadding) + scope.roundToPx(this.bottomPadding);
      // The constraints are offset by minus the padding totals, so the child is measured in the
      // space left after padding.
      Placeable placeable = measurable.measure(Insets2.offset(constraints, -horizontal, -vertical));
      // Width is child width plus horizontal padding, clamped to the constraints. For example, a
      // 100 px child with 24 px of padding reports 124. The lambda captures this, so placement
      // reads the fields as they are when it runs.
      return MeasureScope.layout$default(scope, Insets2.constrainWidth(constraints, placeable.getWidth() + horizontal), Insets2.constrainHeight(constraints, placeable.getHeight() + vertical), null, placementScope -> placeContent(this, placeable, (Placeable.PlacementScope) placementScope), 4, null);
   }

   /**
    * This only changes which placement call placeContent makes.
    */
   public final void setRtlAware(boolean rtlAware) {
      this.rtlAware = rtlAware;
   }

   public final void setStartPadding(float startPadding) {
      this.startPadding = startPadding;
   }

   public final void setTopPadding(float topPadding) {
      this.topPadding = topPadding;
   }
}
