package com.selrevik.video.viewmodel

import android.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.ui.ControlClient

/**
 * Danmu display settings, each held in a ControlClient state with its starting value.
 */
class DanmuViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val danmuVisible = ControlClient.stateOf(true)

    val danmuSpeed = ControlClient.stateOf(1)

    // white, without the alpha channel
    val danmuColor = ControlClient.stateOf(Color.WHITE and 0xFFFFFF)
}
