/*
 * Home-tab screen listing the user's paged messages, with an inline reply bar for answering
 * comment messages. Items come from MessageViewModel.messageFlow into MessageAdapter, and the
 * adapter's click callbacks either navigate or prepare a reply by setting replyTarget and opening
 * the input bar. sendComment hands the text to the activity-scoped CommentViewModel, and its
 * detailSendResult flow reports back to the collector set up in onViewCreated. The keyboardVisible
 * and emojiPopupShown flags are kept current by the emoji popup's listeners and decide whether the
 * input bar stays visible. Every listener registered in onViewCreated is removed again in
 * onBindingDestroy or onAdapterDestroy.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import callback.ItemClickCallback
import app.fragment.callbacks.ClickDispatcher
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.CommentMessage
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.bean.parcel.MessageType
import com.selrevik.video.bean.parcel.WishMessage
import com.selrevik.video.databinding.FragmentMessageBinding
import com.selrevik.video.fragment.HomeStatisticsListFragment
import com.selrevik.video.ol.R
import com.selrevik.video.statistics.Page
import com.selrevik.video.util.EmojiPageTransformer
import com.selrevik.video.view.adapter.MessageAdapter
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.MessageViewModel
import com.vanniktech.emoji.EmojiPopup
import app.click.SwitchClickListener
import app.ui2.ToastUtils
import app.ui2.vm
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.selrevik.framework.util.concurrent.lifecycleAwareLazy
import app.episode.ui.MessageEmojiTouchListener
import app.episode.ui.MessageInputTouchListener
import app.episode.ui.MessageLayoutListener
import app.episode.ui.MessageSendIconWatcher
import app.paging.refresh.ContactHelper
import app.paging.refresh.MedalDirections
import app.paging.refresh.UserIdDirections
import app.prefs.SessionPref
import app.statistics.StatisticsPage
import app.util.GroupUtil
import app.util.KeyboardHelper
import app.util.StringUtils
import app.ui2.newlineToBr

class MessageFragment : HomeStatisticsListFragment<Message, MessageAdapter.ViewHolder, MessageAdapter, FragmentMessageBinding, MessageViewModel>(
    R.layout.fragment_message, FragmentMessageBinding::bind,
    { fragment, activityCache, parent, factory -> fragment.vm<MessageViewModel>(activityCache, parent, factory) }
) {

    companion object {
        /**
         * Starting value of state, before any keyboard height has been reported.
         */
        const val ZERO = 0
    }

    // Scoped to the activity, so reply editing, send requests and send results are shared with
    // other screens using CommentViewModel.
    val commentViewModel by activityViewModels<CommentViewModel>()

    // Comment being answered; sendComment does nothing while this is null, and a successful send
    // resets it.
    var replyTarget: CommentMessage? = null

    // Built lazily on first access from binding.root, so it must only be touched while the view
    // binding exists.
    val emojiPopup: EmojiPopup by lifecycleAwareLazy(this, null, ::initEmojiPopup)

    var keyboardVisible = false
    var emojiPopupShown = false
    // Holds the last soft keyboard height reported to the emoji popup's open listener.
    var state = ZERO

    internal val keyboardLayoutListener = MessageLayoutListener(this)

    var inputTouchListener = MessageInputTouchListener(this)

    // Added to MainActivity.pendingActions in onViewCreated and removed in onBindingDestroy. The
    // popup is dismissed only while resumed, because dismissing it afterwards would reach the
    // lazily built popup after the view may be gone.
    val activityTouchListener = View.OnClickListener {
        if (keyboardVisible) {
            KeyboardHelper.hideKeyboard(requireActivity())
        }
        if (isResumed && emojiPopupShown) {
            emojiPopup.dismiss()
        }
    }

    // Kept as one field so the delayed post in updateInputContainer can be cancelled with the same
    // instance in onBindingDestroy.
    var hideInputContainerRunnable = PopupLayoutRefresher(this)

    // Kept so onBindingDestroy removes exactly the watcher that onViewCreated added.
    var emojiInputWatcher: MessageSendIconWatcher? = null

    // The four listeners keep keyboardVisible and emojiPopupShown in step with what is on screen.
    // Showing either input posts a PopupLayoutRefresher. Hiding either input goes through
    // updateInputContainer, which hides the bar only once both flags are false. The
    // isViewDestroyed checks skip view work when a callback arrives after the view is torn down.
    private fun initEmojiPopup(): EmojiPopup {
        return EmojiPopup.Builder.fromRootView(binding.root).apply {
            setOnEmojiPopupShownListener {
                binding.emojiButton.setImageResource(R.drawable.ic_keyboard)
                emojiPopupShown = true
                if (!isViewDestroyed) binding.root.post(PopupLayoutRefresher(this@MessageFragment))
            }
            setOnSoftKeyboardOpenListener { height ->
                state = height
                keyboardVisible = true
                if (!isViewDestroyed) binding.root.post(PopupLayoutRefresher(this@MessageFragment))
            }
            setOnEmojiPopupDismissListener {
                binding.emojiButton.setImageResource(R.drawable.emoji_googlecompat_category_smileysandpeople)
                emojiPopupShown = false
                if (!isViewDestroyed) updateInputContainer()
            }
            setOnSoftKeyboardCloseListener {
                keyboardVisible = false
                if (!isViewDestroyed) updateInputContainer()
            }
            setKeyboardAnimationStyle(R.style.emoji_fade_animation_style)
            setPageTransformer(EmojiPageTransformer())
        }.build(binding.messageInput)
    }

    // Guards run in order: login first, then non-blank text, then a reply target. For example, an
    // input of "  hi " is sent as "hi", while "   " trims to empty and returns without sending.
    // The send result arrives later through detailSendResult.
    fun sendComment() {
        if (!SessionPref.isLoggedIn()) {
            (requireActivity() as? MainActivity)?.ensureLoggedIn()
            return
        }

        val text = binding.messageInput.text.toString().trim().takeIf { it.isNotEmpty() } ?: return
        val comment = replyTarget ?: return

        val content = text.newlineToBr()
        val send = EpComment().apply { message = content }
        // The referenced comment is set before the new comment is posted to
        // detailReferenceChannel.
        commentViewModel.referenceDetailComment.value = comment.comment
        commentViewModel.detailReferenceChannel.post(send)

        emojiPopup.dismiss()
        KeyboardHelper.hideKeyboard(requireActivity())
        binding.messageInput.clearFocus()
    }

    // Runs on lifecycleScope and schedules hideInputContainerRunnable 100 ms later, so the popup
    // layout is refreshed even when the bar stays visible.
    fun updateInputContainer() {
        lifecycleScope.launchWhenCreated {
            binding.inputContainer.postDelayed(hideInputContainerRunnable, 100L)
            // Hide the input bar once neither the keyboard nor the emoji popup is showing
            if (!keyboardVisible && !emojiPopupShown) {
                with(GroupUtil) { binding.inputContainer.setVisibilityState(false, true) }
            }
        }
    }

    // Undoes each registration made in onViewCreated, so nothing on the activity or the views
    // keeps calling into this fragment once its view is gone.
    override fun onBindingDestroy(binding: FragmentMessageBinding) {
        super.onBindingDestroy(binding)

        binding.inputContainer.removeCallbacks(hideInputContainerRunnable)
        (requireActivity() as? MainActivity)?.pendingActions?.remove(activityTouchListener)
        requireActivity().findViewById<View>(R.id.keyboard_mask)?.viewTreeObserver
            ?.removeOnGlobalLayoutListener(keyboardLayoutListener)
        binding.messageInput.removeTextChangedListener(emojiInputWatcher)
        binding.messageInput.onFocusChangeListener = null
        binding.recyclerView.setOnTouchListener(null)
    }

    override fun createAdapter() = MessageAdapter()

    override fun createPagingFlow(): Flow<PagingData<Message>> =
        (viewModel as MessageViewModel).messageFlow

    // Fixed statistics parameters for this screen: a single "page" entry of "USER_MESSAGE".
    override val params: HashMap<String, String>
        get() = hashMapOf("page" to "USER_MESSAGE")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivBack.setOnClickListener(androidx.navigation.b_2(this, 8))

        // Dispatches on msgType; a type matching none of the branches is ignored. The COMMENT and
        // COMMENT_LIKE branches cast the payload to CommentMessage and require a non-null comment,
        // otherwise they throw.
        pagingAdapter.setOnItemClick(
            object : ItemClickCallback<Message> {
                override fun onItemClick(data: Message) {
                    val type = data.msgType
                    when {
                        type == MessageType.COMMENT.type -> {
                            (data.message as CommentMessage).comment!!.let {
                                // A COMMENT message opens reply editing on the thread's rootId,
                                // while COMMENT_LIKE below uses the comment's own id.
                                commentViewModel.setReplyEditing(
                                    EpComment(
                                        it.rootId
                                    ), true
                                )
                            }
                        }
                        type == MessageType.MEDAL.type -> {
                            findNavController().navigate(MedalDirections(SessionPref.getUserId()))
                        }
                        type == MessageType.COMMENT_LIKE.type -> {
                            (data.message as CommentMessage).comment!!.let {
                                commentViewModel.setReplyEditing(
                                    EpComment(
                                        it.id
                                    ), true
                                )
                            }
                        }
                        type == MessageType.FOLLOW.type -> {
                            // Navigation happens only when both the user and its userId are
                            // present.
                            data.user?.userId?.let { userId ->
                                findNavController().navigate(UserIdDirections(userId))
                            }
                        }
                        type == MessageType.WISH.type -> {
                            (data.message as WishMessage).run {
                                (requireActivity() as? MainActivity)?.let { activity ->
                                    showIdCode?.let {
                                        // The comment detail state is set to 5 before the video
                                        // opens. This happens only when the host is MainActivity
                                        // and showIdCode is non-null.
                                        commentViewModel.setCommentDetailState(5)
                                        activity.openVideo(
                                            it, null,
                                            Page(StatisticsPage.MESSAGE_WISH)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        )

        // Every message is accepted, because AlwaysAcceptMessageFilter always returns true.
        pagingAdapter.messageClickListener = AlwaysAcceptMessageFilter

        pagingAdapter.userClickListener = {
            (requireActivity() as? MainActivity)?.navigateTo(it.userId)
            true
        }

        // Reports the click as handled only when ContactHelper.openUrl returns a non-null result.
        pagingAdapter.urlClickListener = {
            ContactHelper.openUrl(requireContext(), it) != null
        }

        pagingAdapter.messageSelectListener = {
            val completed = Ref.BooleanRef()
            completed.element = true
            this@MessageFragment.lifecycleScope.launch {
                commentLikeCoroutine(it, completed)
            }
            completed.element
        }

        // The text is cleared only when the target changes, so reopening the same comment keeps
        // its unsent draft. Setting replyTarget is what allows sendComment to proceed.
        pagingAdapter.commentClickListener = {
            with(GroupUtil) { binding.inputContainer.setVisibilityState(true, true) }
            binding.messageInput.hint = "回复 @" + (it.comment?.user?.nick)
            if (replyTarget != it) {
                binding.messageInput.setText("")
            }
            replyTarget = it
            emojiPopup.dismiss()
            binding.messageInput.requestFocus()
            KeyboardHelper.showKeyboard(requireActivity(), binding.messageInput)
            true
        }

        MessageSendIconWatcher(this@MessageFragment).apply {
            emojiInputWatcher = this
        }.also {
            binding.messageInput.addTextChangedListener(it)
        }

        binding.emojiButton.setOnClickListener(ClickDispatcher(this@MessageFragment, 3))

        binding.sendButton.setOnClickListener(SwitchClickListener(this@MessageFragment, 5))

        (requireActivity() as? MainActivity)?.pendingActions?.add(activityTouchListener)

        binding.recyclerView.setOnTouchListener(inputTouchListener)

        requireActivity().findViewById<View>(R.id.keyboard_mask)?.viewTreeObserver
            ?.addOnGlobalLayoutListener(keyboardLayoutListener)

        // Bound to the view lifecycle; results arriving while the fragment is not resumed are
        // dropped.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            commentViewModel.detailSendResult.collectLatest {
                if (!isResumed) return@collectLatest
                // On failure, the server message is shown if it is non-empty, otherwise the
                // fallback string. The text and replyTarget are left as they are, and the bar and
                // keyboard reopen so the user can retry.
                if (!it.second.isSucceed) {
                    ToastUtils.showToastMessage(
                        it.second.msg.takeIf(StringUtils::isNotEmpty)
                            ?: getString(R.string.failed_to_send_comment), false
                    )
                    with(GroupUtil) { binding.inputContainer.setVisibilityState(true, true) }

                    emojiPopup.dismiss()
                    binding.messageInput.requestFocus()
                    KeyboardHelper.showKeyboard(requireActivity(), binding.messageInput)
                    return@collectLatest
                }
                // Clearing both the text and the target after success means the next reply must
                // start from a comment click.
                binding.messageInput.setText("")
                replyTarget = null
                ToastUtils.showSuccessToast(R.string.success_to_send_comment)
            }
        }

        binding.messageInput.setOnTouchListener(MessageEmojiTouchListener(this@MessageFragment))
    }

    // Drops the adapter's listener lambdas, which capture this fragment, when the adapter is
    // destroyed.
    override fun onAdapterDestroy(adapter: MessageAdapter) {
        super.onAdapterDestroy(adapter)

        adapter.itemClickListener = null
        adapter.userClickListener = null
        adapter.urlClickListener = null
        adapter.messageSelectListener = null
        adapter.commentClickListener = null
    }

}
