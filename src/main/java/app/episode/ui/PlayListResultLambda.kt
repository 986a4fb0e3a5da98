/*
 * Handles the play-list result for the episode download dialog at a given position. The loading
 * dialog is dismissed whatever the outcome. On success the dialog's selection moves to position
 * and its episode list is replaced before it is shown. API errors show their own message,
 * exceptions show a generic failure toast, and any other Resource state only closes the loader.
 */
package app.episode.ui

import androidx.fragment.app.FragmentActivity
import app.dialog.LoadingDialog
import resource.Resource.ApiError
import resource.Resource.ApiException
import resource.Resource
import resource.Resource.Success
import app.ui2.ToastUtils
import com.selrevik.video.bean.netapi.response.PlayListResponse
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.ol.R

class PlayListResultLambda(private val thiz: EpisodeIntroduction, private val position: Int): (Resource<PlayListResponse>) -> Unit {
    override fun invoke(it: Resource<PlayListResponse>) {
        (thiz.loadingDialog.value as LoadingDialog).dismiss()
        if (it is Success) {
            thiz.episodeDownloadDialog?.apply {
                this.binding.ivArrow.setImageResource(R.drawable.ic_solid_arrow_down)
                this.selectedIndex = position
                this.updateSelection()
            }
            thiz.episodeDownloadDialog?.apply {
                // Both data and list are asserted non-null, so a Success without a list throws
                // here.
                val list: List<Episode> = it.data!!.list!!
                // Earlier selections and episodes are cleared before the new list is added, so
                // nothing carries over between positions.
                this.viewModel.selectedEpisodes.clear()
                this.episodes.clear()
                this.episodes.addAll(list)
                val activity = ownerActivity as FragmentActivity
                observeData(activity)
                showIn(activity)
            }

        } else if (it is ApiError) {
            ToastUtils.showToastMessage(it.message, false)
        } else if (it is ApiException) {
            ToastUtils.showErrorToast(R.string.fbk_failure)
        }
    }
}
