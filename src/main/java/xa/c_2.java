package xa;

import la.i_2;

/**
 * Wraps the given source.
 */
public final class c_2<T> extends la.f_2<T> {

    public c_2(i_2<T> source) {}
}
