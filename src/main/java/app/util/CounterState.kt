package app.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * A value whose every write counts as a change: writing the same value again is seen by the
 * collectors once more (a state flow alone would drop it).
 */
class CounterState<T>(initial: T?) {
    private class Versioned<T>(val version: Long, val value: T?)

    private val state = MutableStateFlow(Versioned(0, initial))

    /** The current value, then every write. */
    val flow: Flow<T?> = state.map { it.value }

    /** Every write after the moment of collection. */
    val changes: Flow<T?> = state.drop(1).map { it.value }

    fun current(): T? = state.value.value

    fun update(value: T?) {
        state.update { Versioned(it.version + 1, value) }
    }

    fun post(value: T?) = update(value)

    suspend fun emit(value: T?) = update(value)

    /** For a counter: adds [by] and counts as a change even when [by] is 0. */
    @Suppress("UNCHECKED_CAST")
    fun increase(by: Int) = update((((current() as Int?) ?: 0) + by) as T)
}
