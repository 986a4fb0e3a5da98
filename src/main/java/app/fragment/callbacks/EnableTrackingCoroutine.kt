package app.fragment.callbacks

import app.ui2.AdultModeManager
import kotlinx.coroutines.CoroutineScope

// Saves the adult mode flag as enabled through AdultModeManager
internal class EnableTrackingCoroutine : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused. This always saves true and never clears the flag.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        AdultModeManager.saveAdultMode(true)
    }
}
