/*
 * Describes a selection across selectable texts by two Anchor values, each giving a text
 * direction, an offset and the id of the selectable holding it, plus a flag for crossed handles.
 * Both classes compare and hash field by field. Their static copy methods build a changed
 * instance, where a set mask bit keeps the old value of that field and a clear bit takes the
 * argument.
 */
package unnamed;

import androidx.compose.ui.text.style.ResolvedTextDirection;

/**
 * A selection over selectable texts: where it starts and ends, and whether the handles are crossed
 * (the start after the end).
 */
public final class TextSelection {
    private final Anchor start;
    private final Anchor end;
    private final boolean handlesCrossed;

    public TextSelection(Anchor start, Anchor end, boolean handlesCrossed) {
        this.start = start;
        this.end = end;
        this.handlesCrossed = handlesCrossed;
    }

    public final Anchor getStart() {
        return this.start;
    }

    public final Anchor getEnd() {
        return this.end;
    }

    public final boolean isHandlesCrossed() {
        return this.handlesCrossed;
    }

    /** A set bit of mask keeps this selection's value: 1 start, 2 end, 4 crossed. */
    public static TextSelection copy(TextSelection selection, Anchor start, Anchor end, boolean handlesCrossed, int mask, Object marker) {
        // Mask 5 keeps the start and the crossed flag and takes only the end from the arguments;
        // mask 0 takes all three from the arguments.
        return new TextSelection((mask & 1) != 0 ? selection.start : start, (mask & 2) != 0 ? selection.end : end, (mask & 4) != 0 ? selection.handlesCrossed : handlesCrossed);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TextSelection)) {
            return false;
        }
        TextSelection that = (TextSelection) other;
        // Start and end are compared with Anchor.equals, so neither may be null here.
        return this.start.equals(that.start) && this.end.equals(that.end) && this.handlesCrossed == that.handlesCrossed;
    }

    @Override
    public int hashCode() {
        // The 31-multiplier chain mixes start, end and the flag in that order, the same fields
        // equals compares.
        return (this.start.hashCode() * 31 + this.end.hashCode()) * 31 + Boolean.hashCode(this.handlesCrossed);
    }

    @Override
    public String toString() {
        return "Selection(start=" + this.start + ", end=" + this.end + ", handlesCrossed=" + this.handlesCrossed + ')';
    }

    /** One end of a selection: the text direction there, the offset and the selectable it is in. */
    public static final class Anchor {
        private final ResolvedTextDirection direction;
        private final int offset;
        private final long selectableId;

        public Anchor(ResolvedTextDirection direction, int offset, long selectableId) {
            this.direction = direction;
            this.offset = offset;
            this.selectableId = selectableId;
        }

        public final ResolvedTextDirection getDirection() {
            return this.direction;
        }

        public final int getOffset() {
            return this.offset;
        }

        public final long getSelectableId() {
            return this.selectableId;
        }

        /** A set bit of mask keeps this anchor's value: 1 direction, 2 offset, 4 selectable. */
        public static Anchor copy(Anchor anchor, ResolvedTextDirection direction, int offset, long selectableId, int mask, Object marker) {
            // Mask 6 keeps offset and selectable, so only the direction comes from the arguments;
            // mask 7 returns an equal copy.
            return new Anchor((mask & 1) != 0 ? anchor.direction : direction, (mask & 2) != 0 ? anchor.offset : offset, (mask & 4) != 0 ? anchor.selectableId : selectableId);
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Anchor)) {
                return false;
            }
            Anchor that = (Anchor) other;
            // Directions are enum constants, so == compares them; offset and selectableId compare
            // as numbers.
            return this.direction == that.direction && this.offset == that.offset && this.selectableId == that.selectableId;
        }

        @Override
        public int hashCode() {
            // direction must not be null, since its hashCode is called; offset enters the hash as
            // the int itself.
            return (this.direction.hashCode() * 31 + this.offset) * 31 + Long.hashCode(this.selectableId);
        }

        @Override
        public String toString() {
            return "AnchorInfo(direction=" + this.direction + ", offset=" + this.offset + ", selectableId=" + this.selectableId + ')';
        }
    }
}
