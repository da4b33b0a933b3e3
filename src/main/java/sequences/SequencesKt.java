/*
 * Public entry point that forwards six helpers unchanged to the same-named static methods of
 * Sequences, whose class is package-private.
 */
package sequences;

import java.util.Comparator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class SequencesKt extends Sequences {

    public static <T> Sequence<T> distinct(Sequence<? extends T> sequence) {
        // The Sequences qualifier matters: these static methods hide the inherited ones, so an
        // unqualified call here would resolve to itself and recurse without end.
        return Sequences.distinct(sequence);
    }

    public static <T> Sequence<T> filter(Sequence<? extends T> sequence, Function1<? super T, Boolean> predicate) {
        return Sequences.filter(sequence, predicate);
    }

    public static <T, R> Sequence<R> map(Sequence<? extends T> sequence,
                                         Function1<? super T, ? extends R> transform) {
        return Sequences.map(sequence, transform);
    }

    public static <T, R> Sequence<R> mapNotNull(Sequence<? extends T> sequence,
                                                Function1<? super T, ? extends R> transform) {
        return Sequences.mapNotNull(sequence, transform);
    }

    /**
     * Sorting still happens on each pass, as in Sequences.sorted.
     */
    public static <T> Sequence<T> sorted(Sequence<? extends T> sequence, Comparator<? super T> comparator) {
        return Sequences.sorted(sequence, comparator);
    }

    public static <T> List<T> toList(Sequence<? extends T> sequence) {
        return Sequences.toList(sequence);
    }


}
