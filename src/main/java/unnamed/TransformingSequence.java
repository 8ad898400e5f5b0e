/*
 * Lazily maps a Kotlin sequence. Each iterator draws from a fresh iterator of the wrapped sequence
 * and applies the transformer only when next is called. Nothing is computed until iteration
 * starts, and each new iteration runs the transformer again. Removal always throws.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public final class TransformingSequence implements Sequence {
    public final Sequence sequence;
    public final Function1 transformer;

    public TransformingSequence(Sequence sequence, Function1 transformer) {
        // These getClass calls reject null arguments at construction.
        sequence.getClass();
        transformer.getClass();
        this.sequence = sequence;
        this.transformer = transformer;
    }

    public static final Sequence getSequence(TransformingSequence transformingSequence) {
        return transformingSequence.sequence;
    }

    public static final Function1 getTransformer(TransformingSequence transformingSequence) {
        return transformingSequence.transformer;
    }

    @Override
    public Iterator iterator() {
        // Read-only iterator that maps each element of the wrapped sequence
        final class TransformingIterator implements Iterator, KMappedMarker {

            /**
             * Created per iterator, so separate iterations run independently.
             */
            public final Iterator sourceIterator = TransformingSequence.getSequence(TransformingSequence.this).iterator();

            @Override
            public boolean hasNext() {
                return this.sourceIterator.hasNext();
            }

            @Override
            public Object next() {
                // Past the end, this throws whatever the source iterator's next throws.
                return TransformingSequence.getTransformer(TransformingSequence.this).invoke(this.sourceIterator.next());
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        return new TransformingIterator();
    }
}
