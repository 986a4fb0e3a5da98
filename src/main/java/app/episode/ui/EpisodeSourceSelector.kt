package app.episode.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.concurrent.AppDispatchers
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
            val langId = series.playLangs!![introduction.playerViewModel.resolutionIndexDistinct.value!!].langId
            val sourceId = series.playSources!![introduction.playerViewModel.sourceIndexDistinct.value!!].sourceId
            val resolution = series.playResolutions!![introduction.playerViewModel.langIndexDistinct.value!!]
            // Each selection gets a fresh LiveData, so an earlier pick's result cannot reach this
            // observer.
            val playList = MutableLiveData<Result<Any>>()
            playerViewModel.viewModelScope.launch(AppDispatchers.io) {
                // postValue is used because the load runs on the io dispatcher, not the main
                // thread.
                playList.postValue(PlayListLiveLoader.load(showIdCode, langId, sourceId, resolution))
            }
            // The observer uses the view lifecycle, so no result is delivered after the view is
            // destroyed.
            playList.observe(introduction.viewLifecycleOwner) { resource ->
                resource.fold({
                    introduction.handlePlayListSuccess(it, position)
                }, {
                    introduction.handlePlayListFailure(it)
                })
                // The loading dialog is dismissed after both success and failure.
                introduction.loadingDialog.value.dismiss()
            }
        }
    }
}
