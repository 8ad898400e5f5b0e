/*
 * Positions and measures items in a scrolling layout using longs that pack two floats, with the
 * first component in the high 32 bits and the second in the low 32 bits. The public entry points
 * delegate to internal helpers. Placement aligns an item's measured size, adds an offset and hands
 * the result to the placer by item index. The edge checks read the item's start and end edge
 * flags. Offsets come from computeScroll, which combines the projected start and end bounds. The
 * alignment spec picks which packed component is kept, and the orientation picks the axis it is
 * written back on, with the other axis zeroed.
 */
package unnamed;

import androidx.compose.foundation.gestures.Orientation;

public abstract class ScrollLayoutKt {
   public static final void placeItem(Placer placer, ItemLayoutInfo item, Orientation orientation, AlignmentSpec alignment, ItemMeasure measure, long offset) {
      placeWithOffset(placer, item, orientation, alignment, measure, offset);
   }

   /**
    * True only for an item flagged at the start edge but not at the end edge; an item flagged at
    * both edges, or at neither, is not a leading edge.
    */
   public static final boolean isLeadingEdge(ItemLayoutInfo item) {
      return isBeforeStart(item);
   }

   /**
    * A pinned item reports Unspecified from this offset, unlike getEndOffset.
    */
   public static final long getStartOffset(ItemLayoutInfo item, Orientation orientation, AlignmentSpec alignment) {
      return computeStartOffset(item, orientation, alignment);
   }

   /**
    * Same computation as getStartOffset but with the pinned flag ignored, so a pinned item still
    * gets a concrete value.
    */
   public static final long getEndOffset(ItemLayoutInfo item, Orientation orientation, AlignmentSpec alignment) {
      return computeEndOffset(item, orientation, alignment);
   }

   public static final long getStartPosition(ItemLayoutInfo item, Orientation orientation, AlignmentSpec alignment) {
      return computeStartPosition(item, orientation, alignment);
   }

   public static final void placeWithOffset(Placer placer, ItemLayoutInfo item, Orientation orientation, AlignmentSpec alignment, ItemMeasure measure, long offset) {
      // The measured size is aligned first, not the item's bounds, and the offset is added to the
      // packed result. For example, Horizontal with start alignment maps a size of (40.0, 20.0) to
      // (40.0, 0.0) before the offset is added.
      long position = AlignmentKey.plus(alignPosition(measure.size(item), orientation, alignment), offset);
      placer.place(item.getIndex(), position);
   }

   public static final boolean isAfterEnd(ItemLayoutInfo item) {
      // Mirror of isBeforeStart: the end edge is set and the start edge is clear, so the two
      // checks can never both be true for one item.
      return !item.isStartEdge() && item.isEndEdge();
   }

   public static final boolean isBeforeStart(ItemLayoutInfo item) {
      return item.isStartEdge() && !item.isEndEdge();
   }

   public static final long computeStartOffset(ItemLayoutInfo item, Orientation orientation, AlignmentSpec alignment) {
      return computeScroll(item, orientation, alignment, false);
   }

   public static final long computeEndOffset(ItemLayoutInfo item, Orientation orientation, AlignmentSpec alignment) {
      return computeScroll(item, orientation, alignment, true);
   }

   /**
    * Both positions are computed first in every case; when ignorePinned is false and the item is
    * pinned, the result is then replaced.
    */
   public static final long computeScroll(ItemLayoutInfo item, Orientation orientation, AlignmentSpec alignment, boolean ignorePinned) {
      long end = computeEndPosition(item, orientation, alignment);
      // Start and end pass through the same alignment and orientation projection, so a matching
      // alignment leaves at most one non-zero axis in each before AlignmentKey.minus combines
      // them.
      long scroll = AlignmentKey.minus(computeStartPosition(item, orientation, alignment), end);
      if (!ignorePinned && item.isPinned()) {
         // Unspecified marks a pinned item's offset as absent rather than as a number.
         scroll = AlignmentKey.Companion.getUnspecified();
      }

      return scroll;
   }

   // The helpers below keep only the component selected by the alignment and move it onto the orientation's axis.
   public static final long computeStartPosition(ItemLayoutInfo item, Orientation orientation, AlignmentSpec alignment) {
      // Without an orientation no projection is done, and the raw packed start bound is returned
      // unchanged.
      if (orientation == null) {
         return item.getStartBound();
      } else {
         AlignmentSpec.AlignmentDefaults defaults = AlignmentSpec.DEFAULTS;
         boolean matchesStart = false;
         int alignmentValue = defaults.getStartAlignment();
         float axisValue;
         if (alignment != null) {
            // A null alignment matches neither start nor end, so the raw start bound is returned.
            matchesStart = AlignmentSpec.matches(alignment.getAlignment(), alignmentValue);
         }

         if (matchesStart) {
            // Start alignment keeps the first component from the high 32 bits; the cast to int
            // after the shift keeps exactly those bits.
            axisValue = Float.intBitsToFloat((int)(item.getStartBound() >> 32));
         } else {
            alignmentValue = defaults.getEndAlignment();
            boolean matchesEnd = false;
            if (alignment != null) {
               matchesEnd = AlignmentSpec.matches(alignment.getAlignment(), alignmentValue);
            }

            if (!matchesEnd) {
               // An alignment that matches neither default leaves the bound untouched, with both
               // components kept.
               return item.getStartBound();
            }

            // End alignment keeps the second component from the low 32 bits.
            axisValue = Float.intBitsToFloat((int)(item.getStartBound() & 4294967295L));
         }

         // Any orientation other than Horizontal is treated as vertical and writes the value into
         // the low half.
         if (orientation == Orientation.Horizontal) {
            // For example, a start bound of (3.0, 7.0) with end alignment yields 7.0, which packs
            // to (7.0, 0.0) for Horizontal and to (0.0, 7.0) otherwise.
            return AlignmentKey.pack((long)Float.floatToRawIntBits(axisValue) << 32 | (long)Float.floatToRawIntBits(0.0F) & 4294967295L);
         } else {
            return AlignmentKey.pack((long)Float.floatToRawIntBits(0.0F) << 32 | (long)Float.floatToRawIntBits(axisValue) & 4294967295L);
         }
      }
   }

   /**
    * Applies the same projection as computeStartPosition to an arbitrary packed position; a null
    * orientation or an unmatched alignment returns the position unchanged.
    */
   public static final long alignPosition(long position, Orientation orientation, AlignmentSpec alignment) {
      float axisValue;
      if (orientation != null) {
         AlignmentSpec.AlignmentDefaults defaults = AlignmentSpec.DEFAULTS;
         boolean matchesStart = false;
         int alignmentValue = defaults.getStartAlignment();
         if (alignment != null) {
            matchesStart = AlignmentSpec.matches(alignment.getAlignment(), alignmentValue);
         }

         if (matchesStart) {
            axisValue = Float.intBitsToFloat((int)(position >> 32));
         } else {
            alignmentValue = defaults.getEndAlignment();
            boolean matchesEnd = false;
            if (alignment != null) {
               matchesEnd = AlignmentSpec.matches(alignment.getAlignment(), alignmentValue);
            }

            if (!matchesEnd) {
               return position;
            }

            axisValue = Float.intBitsToFloat((int)(position & 4294967295L));
         }

         long aligned;
         if (orientation == Orientation.Horizontal) {
            aligned = AlignmentKey.pack((long)Float.floatToRawIntBits(axisValue) << 32 | (long)Float.floatToRawIntBits(0.0F) & 4294967295L);
         } else {
            aligned = AlignmentKey.pack((long)Float.floatToRawIntBits(0.0F) << 32 | (long)Float.floatToRawIntBits(axisValue) & 4294967295L);
         }

         return aligned;
      } else {
         return position;
      }
   }

   /**
    * Applies the same projection as computeStartPosition to the item's end bound, so start and end
    * reach computeScroll in the same form.
    */
   public static final long computeEndPosition(ItemLayoutInfo item, Orientation orientation, AlignmentSpec alignment) {
      float axisValue;
      if (orientation == null) {
         return item.getEndBound();
      } else {
         AlignmentSpec.AlignmentDefaults defaults = AlignmentSpec.DEFAULTS;
         boolean matchesStart = false;
         int alignmentValue = defaults.getStartAlignment();
         if (alignment != null) {
            matchesStart = AlignmentSpec.matches(alignment.getAlignment(), alignmentValue);
         }

         if (matchesStart) {
            axisValue = Float.intBitsToFloat((int)(item.getEndBound() >> 32));
         } else {
            alignmentValue = defaults.getEndAlignment();
            boolean matchesEnd = false;
            if (alignment != null) {
               matchesEnd = AlignmentSpec.matches(alignment.getAlignment(), alignmentValue);
            }

            if (!matchesEnd) {
               return item.getEndBound();
            }

            axisValue = Float.intBitsToFloat((int)(item.getEndBound() & 4294967295L));
         }

         if (orientation == Orientation.Horizontal) {
            return AlignmentKey.pack((long)Float.floatToRawIntBits(axisValue) << 32 | (long)Float.floatToRawIntBits(0.0F) & 4294967295L);
         } else {
            return AlignmentKey.pack((long)Float.floatToRawIntBits(0.0F) << 32 | (long)Float.floatToRawIntBits(axisValue) & 4294967295L);
         }
      }
   }
}
