/*
 * Checked exception carrying one message; a null message is rejected after construction.
 */
package errors;

import kotlin.jvm.internal.Intrinsics;

public final class ValidationException extends Exception {
    public ValidationException(String s){
        super(s);
        Intrinsics.checkParameterIsNotNull(s, "s");
    }
}
