/*
 * Checked exception that keeps a message and the causing exception, rejecting either one when
 * null.
 */
package errors;

import kotlin.jvm.internal.Intrinsics;

public final class WrappedException extends Exception {
    public WrappedException(String msg, Exception parent) {
        super(msg, parent);
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
    }
}
