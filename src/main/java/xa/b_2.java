package xa;

/**
 * Builds a source from the given emitter-style source and mode.
 */
public final class b_2<T> extends la.f_2<T> {
    public b_2(la.g_2<T> source, la.a_2 mode) {

    }
}
