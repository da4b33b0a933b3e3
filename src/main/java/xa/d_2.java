package xa;

/**
 * Takes an upstream plus a count and flags for completion, error and dispose handling.
 */
public final class d_2<T> extends a_2<T, T> {
    public d_2(la.f_2<T> upstream, int count, boolean reExecuteOnComplete, boolean reExecuteOnError, ra.a_2 reExecuteOnDispose) {
        super(upstream);
    }
}
