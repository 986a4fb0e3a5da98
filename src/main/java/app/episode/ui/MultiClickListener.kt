/*
 * A single click listener shared by several views, where caseIndex picks the behaviour and target
 * and payload are cast to the types that case expects. The casts must match the index given at
 * construction, or onClick throws ClassCastException. Index 0 opens a comment's video, 1 passes a
 * message's user on, 2 reports a search history item, 3 confirms a dialog, and any other index
 * handles an ad click.
 */
package app.episode.ui

import android.app.AlertDialog
import android.view.View
import app.concurrent.AppDispatchers
import app.statistics.StatisticsPage
import app.ui2.SendAdStatistics
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.WebViewActivity
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.statistics.Page
import com.selrevik.video.view.adapter.MessageAdapter
import com.selrevik.video.view.adapter.search.SearchHistoryAdapter
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.wigets.AdView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MultiClickListener(private val caseIndex: Int, private val target: Any, private val payload: Any): View.OnClickListener {
    override fun onClick(v: View) {
        when(caseIndex) {
            0 -> {
                val thiz = target as EpisodeCommentDetail
                val item = payload as EpComment
                // This only acts while isEditingReplyFlow is true, the host is a MainActivity and
                // showIdCode is not null; state 5 is set before the video opens.
                if (thiz.viewModel.isEditingReplyFlow.value) {
                    val activity = thiz.requireActivity() as? MainActivity
                    activity?.apply {
                        item.showIdCode?.let {
                            thiz.viewModel.setCommentDetailState(5)
                            openVideo(it, null, Page(StatisticsPage.COMMENT_DETAIL))
                        }
                    }
                }
            }

            1 -> {
                val item = target as Message
                val adapter = payload as MessageAdapter
                item.user?.let {
                    adapter.userClickListener?.invoke(it)
                }
            }

            2 -> {
                val title = target as SearchHistoryAdapter
                // The element is read at click time, so its value at that moment is the one
                // passed.
                val result = payload as Ref.ObjectRef<String>
                title.onItemClick?.invoke(result.element)
            }

            3 -> {
                val builder = target as ConfirmDialog
                val dialog = payload as AlertDialog

                // The confirm action runs first, and the dialog is dismissed only when
                // dismissOnClick is set.
                builder.onConfirm?.invoke()
                if (builder.dismissOnClick) {
                    dialog.dismiss()
                }
            }

            else -> {
                val ad = target as Ad
                val adView = payload as AdView

                // 发送广告点击的统计
                if (ad.id.toString().isNotEmpty()) {
                    // Statistics are sent from a new scope on the IO context that is not tied to
                    // the view, while the web page opens at once.
                    CoroutineScope(AppDispatchers.ioContext).launch {
                        SendAdStatistics("", "1", ad.id.toString(), "1").send(this)
                    }
                }

                // A null jumpUrl is passed as an empty string.
                WebViewActivity.WebViewLauncher.start(adView.context, ad.jumpUrl ?: "", null, true)
            }
        }
    }
}
