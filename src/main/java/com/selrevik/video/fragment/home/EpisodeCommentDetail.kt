/*
 * Shows one comment with its replies: a paged reply list, a header row for the comment itself, and
 * an input bar with an emoji popup. Replies come from the activity-scoped CommentViewModel's
 * detailPagingFlow, and the header is rebound from detailSendState. Keyboard and emoji popup
 * callbacks set keyboardOpen, emojiOpen and keyboardOffset, then post relayoutAction.
 * keyboardLayoutListener reads those flags to pad the input bar and move the keyboard mask.
 * Listeners added in onViewCreated are removed in onBindingDestroy, and adapter callbacks are
 * cleared in onAdapterDestroy. Most input handling first checks isInputAvailable.
 */
package com.selrevik.video.fragment.home

import android.annotation.SuppressLint
import app.click.ActionClickListener
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import app.fragment.callbacks.DispatchObserver
import clicks.DetailAvatarClickListener
import com.selrevik.framework.util.concurrent.LifecycleAwareLazy
import app.episode.ui.DetailStateBackgroundLambda
import app.episode.ui.MultiActionClickListener
import app.episode.ui.MultiClickListener
import app.episode.ui.EpisodeCommentDetailCopyLambda
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.FragmentCommentDetailBinding
import com.selrevik.video.databinding.ItemEpisodeCommentDetailHeaderBinding
import com.selrevik.video.ol.R
import com.selrevik.video.util.EmojiPageTransformer
import com.selrevik.video.view.adapter.CustomViewHeaderAdapter
import com.selrevik.video.view.adapter.EpCommentDetailAdapter
import com.selrevik.video.viewmodel.CommentViewModel
import com.vanniktech.emoji.EmojiPopup
import app.episode.ui.CommentDetailFocusCallback
import app.episode.ui.CommentDetailTextWatcher
import app.episode.ui.CommentDetailUserClickLambda
import app.episode.ui.CommentLikeCheckLambda
import app.episode.ui.CommentOptionsLambda
import app.episode.ui.CommentReplyAction
import app.episode.ui.CommentTouchListener
import app.episode.ui.DetailLifecycleCollector
import app.episode.ui.EpisodeCommentDetailCountLambda
import app.episode.ui.EpisodeCommentDetailEmojiTouchListener
import app.episode.ui.EpisodeCommentDetailRefreshLambda
import app.episode.ui.EpisodeCommentDetailStateLambda
import app.episode.ui.LikeAndDownloadPathClickListener
import app.episode.ui.LiveDataObserver
import app.episode.ui.CommentDetailAdapterRefresher
import screen.ScreenUtils
import app.ui2.fromHtmlWithUrlSpans
import androidx.fragment.app.activityViewModels
import app.ui.ColorParser
import app.ui.PermissionExplainer
import image.AvatarLoader
import image.loadResource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import listeners.FunctionObserver
import listeners.PageClickListener
import listeners.TaggedFunctionObserver
import app.prefs.SessionPref
import app.statistics.EventSource
import app.util.KeyboardHelper
import app.util.DisplayUtil.dpToPxValue
import app.util.GroupUtil.setVisibilityState

class EpisodeCommentDetail : FSRefreshListSimpleFragment<EpComment, EpCommentDetailAdapter.ViewHolder, EpCommentDetailAdapter, FragmentCommentDetailBinding, CommentViewModel>(
    R.layout.fragment_comment_detail,
    FragmentCommentDetailBinding::bind,
    // the activity's comment view model, which the comments tab and the sheet's host share
    { fragment, _, _, _ -> fragment.activityViewModels<CommentViewModel>() }
),
    EventSource {

    // Builds a new map on every read. It is empty when the view model has no detail comment;
    // otherwise it holds the page key and the comment id as text, so id 42 gives "42".
    override val params: HashMap<String, String>
        get() {
            val map = HashMap<String, String>()
            viewModel.getDetailComment()?.let {
                map["page"] = "COMMENT_DETAIL"
                map["comment_detail_id"] = it.id.toString()
            }
            return map
        }

    // The cast requires commentDetailType to hold a number. Input counts as available only while
    // that number equals R.id.comment_detail and commentDetailState is not 5.
    val isInputAvailable: Boolean
        get() {
            return (viewModel.commentDetailType.value as Number).toInt() == R.id.comment_detail &&
                    viewModel.commentDetailState.value != 5
        }

    // Kept so that onBindingDestroy removes the same watcher instance that onViewCreated added.
    var textWatcher: CommentDetailTextWatcher? = null

    // Written by the emoji popup callbacks in initEmojiPopup and read by keyboardLayoutListener to
    // choose between raised and normal padding.
    var keyboardOpen = false
    var emojiOpen = false
    // Set each time the header row binds and cleared in onAdapterDestroy; while it is null,
    // bindHeader updates only the page binding.
    var headerBinding: ItemEpisodeCommentDetailHeaderBinding? = null
    // Last soft keyboard height in pixels reported by the popup, added to the input bar's bottom
    // padding.
    var keyboardOffset = 0

    var emojiTouchListener = CommentTouchListener(this, 1)

    // The popup is built by initEmojiPopup on the first read of emojiPopup, and that read needs a
    // live binding.
    val emojiPopupLazy: LifecycleAwareLazy<EmojiPopup> = LifecycleAwareLazy(this, null, ::initEmojiPopup)
    val emojiPopup: EmojiPopup
        get() = emojiPopupLazy.value

    // Registered on the keyboard_mask view tree in onViewCreated and removed in onBindingDestroy,
    // so it runs on every global layout pass while the view exists.
    val keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = object
        : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (!isInputAvailable) {
                return
            }
            if (keyboardOpen || emojiOpen) {
                // With keyboardOffset 800, the bar gets a 4 dp top padding and a bottom padding of
                // 4 dp in pixels plus 800.
                binding.layoutInput.setPadding(0, dpToPxValue(4), 0, dpToPxValue(4) + keyboardOffset)
                requireActivity().findViewById<View>(R.id.keyboard_mask)
                    ?.let {
                        // Ends the mask above the input bar: screen height minus
                        // contextDisplaySize minus the bar's current height.
                        it.bottom = ScreenUtils.getScreenHeight() - contextDisplaySize - binding.layoutInput.height
                    }
                activity?.findViewById<ViewGroup>(R.id.keyboard_helper)?.visibility = View.VISIBLE
            } else {
                binding.layoutInput.setPadding(0, dpToPxValue(4), 0, dpToPxValue(4))
                activity?.findViewById<ViewGroup>(R.id.keyboard_helper)?.visibility = View.GONE
            }
        }
    }

    // Added to MainActivity.pendingActions in onViewCreated and removed in onBindingDestroy.
    // emojiPopup is read only when emojiOpen is true, which means the popup was already built and
    // shown.
    val sendClickListener = View.OnClickListener {
        if (!isInputAvailable) {
            return@OnClickListener
        }
        if (keyboardOpen) {
            KeyboardHelper.hideKeyboard(requireActivity())
        }
        if (isResumed) {
            if (emojiOpen) {
                emojiPopup.dismiss()
            }
        }
    }

    // One shared instance, so removeCallbacks in onBindingDestroy matches what postRelayout
    // queued.
    val relayoutAction = Runnable(PopupContentRelayoutAction(this))

    val mainHandler
        get() = mainLooperHandler

    override fun isFilterMode(): Boolean = true

    val isPageActive: Boolean
        get() = isInputAvailable

    // Undoes each registration from onViewCreated. A still-pending relayout is removed so it
    // cannot run after the binding is gone.
    override fun onBindingDestroy(binding: FragmentCommentDetailBinding) {
        super.onBindingDestroy(binding)
        binding.layoutInput.removeCallbacks(relayoutAction)
        (requireActivity() as? MainActivity)?.pendingActions?.remove(sendClickListener)
        requireActivity().findViewById<View>(R.id.keyboard_mask)?.viewTreeObserver?.removeOnGlobalLayoutListener(
            keyboardLayoutListener
        )
        binding.emojiInput.removeTextChangedListener(textWatcher)
        binding.emojiInput.onFocusChangeListener = null
        binding.layoutEmoji.setOnTouchListener(null)
    }

    override fun createAdapter(): EpCommentDetailAdapter {
        return EpCommentDetailAdapter()
    }

    override fun createPagingFlow(): Flow<PagingData<EpComment>> {
        return viewModel.detailPagingFlow
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter's click slots are filled here and set back to null in onAdapterDestroy.
        pagingAdapter.setOnItemClick(CommentDetailFocusCallback(this))
        pagingAdapter.userClickListener = CommentDetailUserClickLambda(this)
        pagingAdapter.commentClickListener =
            CommentLikeCheckLambda(this)
        // The slots by their types: the delete buttons call likeClickListener, reply calls delete-.
        pagingAdapter.likeClickListener =
            CommentOptionsLambda(this)
        pagingAdapter.deleteClickListener = CommentReplyAction(this)
        // Sets the starting hint before any referenceDetailComment change arrives.
        updateHint()
        val watcher = CommentDetailTextWatcher(this)
        binding.emojiInput.addTextChangedListener(watcher)
        textWatcher = watcher
        binding.ivSwitch.setOnClickListener(ActionClickListener(this, 7))
        binding.tvSend.setOnClickListener(PageClickListener(this, 6))
        binding.ivClose.setOnClickListener(app.register.ActionClickListener(this, 6))
        (requireActivity() as? MainActivity)?.pendingActions?.add(sendClickListener)
        binding.layoutEmoji.setOnTouchListener(emojiTouchListener)

        // Observers tied to viewLifecycleOwner stop when the view is destroyed, so re-creating the
        // view does not pile up observers.
        viewModel.commentDetailState.observe(viewLifecycleOwner,
            TaggedFunctionObserver(3) { DetailStateBackgroundLambda(this)(it as Int?) })

        requireActivity().findViewById<View>(R.id.keyboard_mask)?.viewTreeObserver?.addOnGlobalLayoutListener(
            keyboardLayoutListener
        )
        // When a reply is being edited, or the state is 3, the keyboard space takes the activity
        // height; otherwise the layout's own height stays.
        if (!viewModel.isEditingReply) {
            if (viewModel.commentDetailState.value == 3) {
                binding.keyboardSpace.layoutParams.height = getActivitySize()
            }
        } else {
            binding.keyboardSpace.layoutParams.height = getActivitySize()
        }

        val state = Lifecycle.State.STARTED
        // With STARTED this check always passes.
        require(state != Lifecycle.State.INITIALIZED && state != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        // Runs in the view lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { DetailLifecycleCollector(state, this@EpisodeCommentDetail) }
        // The cast requires non-null counts from commentCountLive.
        viewModel.commentCountLive.observe(viewLifecycleOwner,
            LiveDataObserver(1) { EpisodeCommentDetailCountLambda(this)(it as Int) })
        viewModel.referenceDetailComment.observe(viewLifecycleOwner,
            DispatchObserver(1, EpisodeCommentDetailRefreshLambda(this)))
        viewModel.distinctCount.observe(viewLifecycleOwner,
            FunctionObserver(2) { CommentDetailAdapterRefresher(this)(it as Int?) })
        viewModel.commentDetailState.observe(viewLifecycleOwner,
            DispatchObserver(3, EpisodeCommentDetailStateLambda(this)))
        // Touches on the text field go to a listener that holds this fragment, alongside the focus
        // and text hooks above.
        binding.emojiInput.setOnTouchListener(EpisodeCommentDetailEmojiTouchListener(this))
    }

    // Each bind of the header row stores its binding, shows the current detail comment at once,
    // and restarts collection of detailSendState.
    override fun createHeaderAdapter(): LoadStateAdapter<*> {
        return object :
            CustomViewHeaderAdapter(R.layout.item_episode_comment_detail_header) {
            /**
             * Holds the one running collector, so a rebind cancels the previous collector instead
             * of adding a second one.
             */
            private var headerJob: Job? = null

            override fun onBindViewHolder(
                holder: CustomViewHeaderAdapter.ViewHolder<androidx.databinding.ViewDataBinding>,
                loadState: LoadState,
            ) {
                headerBinding = holder.binding as ItemEpisodeCommentDetailHeaderBinding
                // detailSendState replays nothing, so a header bound after the comment was sent
                // starts from the comment on show.
                viewModel.getDetailComment()?.let { bindHeader(it) }
                val state = Lifecycle.State.STARTED
                require(state != Lifecycle.State.INITIALIZED && state != Lifecycle.State.DESTROYED) {
                    "minState must be between INITIALIZED and DESTROYED"
                }
                // Rebind the header with every comment the view model emits while the view is started
                headerJob?.cancel()
                headerJob = this@EpisodeCommentDetail.viewLifecycleOwner.lifecycleScope.launch {
                    // Collection pauses when the view drops below STARTED and starts again on
                    // return, and it ends when the view lifecycle scope is cancelled.
                    this@EpisodeCommentDetail.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                        viewModel.detailSendState.collect {
                            it?.let { bindHeader(it) }
                        }
                    }
                }
            }
        }
    }

    override fun onAdapterDestroy(adapter: EpCommentDetailAdapter) {
        super.onAdapterDestroy(adapter)
        headerBinding = null
        // Clearing the callbacks drops the adapter's references to lambdas that hold this
        // fragment.
        adapter.itemClickListener = null
        adapter.userClickListener = null
        adapter.commentClickListener = null
        adapter.likeClickListener = null
        adapter.deleteClickListener = null
    }

    override val isReady: Boolean
        get() = false

    override val isImmediate: Boolean
        get() = isInputAvailable

    // The listeners only record popup and keyboard state and queue a relayout; the emoji click and
    // backspace listeners do nothing.
    private fun initEmojiPopup(): EmojiPopup {
        val builder = EmojiPopup.Builder.fromRootView(binding.root)
        builder.setOnEmojiClickListener { _, _ -> }
        builder.setOnEmojiBackspaceClickListener { }
        builder.setOnEmojiPopupShownListener {
            binding.emojiButton.setImageResource(R.drawable.ic_keyboard)
            emojiOpen = true
        }
        // The keyboard's height lifts the input bar (keyboardLayoutListener) while it is open.
        builder.setOnSoftKeyboardOpenListener { height ->
            keyboardOffset = height
            keyboardOpen = true
            // Keyboard events can arrive after the view is gone, and postRelayout reaches into the
            // binding.
            if (!isViewDestroyed) postRelayout()
        }
        builder.setOnSoftKeyboardCloseListener {
            keyboardOpen = false
            if (!isViewDestroyed) postRelayout()
        }
        builder.setOnEmojiPopupDismissListener {
            // Restores the emoji icon that the shown listener had replaced with the keyboard icon.
            binding.emojiButton.setImageResource(R.drawable.emoji_googlecompat_category_smileysandpeople)
            emojiOpen = false
            if (!isViewDestroyed) postRelayout()
        }
        builder.setKeyboardAnimationStyle(R.style.emoji_fade_animation_style)
        builder.setPageTransformer(EmojiPageTransformer())
        // The popup is attached to emojiInput, so picked emoji go into that field.
        return builder.build(binding.emojiInput)
    }

    // Shows a reply hint only when the referenced comment differs from the channel's current
    // detail comment. For example, nick Ann gives the fixed prefix followed by "@Ann"; a null
    // reference uses the standard prompt.
    fun updateHint() {
        if (viewModel.referenceDetailComment.value != null && viewModel.referenceDetailComment.value != viewModel.detailCommentChannel.current()) {
            binding.emojiInput.hint = "回复 @" + viewModel.referenceDetailComment.value?.user?.nick
        } else {
            binding.emojiInput.hint = getString(R.string.plz_comment_with_respect)
        }
    }

    // Posts the relayout action shortly after the fragment is created, only while input is available
    fun postRelayout() {
        if (!isInputAvailable) {
            return
        }
        // launchWhenCreated waits until the fragment is at least CREATED; the action then runs 100
        // ms later from the input bar's message queue.
        lifecycleScope.launchWhenCreated {
            binding.layoutInput.postDelayed(relayoutAction, 100L)
        }
    }

    /**
     * A delete went through while this page showed [comment]: its replies and header are asked
     * again, so the deleted reply and the new reply count show.
     */
    fun removeComment(comment: EpComment) {
        // The comment argument is not used; the whole paged list is reloaded.
        pagingAdapter.refresh()
    }

    fun setInputHeight(height: Int) {
        // While a reply is being edited, the activity height wins over the requested height.
        binding.keyboardSpace.layoutParams.height = if (viewModel.isEditingReply) {
            getActivitySize()
        } else {
            height
        }
        // Changing layoutParams alone does not trigger a new layout pass.
        binding.keyboardSpace.requestLayout()
    }

    @SuppressLint("SetTextI18n")
    fun bindHeader(comment: EpComment) {
        // The page binding also gets the comment, not only the header.
        binding.setComment(comment)
        headerBinding?.apply {
            setComment(comment)
            comment.user?.avatar?.takeIf { it.isNotEmpty() }?.let { AvatarLoader.load(ivIcon, it) }
            // Resets the nick colour to gray first so a role colour from an earlier bind does not
            // carry over.
            this.tvNick.setTextColor(resources.getColor(R.color.text_gray))
            this.tvNick.text = comment.user?.nick
            ivVip.setVisibilityState(comment.user?.role != null, true)
            ivIconCrown.setVisibilityState(comment.user?.role != null, false)
            ivIconWreath.setVisibilityState(comment.user?.role != null, true)
            comment.user?.role?.let {
                ivIconCrown.loadResource(R.drawable.ic_vip_head_crown_96, 0)
                ivIconWreath.loadResource(R.drawable.ic_vip_wreath_128, 0)
                it.nameColor?.takeIf { it.isNotEmpty() }?.let { n ->
                    runCatching {
                        this.tvNick.setTextColor(ColorParser.parseColor(n))
                    }
                }
            }
            this.layoutMedalList.setMedals(comment.user?.medalList, false)
            // Read once per bind, so the reply button's visibility changes only when the header is
            // bound again.
            this.tvReply.visibility =
                if (viewModel.isEditingReplyFlow.value) View.VISIBLE else View.GONE

            // The message is trimmed before HTML conversion; a null message passes null through.
            this.tvContent.applyText(comment.message?.trim()
                ?.fromHtmlWithUrlSpans(EpisodeCommentDetailCopyLambda(this@EpisodeCommentDetail)),
                TextView.BufferType.SPANNABLE, SparseBooleanArray(), 0)
            tvTime.text = PermissionExplainer.relativeTime(comment.createTime)

            // Click listeners are created again on each bind so they hold the comment now shown.
            this.ivIcon.setOnClickListener(DetailAvatarClickListener(1, comment, pagingAdapter))
            val actionListener = LikeAndDownloadPathClickListener(this@EpisodeCommentDetail, comment, 0,
                this)
            ivLike.setOnClickListener(actionListener)
            tvLike.setOnClickListener(actionListener)
            val user = comment.user
            // Delete shows only when the comment has a user whose id equals the signed-in user id
            // from SessionPref.
            tvDelete.visibility =
                if (user == null || user.userId != SessionPref.getUserId()) View.GONE else View.VISIBLE
            tvDelete.setOnClickListener(MultiActionClickListener(0,
                this@EpisodeCommentDetail,
                comment))
            tvReply.setOnClickListener(MultiClickListener(0,
                this@EpisodeCommentDetail,
                comment))
            // The header's content changes size with text, medals and badges, so it is measured
            // again.
            root.requestLayout()
        }
    }
}
