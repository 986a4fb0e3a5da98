/*
 * Routes a view click to one of four actions chosen by kind, casting target and payload to the
 * types that kind expects. Kind 0 takes the next ad from the player, reports it and opens its
 * page. Kind 1 toggles the continent switch in a region sheet. Kind 2 shows the loading state and
 * runs a retry action. Any other kind hands a device to the adapter's selection callback. A kind
 * paired with the wrong target or payload type throws a ClassCastException when the click happens.
 */
package listeners

import android.view.View
import android.view.ViewGroup
import app.concurrent.AppDispatchers
import app.ui.listeners.ScrollToPositionTask
import state.ContentState
import app.ui2.SendAdStatistics
import com.evlania.candy.upnp.RemoteDevice
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.activity.WebViewActivity
import com.selrevik.video.databinding.SheetsRegionBinding
import com.selrevik.video.ui.sheets.RegionSheet
import com.selrevik.video.view.PageLoadingView
import com.selrevik.video.view.adapter.detail.UpnpDeviceAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ContentClickListener(private val kind: Int, private val target: Any, private val payload: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val feature = target as PlayerLogicView
                val cover = payload as ViewGroup
                // nextAdLoop may return null; then nothing is reported or opened, and the cover
                // stays visible.
                val ad = feature.playerViewModel.nextAdLoop()
                // Report the ad click in the background before opening its page
                ad?.let { it.id.toString() }?.let {
                    if (it.isNotEmpty()) {
                        // The report runs in a new scope on the IO context, so the page opens
                        // without waiting for it.
                        CoroutineScope(AppDispatchers.ioContext).launch { SendAdStatistics("", "1", it, "1").send(this) }
                    }
                }
                ad?.let {
                    WebViewActivity.WebViewLauncher.start(feature.binding.root.context, it.jumpUrl ?: "", htmlTitle = true)
                    cover.visibility = View.GONE
                    feature.player.cancelDismissControlViewTimer()
                }
            }
            1 -> {
                val binding = target as SheetsRegionBinding
                val sheet = payload as RegionSheet
                // apply flips isChecked and returns the switch, so also sees the new state: the
                // list scrolls only when the switch has just been turned on.
                binding.continentSwitch.apply { isChecked = !isChecked }.also {
                    if (it.isChecked) {
                        // Scroll to the selected continent, or to the top when none is selected
                        val offset = sheet.continentAdapter.continentSelected?.let { continent -> sheet.regions.indexOf(continent) } ?: 0
                        // post queues the scroll on the list's message queue instead of running it
                        // inside the click.
                        sheet.binding.continentList.post(ScrollToPositionTask(sheet, offset))
                    }
                }
                // The global switch is cleared whichever way the continent switch ended up.
                binding.globalSwitch.also {
                    if (it.isChecked) {
                        it.isChecked = false
                    }
                }
            }
            2 -> {
                val loading = target as PageLoadingView
                val action = payload as (() -> Unit)
                // The loading state is set before the action is invoked.
                loading.binding.setState(ContentState.LOADING)
                action.invoke()
            }
            else -> {
                val adapter = target as UpnpDeviceAdapter
                val device = payload as RemoteDevice
                // onDeviceSelected is optional; when it is unset, the click does nothing.
                adapter.onDeviceSelected?.invoke(device)
            }
        }
    }
}
