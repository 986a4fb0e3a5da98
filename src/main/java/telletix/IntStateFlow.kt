package telletix

import channels.BufferOverflow
import flow.AbstractSharedFlow
import flow.SharedFlowSlots
import flow.StateFlow

/**
 * A replay of 1 with DROP_OLDEST keeps only the latest value, which is the one the value getter
 * reads.
 */
class IntStateFlow(value: Int) : AbstractSharedFlow<Int>(
    1,
    Int.MAX_VALUE,
    BufferOverflow.DROP_OLDEST
), StateFlow<Int> {
    init {
        setInitialValue(value)
    }

    override val value: Int
        get() = synchronized(this) {
            val h = buffer!!
            // Counting on from replayIndex, this reads the newest slot. For example, replayIndex 3,
            // bufferSize 2 and queueSize 0 give slot 4.
            SharedFlowSlots.bufferAt(h, replayIndex + (bufferSize() + queueSize).toInt() - 1) as Int
        }
}
