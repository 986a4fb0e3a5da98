/*
 * Each refresh call stores true through AdultModeManager.saveAdultMode.
 */
package app.episode.ui

import app.ui2.AdultModeManager

class UserStateRefresher {
    
    suspend fun refresh() {
        AdultModeManager.saveAdultMode(true)
    }
}
