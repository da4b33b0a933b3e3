/*
 * One shared function object that returns its argument unchanged; distinct passes it so each item
 * is its own key.
 */
package sequences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class Identity extends Lambda implements Function1 {

    public static final Identity INSTANCE = new Identity();

    Identity() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        return value;
    }
}
