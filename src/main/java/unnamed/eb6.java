package unnamed;

import java.util.Iterator;

/**
 * Maps elements lazily: each one is transformed only when next() reaches it.
 */
public final class eb6 implements ab5 {
    public final ab5 sequence;
    public final jz1 transformer;

    public eb6(ab5 sequence, jz1 transformer) {
        sequence.getClass();
        transformer.getClass();
        this.sequence = sequence;
        this.transformer = transformer;
    }

    public static final ab5 getSequence(eb6 transformingSequence) {
        return transformingSequence.sequence;
    }

    public static final jz1 getTransformer(eb6 transformingSequence) {
        return transformingSequence.transformer;
    }

    @Override
    public Iterator iterator() {
        // Read-only iterator that maps each element of the wrapped sequence
        final class TransformingIterator implements Iterator, no2 {

            /**
             * Every iterator() call starts a fresh pass over the wrapped sequence.
             */
            public final Iterator sourceIterator = eb6.getSequence(eb6.this).iterator();

            @Override
            public boolean hasNext() {
                return this.sourceIterator.hasNext();
            }

            @Override
            public Object next() {
                // The transformer runs on every next(), so each new pass calls it again for each
                // element.
                return eb6.getTransformer(eb6.this).h(this.sourceIterator.next());
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        return new TransformingIterator();
    }
}
