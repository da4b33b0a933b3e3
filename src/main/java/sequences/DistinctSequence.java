package sequences;

import java.util.Iterator;

import functions.UnaryFunction;
import kotlin.sequences.Sequence;
import runtime.Checks;

/**
 * Each iterator() call builds a fresh DistinctIterator with its own seen-key set, so every pass
 * deduplicates from scratch.
 */
public final class DistinctSequence<T, K> implements Sequence<T> {
    private final Sequence<T> source;
    private final UnaryFunction<T, K> keySelector;

    public DistinctSequence(Sequence<? extends T> source, UnaryFunction<? super T, ? extends K> keySelector) {
        Checks.checkNotNullParameter(source, "source");
        Checks.checkNotNullParameter(keySelector, "keySelector");
        this.source = (Sequence<T>) source;
        this.keySelector = (UnaryFunction<T, K>) keySelector;
    }

    public Iterator<T> iterator() {
        return new DistinctIterator<T, K>(source.iterator(), keySelector);
    }
}
