package xa;

/**
 * Subclasses wrap a single upstream source of type T and emit R; the constructor rejects a null
 * source.
 */
abstract class a_2<T, R> extends la.f_2<R> {
    a_2(la.f_2<T> source) {
        ta.b_2.d(source, "source is null");
    }
}
