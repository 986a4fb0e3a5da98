package app.episode.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selrevik.video.bean.netapi.response.PlayListResponse
import resource.Resource
import app.playback.PlayListLiveLoader
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.view.dialog.BottomSelectDialog
import kotlinx.coroutines.launch

/**
 * Reloads the play list when a different source is picked from the bottom dialog.
 */
internal class EpisodeSourceSelector(
    private val selectedIndex: Int,
    private val introduction: EpisodeIntroduction,
    private val series: Series,
) : BottomSelectDialog.OnItemSelectListener<String> {
    override fun onSelected(position: Int, data: String) {
        // Picking the current entry again does nothing, so no reload and no loading dialog.
        if (selectedIndex != position) {
            introduction.loadingDialog.value.show()
            val playerViewModel = introduction.playerViewModel
            val showIdCode = series.showIdCode
            val langId = series.playLangs!![introduction.playerViewModel.langIndex.value!!].langId
            val sourceId = series.playSources!![introduction.playerViewModel.sourceIndex.value!!].sourceId
            // The list is loaded in the resolution just picked.
            val resolution = series.playResolutions!![position]
            // Each selection gets a fresh LiveData, so an earlier pick's result cannot reach this
            // observer.
            val playList = MutableLiveData<Resource<PlayListResponse>>()
            playerViewModel.viewModelScope.launch {
                // The loader requests on the io dispatcher and sets the result on the main thread.
                PlayListLiveLoader(playList, showIdCode, langId, sourceId, resolution)
            }
            // The observer uses the view lifecycle, so no result is delivered after the view is
            // destroyed.
            // PlayListResultLambda dismisses the loading dialog after both success and failure.
            playList.observe(introduction.viewLifecycleOwner, PlayListResultLambda(introduction, position))
        }
    }
}
