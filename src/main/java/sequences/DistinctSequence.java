/*
 * Makes a Sequence of the first item per key: each iterator call wraps a new source iterator in a
 * new DistinctIterator, so every pass starts with no keys seen and the sequence can be iterated
 * again.
 */
package sequences;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.jvm.internal.Intrinsics;

public final class DistinctSequence<T, K> implements Sequence<T> {
    private final Sequence<T> source;
    private final Function1<T, K> keySelector;

    public DistinctSequence(Sequence<? extends T> source, Function1<? super T, ? extends K> keySelector) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(keySelector, "keySelector");
        this.source = (Sequence<T>) source;
        this.keySelector = (Function1<T, K>) keySelector;
    }

    public Iterator<T> iterator() {
        return new DistinctIterator<T, K>(source.iterator(), keySelector);
    }
}
