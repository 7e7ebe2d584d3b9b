/*
 * Logs throwables under the ErrorReporter tag; wrap defers a provider, logging any failure and
 * yielding null instead.
 */
package te

import android.util.Log

object ErrorReporter {
    @JvmStatic fun report(t: Throwable) {
        Log.e("ErrorReporter", t.toString(), t)
    }

    @JvmStatic fun <T> wrap(provider: () -> T): Lazy<T?> = lazy { runCatching(provider).onFailure(::report).getOrNull() }
}
