/*
 * Closes the loading dialog and sends ClearAll to the history view model once the clear request
 * reports back, without reading the result's content.
 */
package app.fragment.callbacks

import resource.Resource
import com.selrevik.video.fragment.HistoryFragment
import com.selrevik.video.viewmodel.VideoHistoryEvent

class HistoryClearResultHandler(
    private val fragment: HistoryFragment,
) : (Resource<Any>) -> Unit {
    override fun invoke(result: Resource<Any>) {
        fragment.confirmDialog.value.dismiss()
        fragment.viewModel.onEvent(VideoHistoryEvent.ClearAll())
    }
}
