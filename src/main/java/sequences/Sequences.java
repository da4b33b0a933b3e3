/*
 * Static helpers that build lazy sequences by wrapping a source in DistinctSequence,
 * FilteringSequence or MappingSequence, plus helpers that drain a sequence into a collection. Each
 * method first rejects null arguments through Intrinsics. The wrappers read nothing until
 * iterated, while sorted and the list helpers consume the whole source.
 */
package sequences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

class Sequences extends SequenceSupport {

    public static <T> Sequence<T> distinct(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        // Identity as selector makes each item its own key, so equality of items decides what is
        // dropped.
        return distinctBy(sequence, Identity.INSTANCE);
    }

    public static final <T, K> Sequence<T> distinctBy(Sequence<? extends T> sequence, Function1<? super T, ? extends K> selector) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(selector, "selector");
        return new DistinctSequence<T, K>(sequence, selector);
    }

    public static <T> Sequence<T> filter(Sequence<? extends T> sequence, Function1<? super T, Boolean> predicate) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(predicate, "predicate");
        // matching true keeps items the predicate accepts; filterNot passes false to keep the
        // rejected ones.
        return new FilteringSequence<T>(sequence, true, predicate);
    }

    public static final <T> Sequence<T> filterNot(Sequence<? extends T> sequence, Function1<? super T, Boolean> predicate) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(predicate, "predicate");
        return new FilteringSequence<T>(sequence, false, predicate);
    }

    public static final <T> Sequence<T> filterNotNull(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        // Example: [1, null, 2] yields [1, 2].
        return filterNot(sequence, IsNull.INSTANCE);
    }

    public static <T, R> Sequence<R> map(Sequence<? extends T> sequence,
                                         Function1<? super T, ? extends R> transform) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(transform, "transform");
        return new MappingSequence<T, R>(sequence, transform);
    }

    public static <T, R> Sequence<R> mapNotNull(Sequence<? extends T> sequence,
                                                Function1<? super T, ? extends R> transform) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(transform, "transform");
        // Maps first, then drops nulls: a transform that returns null for odd numbers turns [1, 2,
        // 3] into [2].
        return filterNotNull(new MappingSequence<T, R>(sequence, transform));
    }

    public static <T> Sequence<T> sorted(final Sequence<? extends T> sequence, final Comparator<? super T> comparator) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(comparator, "comparator");
        return new Sequence<T>() {
            public Iterator<T> iterator() {
                // Each iterator call copies the source into a new list and sorts that copy, so the
                // sort is redone on every pass and the source itself is never reordered.
                List<T> list = toMutableList(sequence);
                CollectionsKt.sortWith(list, comparator);
                return list.iterator();
            }
        };
    }

    public static final <T, C extends Collection<? super T>> C toCollection(Sequence<? extends T> sequence, C destination) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");

        // Adds elements in source order and returns the same destination it was given; a Set
        // destination would drop duplicates.
        for (Iterator<? extends T> iterator = sequence.iterator(); iterator.hasNext();) {
            T element = iterator.next();
            destination.add(element);
        }

        return destination;
    }

    public static <T> List<T> toList(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        // For zero or one element, optimizeReadOnlyList returns a different read-only list instead
        // of the ArrayList, so treat the result as read-only.
        return CollectionsKt.optimizeReadOnlyList(toMutableList(sequence));
    }

    public static final <T> List<T> toMutableList(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        // A new ArrayList per call, which callers may modify.
        return toCollection(sequence, new ArrayList<T>());
    }
}
