/*
 * Forwards LiveData values either to a function held in target or, for any kind outside 0 to 4,
 * into an UpnpSearchDialog's device list.
 */
package listeners

import androidx.lifecycle.Observer
import com.selrevik.video.activity.detail.UpnpSearchDialog
import com.selrevik.video.view.adapter.detail.UpnpDeviceAdapter
import app.ui.touch.DeviceSelectedHandler

class MultiCallbackObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> (target as (Any?) -> Unit).invoke(t)
            1 -> (target as (Any?) -> Unit).invoke(t)
            2 -> (target as (Any?) -> Unit).invoke(t)
            3 -> (target as (Any?) -> Unit).invoke(t)
            4 -> (target as (Any?) -> Unit).invoke(t)
            else -> (target as UpnpSearchDialog).let { dlg ->
                @Suppress("UNCHECKED_CAST")
                val list = t as List<Nothing>
                // Each emission builds a new adapter and sets it on the recycler view, replacing
                // the previous one rather than updating it.
                dlg.deviceAdapter = UpnpDeviceAdapter(DeviceSelectedHandler(dlg))
                dlg.deviceAdapter!!.submitList(list)
                dlg.binding.recyclerView.adapter = dlg.deviceAdapter
            }
        }
    }
}
