/*
 * Syncs the danmu toggle's activated state with the popup, so the toggle is active only when the
 * popup is enabled and not hidden.
 */
package app.episode.ui

import com.selrevik.video.fragment.home.PlayerDetailFragment
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.DanmuPopupStateUpdater(
    fragment: PlayerDetailFragment
) {
    with(fragment.danmuPopup) {
        fragment.danmuPopupView.danmuToggle.isActivated = enabled && !hidden
    }
}
