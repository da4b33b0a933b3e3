/*
 * Checked exception whose constructor requires a non-null message string.
 */
package errors;

import kotlin.jvm.internal.Intrinsics;

public final class ParseException extends Exception {

    public ParseException(String msg) {
        super(msg);
        Intrinsics.checkParameterIsNotNull(msg, "msg");
    }
}
