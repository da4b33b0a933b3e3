/*
 * Lazily keeps the items of a wrapped sequence whose predicate result equals matching, so true
 * keeps matches and false keeps the rest. Each iterator call opens a new pass over the source. Its
 * iterator looks ahead at most one item, caching it with a state flag so hasNext can be called any
 * number of times without consuming input.
 */
package sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.jvm.internal.Intrinsics;

public final class FilteringSequence<T> implements Sequence<T> {

    private final Sequence<T> sequence;
    private final boolean matching;
    private final Function1<T, Boolean> predicate;


    public FilteringSequence(Sequence<? extends T> sequence, boolean matching, Function1<? super T, Boolean> predicate) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(predicate, "predicate");

        this.sequence = (Sequence<T>) sequence;
        this.matching = matching;
        this.predicate = (Function1<T, Boolean>) predicate;
    }

    /**
     * Static accessors through which the anonymous iterator reads the outer fields.
     */
    public static final Function1 getPredicate(FilteringSequence filteringSequence) {
        return filteringSequence.predicate;
    }

    public static final boolean getMatching(FilteringSequence filteringSequence) {
        return filteringSequence.matching;
    }

    public static final Sequence getSequence(FilteringSequence filteringSequence) {
        return filteringSequence.sequence;
    }

    public Iterator<T> iterator() {
        return new Iterator<T>() {
            private final Iterator<T> iterator = getSequence(FilteringSequence.this).iterator();

            // -1 for unknown, 0 for done, 1 for continue
            private int state = -1;
            private T nextItem;

            private final void computeNext() {
                while (iterator.hasNext()) {
                    T item = iterator.next();
                    // Example with matching false and IsNull: null gives true, which differs, so
                    // it is skipped; "a" gives false, which matches, so it is kept.
                    if ((Boolean) getPredicate(FilteringSequence.this).invoke(item) == getMatching(FilteringSequence.this)) {
                        nextItem = item;
                        state = 1;
                        return;
                    }
                }
                state = 0;
            }

            public boolean hasNext() {
                if (state == -1)
                    computeNext();
                return state == 1;
            }

            public T next() {
                if (state == -1)
                    computeNext();
                // Reached only after the source is exhausted.
                if (state == 0)
                    throw new NoSuchElementException();
                T result = nextItem;
                // Dropping the cached item and resetting state to -1 makes the following call
                // fetch a fresh item.
                nextItem = null;
                state = -1;
                return result;
            }

            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }
}
