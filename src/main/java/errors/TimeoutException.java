/*
 * Checked exception holding only a message, which must not be null.
 */
package errors;

import kotlin.jvm.internal.Intrinsics;

public final class TimeoutException extends Exception {
    public TimeoutException(String s) {
        super(s);
        Intrinsics.checkParameterIsNotNull(s, "s");
    }
}
