/*
 * Mutable snapshot of one download's state, progress, speed and counters, with a hand-written
 * toString listing every field.
 */
package download

data class DownloadProgress(
    var status: DownloadState = DownloadState.STATE_NOT_ADD,
    var percentage: Float = 0f,
    var speed: Long = 0,
    var taskCount: Int = 0,
    var bytes: Long = 0,
    var lastUpdate: Long = 0,
    var downCount: Int = 0,
    var failedReason: Int = 0,
) {
    override fun toString(): String =
        "DownloadProgress(status=$status, percentage=$percentage, speed=$speed, taskCount=$taskCount, " +
            "bytes=$bytes, lastUpdate=$lastUpdate, downCount=$downCount), failedReason=$failedReason)"
}
