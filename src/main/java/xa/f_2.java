package xa;

/**
 * Same-typed wrapper around a single upstream.
 */
public final class f_2<T> extends a_2<T, T> {
    public f_2(la.f_2<T> upstream) {
        super(upstream);
    }
}
