/*
 * Checked exception holding only a message, which must not be null.
 */
package errors;

import kotlin.jvm.internal.Intrinsics;

public final class ApiException extends Exception {
    public ApiException(String msg) {
        super(msg);
        Intrinsics.checkParameterIsNotNull(msg, "msg");
    }
}
