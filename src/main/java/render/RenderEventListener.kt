package render

import org.cybergarage.upnp.AllowedValueRange

/**
 * Told of the result of each RemotePlayer task: success, the exception that failed it (if any) and
 * the value the task read.
 */
interface RenderEventListener {
    fun onTransportStateComplete(success: Boolean, errMsg: Exception?, currentState: Int)
    fun onSeekComplete(success: Boolean, errMsg: Exception?)
    fun onStopComplete(success: Boolean, errMsg: Exception?)
    fun onPlayComplete(success: Boolean, errMsg: Exception?)
    fun onReplayComplete(success: Boolean, errMsg: Exception?)
    fun onPauseComplete(success: Boolean, errMsg: Exception?)
    fun onSetVolumeComplete(success: Boolean, errMsg: Exception?, volume: Int)
    fun onGetVolumeComplete(success: Boolean, errMsg: Exception?, volume: Int)
    fun onVolumeRangeComplete(success: Boolean, errMsg: Exception?, range: AllowedValueRange?)
    fun onProgressComplete(success: Boolean, errMsg: Exception?, progress: Int)
    fun onDurationComplete(success: Boolean, errMsg: Exception?, duration: Int)
}
