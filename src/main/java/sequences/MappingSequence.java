/*
 * Lazily applies transformer to each item of a wrapped sequence. Each iterator call opens a new
 * source iterator, and hasNext and next pass straight through to it. The transform therefore runs
 * at every next call and again on every new pass, and nothing is cached.
 */
package sequences;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.jvm.internal.Intrinsics;

public final class MappingSequence<T, R> implements Sequence<R> {
    private final Sequence<T> sequence;
    private final Function1<T, R> transformer;


    public MappingSequence(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transformer) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");

        this.sequence = (Sequence<T>) sequence;
        this.transformer = (Function1<T, R>) transformer;
    }

    public static final Sequence getSequence(MappingSequence mappingSequence) {
        return mappingSequence.sequence;
    }

    public static final Function1 getTransformer(MappingSequence mappingSequence) {
        return mappingSequence.transformer;
    }

    public Iterator<R> iterator() {
        return new Iterator<R>() {
            private final Iterator<T> iterator = getSequence(MappingSequence.this).iterator();

            public boolean hasNext() {
                return iterator.hasNext();
            }

            public R next() {
                // A null result is passed on as it is; mapNotNull removes such items afterward.
                // Calling next on an exhausted source fails as the source iterator does.
                return (R) getTransformer(MappingSequence.this).invoke(iterator.next());
            }

            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };

    }
}
