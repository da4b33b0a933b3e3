/*
 * Lazily yields the items of source whose key has not been seen yet, so the first item for each
 * key survives in source order; seen keeps growing for the iterator's whole life.
 */
package sequences;

import java.util.HashSet;
import java.util.Iterator;

import kotlin.collections.AbstractIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class DistinctIterator<T, K> extends AbstractIterator<T> {
    private final Iterator<T> source;
    private final Function1<T, K> keySelector;
    private final HashSet<K> seen;

    public DistinctIterator(Iterator<? extends T> source, Function1<? super T, ? extends K> keySelector) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(keySelector, "keySelector");
        this.source = (Iterator<T>) source;
        this.keySelector = (Function1<T, K>) keySelector;

        seen = new HashSet<K>();
    }

    @Override
    protected void computeNext() {
        while (source.hasNext()) {
            T item = source.next();
            K key = keySelector.invoke(item);
            // add returns false for a repeated key, so that item is skipped; a null key is stored
            // once like any other.
            if (seen.add(key)) {
                setNext(item);
                return;
            }
        }
        done();
    }
}
