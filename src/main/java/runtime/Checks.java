package runtime;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Kotlin parameter check under the name the sequences copy uses.
 */
public final class Checks {
    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
