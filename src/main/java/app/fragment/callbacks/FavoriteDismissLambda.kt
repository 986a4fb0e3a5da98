package app.fragment.callbacks

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.viewmodel.VideoHistoryEvent
import resource.Resource

/**
 * Result of clearing all favorites: the loading dialog goes and the list empties.
 */
class FavoriteDismissLambda(private val fragment: FavoriteFragment) : (Resource<BaseResponse>) -> Unit {
    override fun invoke(result: Resource<BaseResponse>) {
        fragment.loadingDialog.value.dismiss()
        fragment.viewModel.onEvent(VideoHistoryEvent.ClearAll())
    }
}
