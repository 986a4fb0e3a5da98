package com.selrevik.video.activity.detail

import com.evlania.candy.upnp.UpnpService.PlayerStateHolder.PlayerState
import kotlinx.coroutines.CoroutineScope

/** The block that the control bar runs for one change of the cast state (SwitchingObserver kind 2). */
class StateUpdateTask(
    private val layout: UpnpControlLayout,
    private val state: PlayerState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        layout.stateUpdateTask(state)
    }
}
