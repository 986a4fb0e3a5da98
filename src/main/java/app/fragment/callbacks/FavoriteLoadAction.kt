/*
 * Shows the fragment's loading dialog, posts into a new LiveData from a coroutine in the view
 * model's scope, and observes that LiveData with FavoriteDismissLambda.
 */
package app.fragment.callbacks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.concurrent.AppDispatchers
import app.playback.BaseResponsePoster
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.viewmodel.VideoFavoriteViewModel
import kotlinx.coroutines.launch
import resource.Resource

// Show the loading dialog, run the request in the view model's scope and observe its result
internal class FavoriteLoadAction(private val fragment: FavoriteFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadingDialog.value.show()
        val viewModel = fragment.viewModel as VideoFavoriteViewModel
        val liveData = MutableLiveData<Resource<BaseResponse>>()
        viewModel.viewModelScope.launch(AppDispatchers.errorHandler) { BaseResponsePoster(liveData).post() }
        // The observer is bound to the view lifecycle, so it stops receiving once the fragment's
        // view is destroyed; each invoke makes its own LiveData and observer.
        liveData.observe(fragment.viewLifecycleOwner, Observer(FavoriteDismissLambda(fragment)))
    }
}
