package xa;

/**
 * Both wraps an upstream and acts as an item consumer through e.
 */
public final class e_2<T> extends a_2<T, T> implements ra.c_2<T> {

    public e_2(la.f_2<T> upstream) {
        super(upstream);
    }

    /**
     * Items passed here are ignored.
     */
    @Override public void e(T item) {}
}
