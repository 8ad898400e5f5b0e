package unnamed;

/**
 * The outcome of resolving a font: Loaded holds a typeface that will not change.
 */
public interface FontLoadResult extends ValueHolder5 {

    /** A typeface that is final once resolved. */
    final class Loaded implements FontLoadResult {
        private final Object value;

        public Loaded(Object value) {
            this.value = value;
        }

        @Override
        public Object getValue() {
            return this.value;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Loaded && Objects2.areEqual(this.value, ((Loaded) other).value);
        }

        @Override
        public int hashCode() {
            return this.value != null ? this.value.hashCode() : 0;
        }
    }
}
