/*
 * Starts a request in the view model scope that writes into a new LiveData, then observes that
 * LiveData so the clear handler runs once a result arrives.
 */
package app.fragment.callbacks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.concurrent.AppDispatchers
import resource.Resource
import app.playback.WishListLoadLambda
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.fragment.HistoryFragment
import kotlinx.coroutines.launch

/**
 * Shows the loading dialog, runs [WishListLoadLambda] in the view model scope
 * and hands its result to [HistoryClearResultHandler].
 */
class HistoryLoadAction(
    private val fragment: HistoryFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.confirmDialog.value.show()
        val viewModel = fragment.viewModel
        val liveData = MutableLiveData<Resource<BaseResponse>>()
        viewModel.viewModelScope.launch(AppDispatchers.errorHandler, block = WishListLoadLambda(liveData))
        // Registering after launch still works because LiveData delivers an already-set value to a
        // newly active observer, and viewLifecycleOwner stops delivery once the view is destroyed.
        liveData.observe(
            fragment.viewLifecycleOwner,
            DispatchObserver(0, HistoryClearResultHandler(fragment)),
        )
    }
}
