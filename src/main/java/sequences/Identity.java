package sequences;

import functions.UnaryFunction;
import runtime.LambdaBase;

/**
 * Returns its argument unchanged; distinct uses it as the key selector.
 */
final class Identity extends LambdaBase implements UnaryFunction {

    public static final Identity INSTANCE = new Identity();

    Identity() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        return value;
    }
}
