/*
 * Turns the results of renderer control tasks into updates of one session's state on UpnpService.
 * Results that change state first pass success and error to handleError and return when it reports
 * true, then look the session up in sessions. Transport codes become PlayerState values through
 * updateState. Volume and range results are stored and pushed with notifyVolume, while progress
 * and duration results are stored and pushed with notifyProgress. The pause and seek callbacks
 * clear the service's pausing and pendingSeek flags, which the transport and progress callbacks
 * read; a successful replay restarts polling through loopGetState.
 */
package com.evlania.candy.upnp

import com.evlania.candy.upnp.UpnpService.PlayerStateHolder
import com.evlania.candy.upnp.UpnpService.PlayerStateHolder.PlayerState
import com.evlania.candy.upnp.rendercontrol.RemotePlayer
import com.tencent.mars.xlog.Log
import kotlin.jvm.internal.Ref
import org.cybergarage.upnp.AllowedValueRange
import org.cybergarage.upnp.Device
import render.RenderEventListener

/**
 * Receives the results of RemotePlayer tasks for one session and writes them into
 * service.sessions[sessionId]. position is the offset to catch up to after start. seekRetries
 * is a Ref, so every holder of the same Ref shares one catch-up count.
 */
class UpnpPlaybackCallback(
    val service: UpnpService,
    val sessionId: String,
    val position: Long,
    val seekRetries: Ref.IntRef,
    val player: RemotePlayer,
    val device: Device
) : RenderEventListener {

    override fun onTransportStateComplete(success: Boolean, errMsg: Exception?, currentState: Int) {
        // A true result from handleError ends the callback before the state is logged or any
        // session is touched.
        if (service.handleError(success, errMsg, sessionId)) return
        Log.d("UpnpService", "transport state success : $success, state : $currentState")
        // Once the session has left sessions, results for it are dropped without a state
        // change.
        val state = service.sessions[sessionId] ?: return

        // Codes: 0 no media, 1 transitioning, 2 playing, 3 paused, 4 stopped
        val playState = when (currentState) {
            4 -> PlayerState.STOPPED
            1 -> PlayerState.OPENED
            // PLAYING is reported only after a positive duration is known; until then the session
            // stays OPENED. A pause still in flight turns a PLAYING report into PAUSED.
            2 -> {
                if (state.duration > 0) {
                    if (service.pausing) PlayerState.PAUSED else PlayerState.PLAYING
                } else {
                    PlayerState.OPENED
                }
            }

            3 -> PlayerState.PAUSED
            // "No media" becomes CONNECTION_LOST only when isWrongState accepts the current state;
            // otherwise the state is left unchanged.
            0 -> {
                if (PlayerStateHolder.isWrongState(state.state, true)) {
                    Log.w("UpnpService", "wrong state change.")
                    PlayerState.CONNECTION_LOST
                } else {
                    Log.w("UpnpService", "pre wrong state : ${state.state}.")
                    null
                }
            }

            else -> {
                Log.w("UpnpService", "State not handle : $currentState.")
                null
            }
        }

        // A null playState, from an unknown code or from a no-media report that isWrongState
        // refuses, leaves the session untouched. STOPPED also drops everything still queued on
        // service.handler, not only this session's work.
        playState?.let {
            service.updateState(sessionId, it)
            if (it == PlayerState.STOPPED) {
                service.handler.removeCallbacksAndMessages(null)
            }
        }
    }


    override fun onSeekComplete(success: Boolean, errMsg: Exception?) {
        Log.i("UpnpService", "seek complete : $success")
        // pendingSeek is cleared before handleError runs, so a failed seek no longer holds back
        // progress notifications.
        service.pendingSeek = false
        service.handleError(success, errMsg, sessionId)
    }

    override fun onStopComplete(success: Boolean, errMsg: Exception?) {
        Log.i("UpnpService", "stop complete : $success")
        service.handleError(success, errMsg, sessionId)
    }

    override fun onPlayComplete(success: Boolean, errMsg: Exception?) {
        Log.i("UpnpService", "play complete : $success")
        service.handleError(success, errMsg, sessionId)
    }

    override fun onReplayComplete(success: Boolean, errMsg: Exception?) {
        Log.i("UpnpService", "replay complete : $success")
        if (service.handleError(success, errMsg, sessionId)) return
        // Polling restarts only after a replay that handleError did not treat as an error.
        service.loopGetState(sessionId)
    }

    override fun onPauseComplete(success: Boolean, errMsg: Exception?) {
        Log.i("UpnpService", "pause complete : $success")
        // pausing is cleared whatever the outcome, so later transport code 2 reports are no longer
        // turned into PAUSED.
        service.pausing = false
        service.handleError(success, errMsg, sessionId)
    }

    override fun onSetVolumeComplete(success: Boolean, errMsg: Exception?, volume: Int) {
        Log.i("UpnpService", "set volume complete : $success, $volume")
        if (service.handleError(success, errMsg, sessionId)) return
        val state = service.sessions[sessionId] ?: return
        // Set and get results are handled the same way: the session's volume is overwritten, then
        // notifyVolume pushes the whole state.
        state.volume = volume
        service.notifyVolume(sessionId, device, state)
    }

    override fun onGetVolumeComplete(success: Boolean, errMsg: Exception?, volume: Int) {
        Log.i("UpnpService", "get volume complete : $success, $volume")
        if (service.handleError(success, errMsg, sessionId)) return
        val state = service.sessions[sessionId] ?: return
        state.volume = volume
        service.notifyVolume(sessionId, device, state)
    }

    override fun onVolumeRangeComplete(success: Boolean, errMsg: Exception?, range: AllowedValueRange?) {
        Log.i("UpnpService", "volume range complete : ${range?.minimum}, ${range?.maximum}, ${range?.step}")
        if (service.handleError(success, errMsg, sessionId)) return
        val state = service.sessions[sessionId] ?: return
        // The new range replaces any earlier one and is pushed together with the current volume.
        state.volumeRange = range
        service.notifyVolume(sessionId, device, state)
    }

    override fun onProgressComplete(success: Boolean, errMsg: Exception?, progress: Int) {
        if (service.handleError(success, errMsg, sessionId)) return
        val state = service.sessions[sessionId] ?: return
        val nextProgress = progress
        state.position = nextProgress
        // Catch-up runs only before firstSeekDone, once a duration is known, and when progress
        // trails position by more than 5. With position 100, progress 96 gives 101, which is not
        // below 100, so there is no seek; progress 90 gives 95, so a seek runs. seekRetries caps
        // the attempts at 10 across every callback sharing the Ref.
        if (!service.firstSeekDone && nextProgress + 5 < position && state.duration > 0) {
            if (seekRetries.element < 10) {
                Log.i("UpnpService", "first progress seek to : $position")
                seekRetries.element++
                player.seek(position.toInt())
            }
        }

        // While a seek is pending, the new position is stored but not notified.
        if (!service.pendingSeek) {
            service.notifyProgress(sessionId, device, state)
        }
    }

    override fun onDurationComplete(success: Boolean, errMsg: Exception?, duration: Int) {
        Log.i(
            "UpnpService",
            "get duration complete : $success, duration : $duration , seek : ${service.pendingSeek} , position : $position."
        )
        if (service.handleError(success, errMsg, sessionId)) return
        val state = service.sessions[sessionId] ?: return
        state.duration = duration.toLong()
        // Only a positive duration moves the session to PLAYING and pushes progress, and it does
        // so without checking pausing. A zero duration is stored and nothing else happens.
        if (duration > 0) {
            service.updateState(sessionId, PlayerState.PLAYING)
            service.notifyProgress(sessionId, device, state)
        }
    }
}
