package sequences;

import functions.UnaryFunction;
import kotlin.jvm.internal.Lambda;

/**
 * Returns its argument unchanged; distinct uses it as the key selector.
 */
final class Identity extends Lambda implements UnaryFunction {

    public static final Identity INSTANCE = new Identity();

    Identity() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        return value;
    }
}
