package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import app.episode.ui.EmojiPopupTouchListener
import app.episode.ui.EpisodeCommentDelayedTask
import app.paging.refresh.ContactHelper
import app.playback.CommentLocation
import app.prefs.SessionPref
import app.ui2.ToastUtils
import app.util.KeyboardHelper
import callback.ItemClickCallback
import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.framework.util.concurrent.lifecycleAwareLazy
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.FragmentCommentBinding
import com.selrevik.video.ol.R
import com.selrevik.video.util.EmojiPageTransformer
import com.selrevik.video.view.adapter.EpCommentAdapter
import com.selrevik.video.viewmodel.CommentViewModel
import com.vanniktech.emoji.EmojiPopup
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import listeners.MultiClickListener

/**
 * The comments page of the player's detail page: the paged comments of the playing episode, and
 * the input that posts a comment, a reply to a comment, or the edit of one's own comment. A tap on
 * a comment opens its options (detail, delete / edit, or report / block).
 */
class EpisodeComment : FSRefreshListSimpleFragment<EpComment, EpCommentAdapter.ViewHolder, EpCommentAdapter, FragmentCommentBinding, CommentViewModel>(
    R.layout.fragment_comment, FragmentCommentBinding::bind,
    { fragment, _, _, _ -> fragment.activityViewModels<CommentViewModel>() }
) {

    /** The activity's comment view model, which the player's detail page and the comment sheet share. */
    val commentViewModel: CommentViewModel
        get() = viewModel

    val mainHandler
        get() = mainLooperHandler

    var keyboardVisible = false
    var emojiOpen = false

    val emojiPopup: EmojiPopup by lifecycleAwareLazy(this, null, ::initEmojiPopup)

    /** Focuses the input and opens the keyboard on it (EpisodeCommentDelayedTask posts it). */
    val keyboardHelperRunnable = Runnable {
        binding.commentInput.requestFocus()
        KeyboardHelper.showKeyboard(requireActivity(), binding.commentInput)
    }

    private fun initEmojiPopup(): EmojiPopup {
        return EmojiPopup.Builder.fromRootView(binding.root).apply {
            setOnEmojiPopupShownListener {
                binding.emojiButton.setImageResource(R.drawable.ic_keyboard)
                emojiOpen = true
            }
            setOnEmojiPopupDismissListener {
                binding.emojiButton.setImageResource(R.drawable.emoji_googlecompat_category_smileysandpeople)
                emojiOpen = false
            }
            setOnSoftKeyboardOpenListener { keyboardVisible = true }
            setOnSoftKeyboardCloseListener { keyboardVisible = false }
            setKeyboardAnimationStyle(R.style.emoji_fade_animation_style)
            setPageTransformer(EmojiPageTransformer())
        }.build(binding.commentInput)
    }

    override fun createAdapter() = EpCommentAdapter()

    override fun createPagingFlow(): Flow<PagingData<EpComment>> =
        CommentViewModel.PagingDataFlow(viewModel.cachedPagingFlow, viewModel)

    /** Opens the options sheet of [comment], as CommentOptionsBuilder fills it. */
    fun showOptions(comment: EpComment) {
        OptionsSheet().build(requireActivity(), CommentOptionsBuilder(this, comment, Ref.BooleanRef())).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pagingAdapter.setOnItemClick(object : ItemClickCallback<EpComment> {
            override fun onItemClick(data: EpComment) = showOptions(data)
        })
        // the reply count opens the comment's detail in the comment sheet
        pagingAdapter.commentClickListener = {
            viewModel.setReplyEditing(it, false)
            true
        }
        // a reply line carries the reply in its tag: its root comment's detail opens
        pagingAdapter.subCommentClickListener = View.OnClickListener { v ->
            (v.tag as? EpComment)?.let { viewModel.setReplyEditing(EpComment(it.rootId), false) }
        }
        // the reply icon makes the comment the one replied to
        pagingAdapter.shareClickListener = {
            viewModel.referenceComment.value = it
            lifecycleScope.launchWhenCreated(EpisodeCommentDelayedTask(this))
            true
        }
        pagingAdapter.likeClickListener = { comment ->
            when {
                !SessionPref.isLoggedIn() -> {
                    (requireActivity() as? MainActivity)?.ensureLoggedIn()
                    false
                }
                comment.user?.userId == SessionPref.getUserId() -> {
                    ToastUtils.showErrorToast(R.string.can_not_like_my_comment)
                    false
                }
                else -> {
                    lifecycleScope.launch(block = CommentLikeToggle(this, comment))
                    true
                }
            }
        }
        pagingAdapter.userClickListener = {
            viewModel.navigate(it.userId, CommentLocation.IN_PROFILE)
            true
        }
        pagingAdapter.urlClickListener = {
            ContactHelper.openUrl(requireContext(), it) != null
        }

        binding.emojiButton.setOnClickListener {
            emojiPopup.toggle()
            binding.commentInput.requestFocus()
        }
        binding.sendButton.setOnClickListener(MultiClickListener(this, 5))
        // a touch on the input closes the emoji panel, so the keyboard takes its place
        binding.commentInput.setOnTouchListener(EmojiPopupTouchListener(this))

        viewModel.referenceComment.observe(viewLifecycleOwner) {
            binding.commentInput.hint = if (it != null) "回复 @" + it.user?.nick
            else getString(R.string.plz_comment_with_respect)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sendRootCommentState.collect(CommentViewModel.CreateCommentCollector(FlowCollector { (_, response) ->
                if (response.isSucceed) {
                    ToastUtils.showSuccessToast(R.string.success_to_send_comment)
                    // the first page again: the new comment and the episode's count come from the server
                    viewModel.hasPendingReload.value = true
                } else {
                    ToastUtils.showErrorToast(R.string.failed_to_send_comment)
                }
            }, viewModel))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectedSendResult.collect { (_, response) ->
                if (response.isSucceed) {
                    ToastUtils.showSuccessToast(R.string.delete_comment_success)
                    viewModel.hasPendingReload.value = true
                } else {
                    ToastUtils.showErrorToast(R.string.failed_to_delete_comment)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.updateResult.collect { (sent, response) ->
                if (response.isSucceed) {
                    ToastUtils.showSuccessToast(R.string.success_to_update_comment)
                } else {
                    ToastUtils.showErrorToast(R.string.failed_to_update_comment)
                    binding.commentInput.setText(sent.first)
                }
            }
        }
    }

    override fun onAdapterDestroy(pagingAdapter: EpCommentAdapter) {
        super.onAdapterDestroy(pagingAdapter)
        pagingAdapter.itemClickListener = null
        pagingAdapter.commentClickListener = null
        pagingAdapter.subCommentClickListener = null
        pagingAdapter.shareClickListener = null
        pagingAdapter.likeClickListener = null
        pagingAdapter.userClickListener = null
        pagingAdapter.urlClickListener = null
    }
}
