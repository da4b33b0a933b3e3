/*
 * Checked exception holding a message; the constructor rejects a null message.
 */
package errors;

import kotlin.jvm.internal.Intrinsics;

public final class AuthException extends Exception {

    public AuthException(String msg) {
        super(msg);
        Intrinsics.checkParameterIsNotNull(msg, "msg");
    }
}
