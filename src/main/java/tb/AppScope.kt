/*
 * An app-wide scope on Dispatchers.Default where a failing child does not cancel the others, and a
 * backend whose start only sets a volatile flag that other threads can see.
 */
package tb

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object AppScope {
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}

class BackendService {
    @Volatile var started = false

    fun start() {
        started = true
    }
}
