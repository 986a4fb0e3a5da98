package com.selrevik.video.viewmodel

import android.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Danmu display settings, each held in a state flow with its starting value.
 */
class DanmuViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val danmuVisible = MutableStateFlow(true)

    val danmuSpeed = MutableStateFlow(1)

    // white, without the alpha channel
    val danmuColor = MutableStateFlow(Color.WHITE and 0xFFFFFF)

    // the big font is the first of the two font choices
    val bigFont = MutableStateFlow(false)
}
