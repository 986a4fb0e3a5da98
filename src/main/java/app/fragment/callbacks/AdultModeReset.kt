package app.fragment.callbacks

import app.ui2.AdultModeManager

/**
 * Saves adult mode as off.
 */
suspend fun resetAdultMode() {
    // This is a suspend function, so it needs a coroutine, such as the one
    // FilterAdultModeResetAction launches.
    AdultModeManager.saveAdultMode(false)
}
