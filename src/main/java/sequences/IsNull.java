/*
 * One shared predicate, true only for null; filterNotNull pairs it with filterNot to drop null
 * items.
 */
package sequences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IsNull extends Lambda implements Function1 {

    public static final IsNull INSTANCE = new IsNull();

    @Override
    public final Boolean invoke(Object value) {
        return value == null;
    }

    IsNull() {
        super(1);
    }

}
