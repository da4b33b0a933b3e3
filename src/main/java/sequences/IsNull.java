package sequences;

import functions.UnaryFunction;
import runtime.LambdaBase;

/**
 * True only for null; filterNotNull passes it to filterNot to drop nulls.
 */
final class IsNull extends LambdaBase implements UnaryFunction {

    public static final IsNull INSTANCE = new IsNull();

    @Override
    public final Boolean invoke(Object value) {
        return value == (Object) null;
    }

    IsNull() {
        super(1);
    }

}
