/*
 * Deletes the selected history series. The request runs in the view model scope and writes to a
 * LiveData that the fragment observes, and the remove handler later receives the same selection
 * list.
 */
package app.fragment.callbacks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.concurrent.AppDispatchers
import resource.Resource
import app.playback.ShowIdLookupLambda
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.HistoryFragment
import kotlinx.coroutines.launch

/**
 * Shows the loading dialog, runs [ShowIdLookupLambda] with the comma-joined
 * show id codes of the selection and hands its result to
 * [HistoryRemoveResultHandler].
 */
class HistorySelectionDeleteAction(
    private val fragment: HistoryFragment,
    private val selectData: List<Series>,
) : () -> Unit {
    override fun invoke() {
        fragment.confirmDialog.value.show()
        // For example, codes A1 and B2 become "A1,B2", and a single selection gives just its code
        // with no comma.
        val sb = selectData.map { it.showIdCode }.joinToString(",")
        val viewModel = fragment.viewModel
        val liveData = MutableLiveData<Resource<BaseResponse>>()
        viewModel.viewModelScope.launch(AppDispatchers.errorHandler, block = ShowIdLookupLambda(liveData, sb))
        // Id 1 only labels this call site, because DispatchObserver forwards every value to the
        // handler whatever the id.
        liveData.observe(
            fragment.viewLifecycleOwner,
            DispatchObserver(
                1,
                HistoryRemoveResultHandler(fragment, selectData),
            ),
        )
    }
}
