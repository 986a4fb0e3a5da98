/*
 * Marks the device picked in the search dialog as selected. If the view model holds both values of
 * its series-and-episode pair, it starts playback with that device and closes the dialog.
 */
package app.ui.touch

import com.evlania.candy.upnp.RemoteDevice
import com.selrevik.video.activity.detail.UpnpSearchDialog

class DeviceSelectedHandler(val dialog: UpnpSearchDialog) : (RemoteDevice) -> Unit {
    override fun invoke(device: RemoteDevice) {
        dialog.viewModel.selectedDevice.setValue(device)
        val info = dialog.viewModel.seriesAndEpisode
        val series = info?.first.takeIf { info?.second != null }
        if (series != null) {
            dialog.viewModel.play(info.second!!, series!!, dialog.viewModel.playInfo)
            dialog.dismiss()
        }
    }
}
