package app.fragment.callbacks

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.viewmodel.VideoHistoryEvent
import resource.Resource

/**
 * Result of deleting the selected favorites: the loading dialog goes, edit mode ends and the
 * deleted shows leave the list.
 */
class FavoriteBatchLambda(
    private val fragment: FavoriteFragment,
    private val selectData: List<Series>,
) : (Resource<BaseResponse>) -> Unit {
    override fun invoke(result: Resource<BaseResponse>) {
        fragment.loadingDialog.value.dismiss()
        fragment.clearFavorites()
        fragment.viewModel.onEvent(VideoHistoryEvent.RemoveSeries(selectData))
    }
}
