package functions;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin's one-argument function type under the name the sequences copy uses.
 */
public interface UnaryFunction<T, R> extends Function1<T, R> {
}
