/*
 * Stores the captured checked flag through AdultModeManager.saveAdultMode whenever save() runs.
 */
package com.selrevik.video.activity

import app.ui2.AdultModeManager

class CheckedChangeSaver(private val isChecked: Boolean) {
    suspend fun save() {
        AdultModeManager.saveAdultMode(isChecked)
    }
}
