/*
 * A value cell on a MutableStateFlow: set with a null expected value always writes, otherwise it
 * writes only if the current value equals expected.
 */
package wf

import kotlinx.coroutines.flow.MutableStateFlow

class PrefStore<T>(initial: T) {
    private val state = MutableStateFlow(initial)

    fun get(): T = state.value

    fun set(expected: T?, value: T) {
        if (expected == null) state.value = value else state.compareAndSet(expected, value)
    }
}
