package sequences;

import functions.UnaryFunction;
import kotlin.jvm.internal.Lambda;

/**
 * True only for null; filterNotNull passes it to filterNot to drop nulls.
 */
final class IsNull extends Lambda implements UnaryFunction {

    public static final IsNull INSTANCE = new IsNull();

    @Override
    public final Boolean invoke(Object value) {
        return value == (Object) null;
    }

    IsNull() {
        super(1);
    }

}
