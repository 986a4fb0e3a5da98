/*
 * Deletes a batch of favorites: shows the fragment's loading dialog, joins the selected series
 * codes, launches ShowCodesLookupLambda with those codes in the view model's scope, and hands the
 * result, delivered through a fresh LiveData, to FavoriteBatchLambda together with the same
 * selection.
 */
package app.fragment.callbacks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.concurrent.AppDispatchers
import app.playback.ShowCodesLookupLambda
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.viewmodel.VideoFavoriteViewModel
import kotlinx.coroutines.launch
import resource.Resource

// Show the loading dialog, send the selected series codes as one batch, and observe the result
internal class FavoriteDeleteAction(
    private val fragment: FavoriteFragment,
    private val selectData: ArrayList<Series>,
) : () -> Unit {
    override fun invoke() {
        fragment.loadingDialog.value.show()
        // Codes are joined with commas, so codes "a" and "b" become "a,b"; an empty selection
        // gives an empty string.
        val codes = selectData.map { it.showIdCode }.joinToString(",")
        val viewModel = fragment.viewModel as VideoFavoriteViewModel
        val liveData = MutableLiveData<Resource<BaseResponse>>()
        viewModel.viewModelScope.launch(AppDispatchers.errorHandler, block = ShowCodesLookupLambda(liveData, codes))
        liveData.observe(
            fragment.viewLifecycleOwner,
            Observer(FavoriteBatchLambda(fragment, selectData)),
        )
    }
}
