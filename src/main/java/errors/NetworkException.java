/*
 * Checked exception carrying one message string, rejected by the constructor when null.
 */
package errors;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkException extends Exception {
    public NetworkException(String msg) {
        super(msg);
        Intrinsics.checkParameterIsNotNull(msg, "msg");
    }
}
