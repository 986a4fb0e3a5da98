/*
 * Download states with integer codes. Each of the ten states falls into exactly one of the five
 * helper groups below, so callers can branch on a group rather than on single states.
 */
package download

enum class DownloadState(val status: Int) {
    STATE_NOT_ADD(-1),
    STATE_QUEUED(0),
    STATE_STOPPED(1),
    STATE_DOWNLOADING(2),
    STATE_COMPLETED(3),
    STATE_FAILED(4),
    STATE_REMOVING(5),
    STATE_RESTARTING(7),
    STATE_QUEUEING(8),
    STATE_STOPPING(9),
    ;

    val isCompleted
        get() = this == STATE_COMPLETED

    val isFailed
        get() = this == STATE_FAILED

    val isInactive
        get() = this == STATE_NOT_ADD || this == STATE_REMOVING || this == STATE_RESTARTING

    val isStopped
        get() = this == STATE_STOPPED || this == STATE_STOPPING

    val isActive
        get() = this == STATE_QUEUED || this == STATE_DOWNLOADING || this == STATE_QUEUEING
}
