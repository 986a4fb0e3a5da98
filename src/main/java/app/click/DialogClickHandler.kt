/*
 * Works like ClickHandler, but for dialog and form buttons: each integer action casts the untyped
 * target to one expected type and runs a step on it, and a mismatched target throws
 * ClassCastException.
 */
package app.click

import android.view.View
import app.episode.ui.EpisodeIntroductionResultLambda
import app.concurrent.AppDispatchers
import listeners.ForwardingObserver
import app.statistics.Statistics
import app.prefs.SessionPref
import app.util.ToastUtil
import androidx.lifecycle.MutableLiveData
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.selrevik.video.fragment.EpisodeDownloadFragment
import com.selrevik.video.fragment.SearchFragment
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.home.PlayerDetailFragment
import com.selrevik.video.ol.R
import com.selrevik.video.view.dialog.ConfirmDialog
import androidx.lifecycle.viewModelScope
import app.playback.ShowResponseLiveLoader
import com.selrevik.video.bean.netapi.BaseResponse
import kotlinx.coroutines.launch
import resource.Resource

@Suppress("UNCHECKED_CAST")
class DialogClickHandler(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any action other than 0..4 goes to the PlayerDetailFragment branch, which asks a
        // logged-out user to log in, or shows a fixed toast when the trimmed danmu text is not
        // empty.
        when (action) {
            0 -> (target as Function0<*>).invoke()
            1 -> (target as UpnpPanelDialog).dismiss()
            2 -> (target as EpisodeDownloadFragment).let { ConfirmDialog.Builder().setMessage(R.string.clear_download).setCallback(EpisodeDownloadFragment.ClearDownloadCallback(it)).build().show(it.childFragmentManager, null) }
            // Posts null to the query before clearing the search field.
            3 -> (target as SearchFragment).let { it.viewModel.query.post(null); it.binding.searchLayout.edtSearch.setText("") }
            // Does nothing when series info is missing; otherwise it requires login, then disables
            // the remind button before the update request is sent.
            4 -> (target as EpisodeIntroduction).let { it.playerViewModel.info.value?.let { series -> if (!SessionPref.isLoggedIn()) (it.requireActivity() as MainActivity).ensureLoggedIn() else { it.binding.btnUpdateRemind.isEnabled = false
                val model = it.playerViewModel
                val showIdCode = series.showIdCode
                Statistics.logEvent("video_request_update", hashMapOf("show_id_code" to showIdCode))
                val data = MutableLiveData<Resource<BaseResponse>>()
                // The load runs on the IO context in the view model's scope and posts into data;
                // the observer is bound to the view lifecycle, so it stops receiving results once
                // that lifecycle is destroyed.
                model.viewModelScope.launch(AppDispatchers.ioContext) { ShowResponseLiveLoader.load(data, showIdCode) }
                // The cast of the result lambda to (Any?) -> Unit is unchecked, which the
                // class-level suppression covers.
                data.observe(it.viewLifecycleOwner, ForwardingObserver(2, EpisodeIntroductionResultLambda(it) as (Any?) -> Unit)) } } }
            else -> (target as PlayerDetailFragment).let { if (!SessionPref.isLoggedIn()){(it.requireActivity() as? MainActivity)?.ensureLoggedIn() }else{ val text = it.danmuPopupView.danmuInput.text.toString().trim(); if (text.isNotEmpty()) ToastUtil.showToast("功能待开发，敬请期待！") } }
        }
    }
}
