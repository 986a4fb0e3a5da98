/*
 * Wraps UPnP AV renderer actions on a cybergarage Device as Runnable tasks that run on a given
 * Handler. Each nested task builds and posts one control action in performAction, keeps the value
 * it read in its own field, then reports through one RenderEventListener callback in onResult.
 * RenderControlAsyncTask.run fixes that order and turns exceptions into a false result with an
 * error. RemotePlayer itself only offers seek; other tasks are built by callers and given the same
 * device, control and listener.
 */
package com.evlania.candy.upnp.rendercontrol

import android.os.Handler
import app.ui.ControlClient
import com.tencent.mars.xlog.Log
import org.cybergarage.upnp.Action
import org.cybergarage.upnp.AllowedValueRange
import org.cybergarage.upnp.Device
import org.cybergarage.upnp.Service
import render.RenderEventListener
import app.time.TimeParser
import app.util.StringUtils

class RemotePlayer(
    val device: Device,
    val handler: Handler
) {
    /**
     * Each task copies the listener when it is built, so changing this field later does not
     * redirect tasks already posted.
     */
    var listener: RenderEventListener? = null
    var control: ControlClient = ControlClient()

    fun seek(ms : Int){
        // The task runs on the handler's looper thread, and its result arrives at onSeekComplete
        // of the listener set at this moment.
        handler.post(RenderSeekAsyncTask(device = this.device, control = this.control, listener = this.listener, ms))
    }

    class RenderVolumeRangeAsyncTask(device: Device,
                                     control: ControlClient,
                                     listener: RenderEventListener?) : RenderControlAsyncTask(device, control, listener) {
        /**
         * Stays null unless performAction succeeds.
         */
        var range : AllowedValueRange? = null
        override fun performAction(device: Device,
                                   control: ControlClient): Boolean {
            val service = device.getService("urn:schemas-upnp-org:service:RenderingControl:1")
            val range = service?.let { it.getStateVariable("Volume").allowedValueRange }
            // Success needs the RenderingControl service, a Volume variable with an allowed range,
            // and both bounds accepted by StringUtils.isValid. Anything else returns false and
            // keeps range null.
            if (range == null || !StringUtils.isValid(range.maximum) || !StringUtils.isValid(range.minimum)) {
                return false
            }
            this.range = range
            return true
        }

        override fun onResult(ret: Boolean, errMsg: Exception?) {
            Log.d("RemotePlayer", "RenderVolumeRangeAsyncTask ret = $ret")
            listener?.onVolumeRangeComplete(ret, errMsg, range)
        }
    }

    class RenderGetVolumeAsyncTask(device: Device,
                                   control : ControlClient,
                                   listener: RenderEventListener?) : RenderControlAsyncTask(device, control, listener) {
        var volume = DEFAULT_VALUE
        override fun performAction(device: Device, control: ControlClient): Boolean {
            // The volume starts at DEFAULT_VALUE and stays there when the service, action or post
            // is missing or fails, or when CurrentVolume does not parse. The catch block absorbs
            // those exceptions, so this method returns true in every path.
            var volume = DEFAULT_VALUE
            val service = device.getService("urn:schemas-upnp-org:service:RenderingControl:1")
            service?.let { s ->
                val getAction = s.getAction("GetVolume")
                getAction?.let { a ->
                    a.setArgumentValue("InstanceID", "0")
                    // Reads instance 0 on the MASTER channel only.
                    a.setArgumentValue("Channel", "MASTER")
                    try {
                        val res = a.postControlAction()
                        if (res) {
                            val str = a.getArgumentValue("CurrentVolume")
                            volume = str.toInt()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            this.volume = volume
            return true
        }

        override fun onResult(ret: Boolean, errMsg: Exception?) {
            Log.d("RemotePlayer", "RenderSetVolumeAsyncTask ret = $ret")
            listener?.onGetVolumeComplete(ret, errMsg, volume)
        }
    }

    class RenderSetVolumeAsyncTask(device: Device,
                                   control: ControlClient,
                                   listener: RenderEventListener?,
                                   val volume: Int) : RenderControlAsyncTask(device, control, listener) {

        override fun performAction(device: Device, control: ControlClient): Boolean {
            var ret = false

            val volume = volume

            val service =
                device.getService("urn:schemas-upnp-org:service:RenderingControl:1")
            val setAction = service?.getAction("SetVolume")
            if(setAction != null) {
                setAction.setArgumentValue("InstanceID", "0")
                setAction.setArgumentValue("Channel", "MASTER")
                // One action object is reused and only Channel changes. Each post happens only
                // after the previous one succeeds, and the result is true only if all posts succeed.
                setAction.setArgumentValue("DesiredVolume", volume)
                ret = setAction.postControlAction()
                if(ret) {
                    setAction.setArgumentValue("Channel", "LF")
                    ret = setAction.postControlAction()
                    if(ret) {
                        setAction.setArgumentValue("Channel", "RF")
                        ret = setAction.postControlAction()
                    }
                }
            }

            // False when the device has no RenderingControl SetVolume action, otherwise the
            // outcome of the last post attempted.
            return ret
        }

        override fun onResult(ret: Boolean, errMsg: Exception?) {
            Log.d("RemotePlayer", "RenderSetVolumeAsyncTask ret = $ret")
            listener?.onSetVolumeComplete(ret, errMsg, volume)
        }
    }

    class RenderSeekAsyncTask(device: Device,
                              control : ControlClient,
                              listener: RenderEventListener?,
                              var positionMs : Int) : RenderControlAsyncTask(device, control, listener) {
        override fun performAction(device: Device, control: ControlClient): Boolean {
            // Splits milliseconds into h:m:s. For 3725000 ms there are 3725 seconds, so sec = 5
            // and min = 62. That becomes h = 1 and min = 2, giving "01:02:05". Below 60 minutes h
            // stays 0, and hours above 99 print with more digits.
            val sec = ((positionMs/1000) % 60)
            var min = ((positionMs/1000) / 60)
            var h = 0
            if(min >= 60){
                h = min/60
                min %= 60
            }
            val time = String.format("%02d:%02d:%02d", h, min, sec)

            var ret = false

            val service =device.getService("urn:schemas-upnp-org:service:AVTransport:1")
            val seekAction = service?.getAction("Seek")
            if(seekAction != null){
                seekAction.setArgumentValue("InstanceID", "0")
                seekAction.setArgumentValue("Unit", "AbsTime")
                seekAction.setArgumentValue("Target", time)
                // The target is sent first as AbsTime. Only if that post fails is the same string
                // resent as RelTime, and ret reflects the last attempt.
                ret = seekAction.postControlAction()

                if(!ret) {
                    seekAction.setArgumentValue("Unit", "RelTime")
                    seekAction.setArgumentValue("Target", time)
                    ret = seekAction.postControlAction()
                }
            }

            return ret
        }

        override fun onResult(ret: Boolean, errMsg: Exception?) {
            Log.d("RemotePlayer", "RenderSeekAsyncTask ret = $ret")
            listener?.onSeekComplete(ret, errMsg)
        }

    }

    class RenderGetTransportAsyncTask(device: Device,
                                      control : ControlClient,
                                      listener: RenderEventListener?) : RenderControlAsyncTask(device, control, listener) {
        /**
         * Stays null unless CurrentTransportState was read.
         */
        var transportState: String? = null

        override fun performAction(device: Device, control: ControlClient): Boolean {
            var tmpVar: String? = null

            val service: Service? = device.getService("urn:schemas-upnp-org:service:AVTransport:1")
            val action: Action? = service?.getAction("GetTransportInfo")

            if (action != null) {
                action.setArgumentValue("InstanceID", "0")
                val ret = action.postControlAction()
                if (ret)
                    tmpVar = action.getArgumentValue("CurrentTransportState")
            }

            // A missing service, missing action, failed post or null argument all return false and
            // leave transportState as it was.
            val returnedTmpVar = tmpVar ?: return false
            transportState = returnedTmpVar
            return true
        }

        override fun onResult(ret: Boolean, errMsg: Exception?) {
            Log.d("RemotePlayer", "RenderGetDurationAsyncTask ret = $ret, mTransportState = $transportState")

            // Codes: 0 no media, 1 transitioning, 2 playing, 3 paused, 4 stopped
            val state = when {
                transportState?.equals(
                    "TRANSITIONING",
                    true
                ) == true -> {
                    1
                }
                transportState?.equals(
                    "PLAYING",
                    true
                ) == true -> {
                    2
                }
                transportState?.equals(
                    "PAUSED_PLAYBACK",
                    true
                ) == true -> {
                    3
                }
                transportState?.equals(
                    "STOPPED",
                    true
                ) == true -> {
                    4
                }
                else -> {
                    0
                }
            }

            listener?.onTransportStateComplete(ret, errMsg, state)
        }
    }

    class RenderGetDurationAsyncTask(device: Device,
                                     control : ControlClient,
                                     listener: RenderEventListener?) : RenderControlAsyncTask(device, control, listener) {
        /**
         * Stays 0 when the read fails.
         */
        var duration: Int = 0
        override fun performAction(device: Device,
                                   control: ControlClient): Boolean {
            var tmpVar: String? = null

            val service = device.getService("urn:schemas-upnp-org:service:AVTransport:1")
            val action = service?.getAction("GetMediaInfo")

            if (action != null) {
                action.setArgumentValue("InstanceID", "0")
                val ret = action.postControlAction()
                if (ret)
                    tmpVar = action.getArgumentValue("MediaDuration")
            }

            val returnedTmpVar = tmpVar ?: return false
            // MediaDuration goes through the same TimeParser.parseDuration as progress, so the two
            // values share one scale.
            this.duration = TimeParser.parseDuration(returnedTmpVar)
            return true
        }

        override fun onResult(ret: Boolean, errMsg: Exception?) {
            Log.d("RemotePlayer", "RenderGetDurationAsyncTask ret = $ret, duration = $duration")
            listener?.onDurationComplete(ret, errMsg, duration)
        }

    }

    class RenderGetProgressAsyncTask(device: Device,
                                     control : ControlClient,
                                     listener: RenderEventListener?) : RenderControlAsyncTask(device, control, listener) {
        /**
         * Stays 0 when the read fails.
         */
        var progress: Int = 0
        override fun performAction(device: Device, control: ControlClient): Boolean {
            var tmpVar: String? = null

            val service = device.getService("urn:schemas-upnp-org:service:AVTransport:1")
            val action = service?.getAction("GetPositionInfo")

            if (action != null) {
                action.setArgumentValue("InstanceID", "0")
                val ret = action.postControlAction()
                if (ret)
                    // Progress is read from AbsTime, or from RelTime when AbsTime is not
                    // implemented, and parsed with the same TimeParser as the duration.
                    tmpVar = action.getArgumentValue("AbsTime").takeUnless { it.equals("NOT_IMPLEMENTED", true) } ?: action.getArgumentValue("RelTime")
            }

            val returnedTmpVar = tmpVar ?: return false
            // An AbsTime of NOT_IMPLEMENTED, matched without case, falls back to RelTime. A null
            // from either leaves the method returning false.
            this.progress = TimeParser.parseDuration(returnedTmpVar)
            return true
        }

        override fun onResult(ret: Boolean, errMsg: Exception?) {
            Log.d("RemotePlayer", "RenderGetProgressAsyncTask ret = $ret, progress = $progress")
            listener?.onProgressComplete(ret, errMsg, progress)
        }

    }

    class RenderStopAsyncTask(device: Device,
                              control : ControlClient,
                              listener: RenderEventListener?) : RenderControlAsyncTask(device, control, listener) {
        override fun performAction(device: Device, control: ControlClient): Boolean {
            var ret = false

            val service = device.getService("urn:schemas-upnp-org:service:AVTransport:1")
            val stopAction = service?.getAction("Stop")
            if(stopAction != null){
                stopAction.setArgumentValue("InstanceID", "0")
                ret = stopAction.postControlAction()
            }

            // False when the device has no AVTransport Stop action.
            return ret
        }

        override fun onResult(ret: Boolean, errMsg: Exception?) {
            Log.d("RemotePlayer", "RenderStopAsyncTask ret = $ret")
            listener?.onStopComplete(ret, errMsg)
        }

    }

    class RenderPauseAsyncTask(device: Device,
                               control : ControlClient,
                               listener: RenderEventListener?) : RenderControlAsyncTask(device, control, listener) {
        override fun performAction(device: Device, control: ControlClient): Boolean {
            var ret = false

            val service = device.getService("urn:schemas-upnp-org:service:AVTransport:1")
            val pauseAction = service?.getAction("Pause")
            if(pauseAction != null) {
                pauseAction.setArgumentValue("InstanceID", 0)
                ret = pauseAction.postControlAction()
            }

            return ret
        }

        override fun onResult(ret: Boolean, errMsg: Exception?) {
            Log.d("RemotePlayer", "RenderPauseAsyncTask ret = $ret")
            listener?.onPauseComplete(ret, errMsg)
        }
    }

    class RenderPlayAsyncTask(device: Device,
                              control: ControlClient,
                              listener: RenderEventListener?) : RenderControlAsyncTask(device, control, listener) {
        override fun performAction(device: Device, control: ControlClient): Boolean {
            // Play goes through ControlClient.play. Its boolean becomes the task result, and
            // anything it throws becomes errMsg in run.
            return control.play(device)
        }

        override fun onResult(ret: Boolean, errMsg: Exception?) {
            Log.d("RemotePlayer", "RenderPlayAsyncTask ret = $ret")
            listener?.onPlayComplete(ret, errMsg)
        }
    }

    class RenderRePlayAsyncTask(device: Device,
                                control: ControlClient,
                                listener: RenderEventListener?,
                                var uri: String?,
                                var metaData: String?) : RenderControlAsyncTask(device, control, listener) {
        override fun performAction(device: Device,
                                   control: ControlClient): Boolean {
            // A null or empty uri returns false without any post. Metadata is passed as it is,
            // even when null.
            val mediaURI = uri
            mediaURI?.let {
                val metaData = metaData

                var res = false

                val service = device.getService("urn:schemas-upnp-org:service:AVTransport:1")
                val a = service?.getAction("SetAVTransportURI")
                if (it.isNotEmpty() && a != null) {
                    a.setArgumentValue("InstanceID", "0")
                    a.setArgumentValue("CurrentURI", it)
                    a.setArgumentValue("CurrentURIMetaData", metaData)
                    res = a.postControlAction()
                }

                if (res) {
                    // Play starts only after SetAVTransportURI succeeds, and its result becomes
                    // the task result.
                    return control.play(device)
                }
            }

            return false
        }

        override fun onResult(ret: Boolean, errMsg: Exception?) {
            Log.d("RemotePlayer", "RenderRePlayAsyncTask ret = $ret")
            listener?.onReplayComplete(ret, errMsg)
        }
    }

    /**
     * Base for every task. Each run calls performAction and then onResult once, in that order, on
     * the thread running the Runnable. Subclasses keep their read value in a field that onResult
     * passes on.
     */
    abstract class RenderControlAsyncTask(
        val device: Device,
        val control: ControlClient,
        var listener: RenderEventListener?
    ) : Runnable {

        abstract fun performAction(device: Device, control: ControlClient): Boolean
        abstract fun onResult(ret: Boolean, errMsg: Exception?)

        /**
         * Final, so no subclass can skip reporting. An exception from performAction gives ret
         * false with that exception, while an exception thrown by onResult is not caught here.
         */
        final override fun run() {
            var ret: Boolean
            var errMsg: Exception?
            try {
                ret = performAction(device, control)
                errMsg = null
            } catch (e: Exception) {
                ret = false
                errMsg = e
            }
            onResult(ret, errMsg)
        }
    }

    companion object{
        /**
         * Starting volume for the get-volume task, kept when the read does not succeed.
         */
        const val DEFAULT_VALUE = 0
    }
}
