/*
 * Single adapter that implements several unrelated callback interfaces and routes each call to the
 * object held in target. The integer type only matters in transform and onDismiss, where it picks
 * which branch runs and so which class target is cast to. A type paired with a target of another
 * class makes the as cast throw ClassCastException. onProgress and onSuccess ignore type and pass
 * target straight to static helpers.
 */
package app.events

import app.config.ConfigStore
import app.emoji.PopupDismissListener
import app.tasks.PendingResult
import app.tasks.PendingResults
import app.tasks.SuccessCallback
import app.tasks.SuccessTransform
import com.google.android.exoplayer2.analytics.d0_2
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.selrevik.video.databinding.FragmentCommentDetailBinding
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.fragment.home.MessageFragment
import com.selrevik.video.ol.R
import com.selrevik.video.view.EpisodeChoiceView

/**
 * One instance can serve several interfaces, but type is read separately by each method: type 3
 * selects the ConfigStore branch of transform and also the MessageFragment branch of onDismiss.
 */
class ActionCallback(
    val target: Any,
    val type: Int
) : CacheWriter.ProgressListener, SuccessCallback<Any?>, SuccessTransform<Any?, Any?>,
    EpisodeChoiceView.OnEpisodeSelectListener, PopupDismissListener {

    override fun transform(obj: Any?): PendingResult<Any?> {
        return when (type) {
            3 -> {
                val playerViewModel = target as ConfigStore
                // Both tasks are fetched once and passed to whenAllComplete and to d0_2, so the
                // continuation receives the same task objects it waited on; it runs on the view
                // model's executor.
                val defaultsTask = playerViewModel.defaults.get()
                val playerPrefsTask = playerViewModel.playerPrefs.get()
                PendingResults.whenAllComplete(defaultsTask, playerPrefsTask)
                    .continueWithTask(playerViewModel.executor, d0_2(playerViewModel, defaultsTask, playerPrefsTask))
            }
            else -> {
                // Every type other than 3 ignores obj and wraps target in an already completed
                // result.
                val exporter = target as com.google.firebase.remoteconfig.internal.a_2.a_3
                PendingResults.forResult(exporter)
            }
        }
    }

    override fun onDismiss() {
        when (type) {
            // Types 6 and 7 run identical steps on two different screen classes, so a change to
            // one branch needs the same change in the other.
            6 -> {
                val episodeCommentDetail = target as EpisodeCommentDetail
                val fragmentCommentDetailBinding: FragmentCommentDetailBinding = episodeCommentDetail.getBinding()
                val btnEmoji = fragmentCommentDetailBinding.emojiButton
                val emoji_googlecompat_category_smileysandpeople = R.drawable.emoji_googlecompat_category_smileysandpeople
                btnEmoji.setImageResource(emoji_googlecompat_category_smileysandpeople)
                // The icon is reset and the flag cleared before the layout request, so any layout
                // pass sees the panel as closed.
                episodeCommentDetail.emojiPanelVisible = false
                // The follow-up layout request is skipped once isViewDestroyed is set.
                if (!episodeCommentDetail.isViewDestroyed) {
                    episodeCommentDetail.scheduleLayoutRequest()
                }
            }
            7 -> {
                val episodeCommentDetail = target as EpisodeCommentDialogue
                val fragmentCommentDetailBinding = episodeCommentDetail.getBinding()
                val btnEmoji = fragmentCommentDetailBinding.emojiButton
                val emoji_googlecompat_category_smileysandpeople = R.drawable.emoji_googlecompat_category_smileysandpeople
                btnEmoji.setImageResource(emoji_googlecompat_category_smileysandpeople)
                episodeCommentDetail.emojiPanelVisible = false
                if (!episodeCommentDetail.isViewDestroyed) {
                    episodeCommentDetail.scheduleLayoutRequest()
                }
            }
            else -> {
                // All types other than 6 and 7 land here and use emojiPopupShown and
                // scheduleInputContainerShow instead of the comment screens' members.
                val messageFragment = target as MessageFragment
                val fragmentMessageBinding = messageFragment.getBinding()
                val messageEmojiButton = fragmentMessageBinding.emojiButton
                val emoji_googlecompat_category_smileysandpeople = R.drawable.emoji_googlecompat_category_smileysandpeople
                messageEmojiButton.setImageResource(emoji_googlecompat_category_smileysandpeople)
                messageFragment.emojiPopupShown = false
                if (!messageFragment.isViewDestroyed) {
                    messageFragment.scheduleInputContainerShow()
                }
            }
        }
    }

    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        // The three byte counts are forwarded unchanged together with target.
        ProgressiveDownloader.a(target as ProgressiveDownloader, requestLength, bytesCached, newBytesCached)
    }

    override fun onSuccess(obj: Any?) {
        // A null result passes through the cast, while a non-Boolean result throws
        // ClassCastException.
        RemoteConfigManager.a(target as RemoteConfigManager, obj as Boolean?)
    }
}
