package xa;

/**
 * Same-typed wrapper around a single upstream.
 */
public final class g_2<T> extends a_2<T, T> {

    public g_2(la.f_2<T> upstream) {
        super(upstream);
    }
}
