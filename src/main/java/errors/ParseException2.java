package errors;

import kotlin.jvm.internal.Intrinsics;

public final class ParseException2 extends Exception {

    public ParseException2(String msg) {
        // The null check follows super(msg); a null message throws rather than yielding this
        // exception.
        super(msg);
        Intrinsics.checkParameterIsNotNull(msg, "msg");
    }
}
