/*
 * Handles the reply to a selection delete. It closes the dialog, clears the fragment's history and
 * then sends RemoveSeries with the same series that were requested, whatever the result holds.
 */
package app.fragment.callbacks

import resource.Resource
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.HistoryFragment
import com.selrevik.video.viewmodel.VideoHistoryEvent

class HistoryRemoveResultHandler(
    private val fragment: HistoryFragment,
    private val series: List<Series>,
) : (Resource<Any>) -> Unit {
    override fun invoke(result: Resource<Any>) {
        fragment.confirmDialog.value.dismiss()
        fragment.clearHistory()
        fragment.viewModel.onEvent(VideoHistoryEvent.RemoveSeries(series))
    }
}
