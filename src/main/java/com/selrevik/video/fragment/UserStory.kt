/*
 * Shows a paged list of one user's stories, keyed by a user id taken from the fragment arguments.
 * The base fragment pulls pages from StoryViewModel through createPagingFlow and hands them to a
 * StoryAdapter. Once the view exists, the id is pushed into the view model, user info is streamed
 * into the adapter while the view is started, and the adapter's callbacks for links, likes,
 * replies and story taps are wired up. onAdapterDestroy clears those callbacks again.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import app.paging.refresh.ContactHelper
import app.prefs.SessionPref
import app.statistics.StatisticsPage
import app.ui2.ToastUtils
import app.ui2.vm
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.CommentStory
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Story
import com.selrevik.video.databinding.FragmentUserStoryBinding
import com.selrevik.video.ol.R
import com.selrevik.video.statistics.Page
import com.selrevik.video.view.adapter.BasePagingAdapter
import com.selrevik.video.view.adapter.StoryAdapter
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.StoryViewModel
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UserStory :
    FSRefreshListSimpleFragment<Story, RecyclerView.ViewHolder, StoryAdapter, FragmentUserStoryBinding, StoryViewModel>(
        R.layout.fragment_user_story,
        FragmentUserStoryBinding::bind,
        Fragment::vm
    ) {

    private val commentViewModel by activityViewModels<CommentViewModel>()

    /**
     * Read once, on first access; if there are no arguments, or no "user_id" key, the id is 0.
     */
    private val userId by lazy {arguments?.getInt("user_id") ?: DEFAULT_VALUE}

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun createAdapter(): StoryAdapter {
        return StoryAdapter()
    }

    override fun createPagingFlow(): Flow<PagingData<Story>> {
        return viewModel.pagingData
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so a recreated view sends the same argument id to the
        // view model again.
        viewModel.userId.value = userId

        // Keep the adapter's user in sync while the view is at least started.
        val minState = Lifecycle.State.STARTED
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        // Collection is bound to the view's lifecycle: it stops when the view drops below STARTED
        // and restarts when it returns. collectLatest cancels the handling of an older value when
        // a newer user arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                viewModel.userInfo.collectLatest {
                    (pagingAdapter as StoryAdapter).user = it
                }
            }
        }

        (pagingAdapter as StoryAdapter).onUrlClicked = {
            ContactHelper.openUrl(requireContext(), it)
        }
        (pagingAdapter as StoryAdapter).onToggleLike = {
            val activity = (requireActivity() as MainActivity)
            if (activity.ensureLoggedIn()) {
                // Compares the logged-in id with this list's user id. On your own list the toast
                // is shown and false is returned, so no toggle is started.
                if (SessionPref.getUserId() == userId) {
                    // 不能给自己评论点赞
                    ToastUtils.showToastMessage(getString(R.string.can_not_like_my_comment), false)
                    false
                } else {
                    // Runs in the fragment's lifecycleScope, not the view's, so a like request can
                    // outlive the view until the fragment itself is destroyed. The true that
                    // follows reports that the toggle was accepted.
                    lifecycleScope.launch { ToggleLikeCoroutine(this@UserStory, it)() }
                    true
                }
            } else {
                false
            }
        }
        (pagingAdapter as StoryAdapter).onReply = {
            val inHomePage = (parentFragment as? UserFragment)?.isInHomePage() ?: commentViewModel.isEditingReply
            commentViewModel.setReplyEditing(it, inHomePage)
            true
        }
        (pagingAdapter as StoryAdapter).onStoryClick = { story, _ ->
            val activity = requireActivity() as? MainActivity
            if (activity != null) {
                // Only CommentStory items with a non-null comment can open a video. Taps on other
                // stories do nothing.
                val comment = (story.story as? CommentStory)?.comment
                if (comment != null) {
                    val showIdCode = comment.showIdCode
                    val playIdCode = comment.playIdCode
                    // Used as a flag: it stays null unless a video was opened, which triggers the
                    // warning below.
                    var videoIntent: Unit? = null
                    // Both codes are needed to build the Episode. The name is left empty and the
                    // page is tagged as USER_PAGE.
                    if (showIdCode != null && playIdCode != null) {
                        val episode = Episode()
                        episode.showIdCode = showIdCode
                        episode.playIdCode = playIdCode
                        episode.episodeName = ""
                        activity.openVideo(episode.showIdCode, episode, Page(StatisticsPage.USER_PAGE))
                        videoIntent = Unit
                    }
                    videoIntent ?: Log.w(logTag, "invalid comment video info : ${comment.showIdCode}, ${comment.playIdCode}")
                }
            }
        }
    }

    override fun onAdapterDestroy(adapter: StoryAdapter) {
        (adapter as StoryAdapter).apply {
            // The base cleanup runs first. Then the four callbacks are nulled so the adapter keeps
            // no lambdas that capture this fragment.
            super.onAdapterDestroy(adapter)
            onStoryClick = null
            onUrlClicked = null
            onToggleLike = null
            onReply = null
        }
    }

}
