/*
 * Shows one comment conversation as a paged list inside the activity's popup sheet, with an input
 * bar for replying and an emoji panel. Comments come from the activity-scoped view model's
 * dialogueCommentFlow, the send buttons pass the typed text to simpleComment, and once commentSent
 * turns true the input is cleared and the list refreshed. Keyboard and emoji-panel callbacks set
 * two visibility flags and keyboardHeight, which the outside-click and global-layout listeners
 * read to hide the keyboard or lift the input bar. Listeners attached in onViewCreated are
 * detached in onBindingDestroy, and those guards first check isCommentDialogueActive.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.FragmentCommentDetailBinding
import com.selrevik.video.ol.R
import com.selrevik.video.util.EmojiPageTransformer
import com.selrevik.video.view.adapter.EpCommentDetailAdapter
import com.selrevik.video.viewmodel.CommentViewModel
import com.tencent.mars.xlog.Log
import com.vanniktech.emoji.EmojiPopup
import app.episode.ui.CommentDialogueFocusCallback
import app.episode.ui.CommentDialogueTextWatcher
import app.episode.ui.CommentDialogueTouchListener
import app.episode.ui.CommentDialogueUserClickLambda
import app.episode.ui.CommentLikeAction
import app.episode.ui.CommentMenuAction
import app.episode.ui.CommentDialogueAdapterRefresher
import app.episode.ui.CommentDialogueCountUpdater
import app.episode.ui.CommentDialogueRefreshAction
import app.episode.ui.CommentDialogueStateLambda
import app.episode.ui.DialogueLifecycleCollector
import app.episode.ui.EpisodeCommentDialogueStateLambda
import com.selrevik.framework.util.concurrent.lifecycleAwareLazy
import screen.ScreenUtils
import androidx.fragment.app.activityViewModels
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import misc.setupEmojiPopup
import app.statistics.EventSource
import app.util.KeyboardHelper
import app.util.DisplayUtil.dpToPxValue

class EpisodeCommentDialogue : FSRefreshListSimpleFragment<EpComment, EpCommentDetailAdapter.ViewHolder, EpCommentDetailAdapter, FragmentCommentDetailBinding, CommentViewModel>(
    R.layout.fragment_comment_detail, FragmentCommentDetailBinding::bind,
    // the activity's comment view model, which the comments tab and the sheet's host share
    { fragment, _, _, _ -> fragment.activityViewModels<CommentViewModel>() }
), EventSource {

    // Builds a fresh map on each read. It is empty when the conversation channel has no current
    // comment; a current id of 42 yields page COMMENT_DIALOGUE and comment_dialogue_id "42".
    override val params: HashMap<String, String>
        get() {
            val params = HashMap<String, String>()
            viewModel.dialogueCommentChannel.current()?.let {
                params["page"] = "COMMENT_DIALOGUE"
                params["comment_dialogue_id"] = it.id.toString()
            }
            return params
        }

    // True only while commentDetailType is the comment_dialogue id and commentDetailState is
    // anything but 5; the layout, outside-click and delayed-layout paths all return early when it
    // is false.
    fun isCommentDialogueActive(): Boolean {
        return viewModel.commentDetailType.value == R.id.comment_dialogue && viewModel.commentDetailState.value != 5
    }

    // Uses the respectful-comment hint when nothing is referenced or when the referenced comment
    // is the conversation's own current comment; any other reference turns the hint into a reply
    // aimed at that comment's user nick.
    fun updateInputHint() {
        if (viewModel.referenceDialogueComment.value == null || viewModel.referenceDialogueComment.value == viewModel.dialogueCommentChannel.current()) {
            binding.c.hint = getString(R.string.plz_comment_with_respect)
        } else {
            binding.c.hint = "回复 @${viewModel.referenceDialogueComment.value?.user?.nick}"
        }
    }

    // Kept as one instance so onBindingDestroy can cancel a pending post made by
    // scheduleLayoutRequest.
    val hideRunnable = Runnable {
        requestPopupLayout()
    }

    // Re-lays out the popup content and its container.
    fun requestPopupLayout() {
        // Both the container's parent and its first child are asked to lay out again; a missing
        // container does nothing, and a missing child is only logged.
        lifecycleScope.launchWhenCreated {
            val popupContent = activity?.findViewById<ViewGroup>(R.id.popup_content)
            if (popupContent != null) {
                val child = popupContent.getChildAt(0)
                (popupContent.parent as ViewGroup).requestLayout()
                if (child != null) {
                    child.requestLayout()
                } else {
                    Log.d(logTag, "not child in popup content")
                }
            }
        }
    }

    // Returns at once unless the dialogue is active; otherwise queues hideRunnable on d to run 100
    // ms later.
    fun scheduleLayoutRequest() {
        if (!isCommentDialogueActive()) {
            return
        }
        lifecycleScope.launchWhenCreated { binding.d.postDelayed(hideRunnable, 100) }
    }

    // While a reply is being edited the given height is ignored and i takes getActivitySize()
    // instead.
    fun applyInputHeight(height: Int) {
        binding.i.layoutParams.height = if (viewModel.isEditingReply) getActivitySize() else height
        binding.i.requestLayout()
    }

    // Both start false, so until the emoji popup reports a keyboard or panel, layoutListener
    // treats the input bar as closed.
    var keyboardVisible = false
    var emojiPanelVisible = false

    val mainHandler
        get() = mainLooperHandler

    /**
     * Set once the server took a reply sent from here: the input is emptied and the conversation
     * asked again, so the reply shows.
     */
    val commentSent = MutableLiveData(false)

    // The keyboard mask and MainActivity's pendingActions belong to the activity and outlive this
    // binding, so the listeners must be removed here. Removal only works because the same
    // instances held in fields were the ones added.
    override fun onBindingDestroy(binding: FragmentCommentDetailBinding) {
        super.onBindingDestroy(binding)
        binding.d.removeCallbacks(hideRunnable)
        (requireActivity() as? MainActivity)?.pendingActions?.remove(outsideClickListener)
        requireActivity().findViewById<View>(R.id.keyboard_mask)
            ?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        binding.c.removeTextChangedListener(commentWatcher)
        binding.c.onFocusChangeListener = null
        binding.f.setOnTouchListener(null)
    }

    var commentWatcher: CommentDialogueTextWatcher? = null

    // Clears every click callback so the adapter keeps no references back to this fragment once it
    // is destroyed.
    override fun onAdapterDestroy(adapter: EpCommentDetailAdapter) {
        super.onAdapterDestroy(adapter)
        adapter.itemClickListener = null
        adapter.userClickListener = null
        adapter.commentClickListener = null
        adapter.likeClickListener = null
        adapter.deleteClickListener = null
    }

    override fun createAdapter(): EpCommentDetailAdapter {
        return EpCommentDetailAdapter()
    }

    override fun createPagingFlow(): Flow<PagingData<EpComment>> {
        return viewModel.dialogueCommentFlow
    }

    override val isReady: Boolean
        get() = false

    override val isImmediate: Boolean
        get() = isCommentDialogueActive()

    override fun isFilterMode(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each adapter callback is a wrapper object built around this fragment.
        pagingAdapter.setOnItemClick(CommentDialogueFocusCallback(this))
        pagingAdapter.userClickListener = CommentDialogueUserClickLambda(this)
        pagingAdapter.commentClickListener = CommentLikeAction(this)
        pagingAdapter.likeClickListener = CommentMenuAction(this)
        updateInputHint()
        commentWatcher = CommentDialogueTextWatcher(this)
        binding.c.addTextChangedListener(commentWatcher)
        // Both k and e send the current text of c; the text is cleared only later, through
        // commentSent.
        binding.k.setOnClickListener {
            viewModel.simpleComment(binding.c.text.toString())
        }
        binding.e.setOnClickListener {
            viewModel.simpleComment(binding.c.text.toString())
        }
        (requireActivity() as? MainActivity)?.pendingActions?.add(outsideClickListener)
        binding.f.setOnTouchListener(touchListener)
        binding.g.text = getString(R.string.dialogue)
        binding.h.visibility = View.GONE
        binding.b.visibility = View.GONE
        binding.a.visibility = View.VISIBLE
        binding.a.setOnClickListener { requireActivity().onBackPressed() }
        pagingAdapter.replyVisible = false
        // A second observer on the same state is registered further down.
        viewModel.commentDetailState.observe(viewLifecycleOwner, Observer(CommentDialogueStateLambda(this)))
        requireActivity().findViewById<View>(R.id.keyboard_mask)
            ?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        // i takes the activity size when a reply is being edited or the state is 3; in every other
        // case its layout height stays as inflated.
        if (!viewModel.isEditingReply) {
            if (viewModel.commentDetailState.value == 3) {
                binding.i.layoutParams.height = getActivitySize()
            }
        } else {
            binding.i.layoutParams.height = getActivitySize()
        }
        val minState = Lifecycle.State.STARTED
        if (minState == Lifecycle.State.INITIALIZED || minState == Lifecycle.State.DESTROYED) {
            throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
        }
        // repeatOnLifecycle collects only while the view is at least STARTED. It cancels on stop
        // and restarts on the next start, so the hint follows every commentDetailType emission
        // during those periods.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(minState) {
                viewModel.commentDetailType.collect {
                    updateInputHint()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { DialogueLifecycleCollector(minState, this@EpisodeCommentDialogue) }
        viewModel.commentCountLive.observe(viewLifecycleOwner, Observer(CommentDialogueCountUpdater(this)))
        viewModel.referenceDialogueComment.observe(viewLifecycleOwner, Observer(CommentDialogueRefreshAction(this)))
        viewModel.distinctCount.observe(viewLifecycleOwner, Observer(CommentDialogueAdapterRefresher(this)))
        viewModel.commentDetailState.observe(viewLifecycleOwner, Observer(EpisodeCommentDialogueStateLambda(this)))
        setupEmojiPopup(emojiPopup)
        // The flag is put back to false before acting. LiveData hands its latest value to each new
        // observer, so a flag left true would make a recreated view clear c and refresh again.
        commentSent.observe(viewLifecycleOwner) { sent ->
            if (sent) {
                commentSent.value = false
                binding.c.setText("")
                pagingAdapter.refresh()
            }
        }
    }

    // Looked up once, on first access, which needs the fragment attached to an activity that holds
    // popup_content.
    val parentViewLazy = lazy {
        requireActivity().findViewById<ViewGroup>(R.id.popup_content).parent as ViewGroup
    }

    // Ignores taps unless the dialogue is active. It hides the keyboard if it is showing, and
    // dismisses the emoji panel only while the fragment is resumed and the panel is up.
    val outsideClickListener = View.OnClickListener {
        if (!isCommentDialogueActive()) {
            return@OnClickListener
        }
        if (keyboardVisible) {
            KeyboardHelper.hideKeyboard(requireActivity())
        }
        if (isResumed && emojiPanelVisible) {
            emojiPopup.dismiss()
        }
    }

    // Built by initEmojiPopup on first access; that reads binding.root, so it must not be touched
    // before the view binding exists.
    val emojiPopup: EmojiPopup by lifecycleAwareLazy(this, null, ::initEmojiPopup)

    private fun initEmojiPopup(): EmojiPopup {
        val builder = EmojiPopup.Builder.fromRootView(binding.root)
        builder.setOnEmojiClickListener { _, _ -> }
        builder.setOnEmojiBackspaceClickListener { }
        // These callbacks keep the two visibility flags current for the outside-click and
        // global-layout listeners; the keyboard's height lifts the input bar while it is open.
        builder.setOnEmojiPopupShownListener { emojiPanelVisible = true }
        builder.setOnEmojiPopupDismissListener { emojiPanelVisible = false }
        builder.setOnSoftKeyboardOpenListener { height ->
            keyboardHeight = height
            keyboardVisible = true
        }
        // keyboardHeight is not reset on close, so the last reported height stays until the next
        // open.
        builder.setOnSoftKeyboardCloseListener { keyboardVisible = false }
        builder.setKeyboardAnimationStyle(R.style.emoji_fade_animation_style)
        builder.setPageTransformer(EmojiPageTransformer())
        return builder.build(binding.c)
    }

    val touchListener = CommentDialogueTouchListener(this)

    var keyboardHeight = 0

    // Reruns on every global layout of the keyboard mask, so padding and mask position follow each
    // keyboard or panel change.
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (!isCommentDialogueActive()) {
            return@OnGlobalLayoutListener
        }
        // With neither keyboard nor panel up, d gets an equal 4 dp of padding at top and bottom,
        // and keyboard_helper is hidden.
        if (!keyboardVisible && !emojiPanelVisible) {
            binding.d.setPadding(0, dpToPxValue(4), 0, dpToPxValue(4))
            activity?.findViewById<ViewGroup>(R.id.keyboard_helper)?.visibility = View.GONE
            return@OnGlobalLayoutListener
        }
        // At density 3 with an 800 px keyboard, the bottom padding becomes 12 + 800 = 812 px.
        binding.d.setPadding(0, dpToPxValue(4), 0, dpToPxValue(4) + keyboardHeight)
        val holder = requireActivity().findViewById<View>(R.id.keyboard_mask)
        // Places the mask's bottom at screen height minus contextDisplaySize minus d's height; for
        // example, 2400 - 100 - 150 gives 2150.
        holder?.setBottom(ScreenUtils.getScreenHeight() - contextDisplaySize - binding.d.height)
        activity?.findViewById<ViewGroup>(R.id.keyboard_helper)?.visibility = View.VISIBLE
    }

}
