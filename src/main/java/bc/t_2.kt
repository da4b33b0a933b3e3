package bc

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.internal.h_2

internal interface t_2<in T> : Runnable {
    fun w(): Continuation<T>?
    fun t(): Int
    fun F(): Any?
    fun H(state: Any?): Throwable? =
            (state as? i_2)?.a

    @Suppress("UNCHECKED_CAST")
    fun <T> l(state: Any?): T = state as T

    /**
     * Resumes the continuation from w() with the result or exception held in F(), checking for a
     * cancelled job first.
     */
    override fun run() {
        try {
            val delegate = w() as r_2<T>
            val continuation = delegate.q
            val context = continuation.context
            // The job is looked up only when e0_2.a accepts the mode from t(), otherwise job
            // cancellation is not checked.
            val job = if (e0_2.a(t())) context[a0_2.b] else null
            val state = F()
            // the continuation's thread context is installed while it is resumed
            val oldValue = h_2.c(context, delegate.o)
            try {
                // A job that is no longer active resumes with its exception, even when the state
                // holds a normal result.
                if (job != null && !job.b()) {
                    continuation.resumeWithException(job.h())
                } else {
                    val exceptionalCause = H(state)
                    if (exceptionalCause != null) continuation.resumeWithException(exceptionalCause)
                    else continuation.resume(l(state))
                }
            } finally {
                // Restores the previous thread context even when resuming throws.
                h_2.a(context, oldValue)
            }
        } catch (e: Throwable) {
            // Any failure, including one from the resumed code, is wrapped together with this
            // task's description.
            throw q_2("Unexpected exception running $this", e)
        }
    }
}
