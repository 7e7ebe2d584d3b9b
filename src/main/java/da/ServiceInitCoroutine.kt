/*
 * A suspend function object that, when invoked in any coroutine scope, just calls start on the
 * given backend.
 */
package da

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tb.BackendService

class ServiceInitCoroutine(private val backend: BackendService, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = backend.start()
}
