/*
 * Holds the state of a comment screen with three paged lists: an episode's root comments, the
 * replies under one comment (detail) and a reply thread (dialogue). Each list is built by
 * flatMapLatest over a fresh Pager whenever its episode or comment changes. Sending, editing and
 * deleting start on CounterState channels. Their flows call the api, share results with shareIn,
 * then bump refreshTrigger, refreshKey or selectedCount. Those counters, with blockVersion and
 * reportCount, are combined into every list, so each change re-runs a mapLatest that inserts local
 * comments, swaps in commentsById items and hides reported, blocked and deleting ones. Page
 * sources write back: a first-page load clears the local sets and resets counters, and later pages
 * drop items already held locally.
 */
package com.selrevik.video.viewmodel

import app.concurrent.AppDispatchers
import app.concurrent.PagerFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertFooterItem
import androidx.paging.insertHeaderItem
import androidx.paging.map
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.CreateCommentResponse
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.ol.R
import com.tencent.mars.xlog.Log
import app.prefs.CommentPrefs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext
import app.playback.CommentLocation
import app.ui2.newlineToBr
import api.PagingSources
import app.util.CounterState
import java.util.LinkedHashSet
import com.selrevik.video.bean.netapi.response.CommentListResponse
import com.selrevik.video.repo.FlatPagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import network.ApiClient

/**
 * savedStateHandle supplies the reply targets and the detail state that are kept across process
 * recreation; each key is read once while the properties initialise.
 */
class CommentViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    var commentDetailType = MutableStateFlow(R.id.comment_detail)
    /**
     * Plain copy of isEditingReplyFlow; setReplyEditing writes both together.
     */
    var isEditingReply: Boolean = false

    /**
     * While true, rootPagingFlow drops its combined inputs, so no pager is built; turning false is
     * itself an emission and builds one.
     */
    var isLoading = MutableStateFlow(false)

    /**
     * Part of rootPagingFlow's input, so any change of value, to true or to false, builds a new
     * pager while isLoading is false; PagingLoadingCollector sets it back to false.
     */
    var hasPendingReload = MutableStateFlow(false)

    /**
     * The comments page's refresh (RouteClickListener 7): a flip of the toggle reloads the list
     * from its first page, as hasPendingReload does; refreshing stays true until that page is in.
     */
    val refreshToggle get() = hasPendingReload
    val refreshing = MutableStateFlow(false)
    /**
     * Change counter for the three list flows, which ignore its value and only react to changes.
     * It is incremented after each send, reset to 0 by a first-page load and set to
     * rootComments.size by CreateCommentCollector.
     */
    val refreshTrigger = MutableStateFlow(0)

    /**
     * Comments created here and not yet part of fetched pages. The list flows insert them as
     * header or footer items, and the page sources remove equal items from fetched pages so they
     * are not shown twice.
     */
    val rootComments = LinkedHashSet<EpComment>()
    val selectedCount = MutableStateFlow(0)
    /**
     * Comments whose deletion was requested; filterComments hides them until a first-page load of
     * the root or detail list clears the set, whether or not the delete call succeeded.
     */
    val selectedComments = LinkedHashSet<EpComment>()

    /**
     * Total published by the first page of the root list; recentComments adds it to selectedCount.
     */
    val commentCount = MutableStateFlow(0)

    /**
     * Restored from the '-' separated ids under "report_comment". The whole list is parsed before
     * addAll, so one unparsable entry, or an empty stored string (split yields one empty token),
     * leaves the set empty.
     */
    val reportedComments = LinkedHashSet<EpComment>().apply {
        try {
            val value = CommentPrefs.prefs.getString("report_comment", null)
            this.addAll(value?.split("-")?.map { EpComment(it.toLong()) }.orEmpty())
        } catch (e: Exception) {
        }
    }
    /**
     * Bumped by blockUser only when the user was newly added; its value serves only as a re-filter
     * signal.
     */
    val blockVersion = MutableStateFlow(0)
    /** Comments reported from this screen; like blockVersion, a change re-runs the paging filters. */
    val reportCount = MutableStateFlow(0)
    /**
     * Restored like reportedComments from "block_users"; each User is rebuilt from its id with
     * empty strings, the same shape filterComments builds for its lookup.
     */
    val blockedUsers = LinkedHashSet<User>().apply {
        try {
            val value = CommentPrefs.prefs.getString("block_users", null)
            this.addAll(value?.split("-")?.map { User(it.toInt(), "", "") }.orEmpty())
        } catch (e: Exception) {
        }
    }
    /**
     * Emits whenever any of the four counters changes; the list combines ignore the sum and use it
     * only as a signal. Example: blocking a user moves blockVersion from 0 to 1, and the root,
     * detail and dialogue lists all re-run their mapLatest.
     */
    private val recentComments = combine(
        selectedCount, commentCount,
        blockVersion, reportCount
    ) { sel, cnt, _, _ -> sel + cnt }

    /**
     * The user's own comment being edited; while it is set, simpleComment routes text into
     * editingMessage instead of sending a reply.
     */
    var updatingComment = CounterState<EpComment>(null)

    /**
     * New text for updatingComment; updateResult sends it once both are set and the text is not
     * blank.
     */
    var editingMessage = MutableStateFlow("")
    /**
     * Bumped after each update call, success or not, so the three list flows re-run.
     */
    val refreshKey = MutableStateFlow(0)


    /**
     * Items keyed by id that replace equal-id items in every list emission. It is filled with root
     * items that have local replies, emptied by a first-page reload of the root list, and loses
     * each deleted comment.
     */
    val commentsById = HashMap<Long, EpComment>()

    /**
     * Episode whose comments the root list shows; nothing loads until a non-null episode is
     * posted, and its playIdCode is also sent with root comments.
     */
    val episodeChannel = CounterState<Episode>(null)

    /**
     * Incremented by filterComments at most once per rebuilt list that hides something.
     */
    val commentCountLive = MutableLiveData(0)
    val commentCountData = commentCountLive

    /**
     * Incremented for each PagingData that rootPagingFlow emits.
     */
    val changeCount = MutableStateFlow(0)
    val changeCountFlow = changeCount

    /**
     * Updates only commentDetailStateFlow; the saved-state LiveData commentDetailState is a
     * separate holder.
     */
    fun setCommentDetailState(state: Int) {
        commentDetailStateFlow.value = state
    }

    /**
     * Returns true only if an edit was pending. Clearing both values means updateResult's combine
     * yields only dropped pairs until new text and a comment are set again.
     */
    fun clearUpdatingComment(): Boolean {
        if (updatingComment.current() != null) {
            editingMessage.value = ""
            updatingComment.post(null)
            return true
        } else {
            return false
        }
    }

    fun setUpdatingComment(comment: EpComment) {
        Log.d("CommentViewModel", "set updating comment : $comment")
        updatingComment.post(comment)
    }

    /**
     * Posting to detailCommentChannel selects the comment whose replies detailPagingFlow pages and
     * the default target of detailSendResult, so opening a reply builds a new detail pager.
     */
    fun setReplyEditing(epComment: EpComment, editing: Boolean) {
        this.isEditingReply = editing
        isEditingReplyFlow.value = editing
        detailCommentChannel.post(epComment)
    }
    fun setEditingMessage(message: String) {
        Log.d("CommentViewModel", "set updating comment message : $message")
        editingMessage.value = message
    }

    fun blockUser(user: User) {
        // add returns false for a user already in the set, which skips both the prefs write and
        // the re-filter.
        val success = blockedUsers.add(user)
        var valueReturned = false
        if (success) {
            val sharedPrefs = CommentPrefs.prefs
            // Persist the blocked user id into the "-" separated list, unless it is already stored
            run {
                // Example: with "12-34" stored, blocking 56 writes "12-34-56"; blocking 34 returns
                // from run and leaves the value unchanged.
                sharedPrefs.getString("block_users", null)?.let {
                    val blockUsersArray = it.split("-")
                    val index = blockUsersArray.indexOf(user.userId.toString())
                    if (index >= 0) {
                        return@run
                    }
                    val newArray = ArrayList<String>(blockUsersArray)
                    newArray.add(user.userId.toString())
                    sharedPrefs.putString("block_users", newArray.joinToString("-"))
                    valueReturned = true
                }

                // Reached only when nothing was stored yet (getString returned null), so the id
                // becomes the first entry.
                if (!valueReturned) {
                    sharedPrefs.putString("block_users", user.userId.toString())
                }
            }

            // Runs even when the id was already in prefs, since the in-memory set still changed.
            blockVersion.value = blockVersion.value + 1
        }
    }


    /**
     * Every emission that passes the isLoading filter builds a new Pager over CommentPageSource
     * with sortOrder false, and flatMapLatest cancels the previous one. Nothing removes repeats,
     * so a change of hasPendingReload, a new episode or isLoading returning to false each restarts
     * loading from the first page.
     */
    val rootPagingFlow = combine(
        hasPendingReload,
        episodeChannel.flow.filterNotNull(),
        isLoading
    ) { hasPendingReload, episode, isLoading ->
        Triple(hasPendingReload, episode, isLoading)
    }
        .filter { (_, _, isLoading) -> !isLoading }
        .map { (hasPendingReload, episode, _) -> hasPendingReload to episode }
        .flatMapLatest { pair ->
            PagerFactory.create { CommentPageSource(this@CommentViewModel, pair.second, false) }
                .flow
                .cachedIn(viewModelScope)
        }
        .flowOn(AppDispatchers.mainContextWithoutJob)
        .map { pagingData ->
            changeCount.value = changeCount.value + 1
            pagingData
        }
        .flowOn(AppDispatchers.mainContextWithoutJob)

    /**
     * Re-runs on each new PagingData and on each change of refreshTrigger, recentComments or
     * refreshKey. mapLatest applies the local changes to the latest PagingData, and cachedIn lets
     * collectors share the result.
     */
    val cachedPagingFlow = combine(
        rootPagingFlow,
        refreshTrigger,
        recentComments,
        refreshKey
    ) { pagingData, _, _, _ -> pagingData }
        .mapLatest { pagingData ->
            var data = pagingData
            if (rootComments.size > 0) {
                // rootComments iterates in insertion order, and each insertHeaderItem goes in
                // front of the earlier ones, so the newest local comment comes first: with [A, B]
                // the list starts B, A, then the server items.
                for (comment in rootComments) {
                    // comments without a root are shown on top, replies update their root item
                    if (comment.rootId == 0L) {
                        data = data.insertHeaderItem(item = comment)
                        continue
                    }
                    // A local reply leaves the list unchanged, but as pages are read it records
                    // its root item in commentsById under that item's id.
                    data = data.map { item ->
                        if (item.id == comment.rootId) {
                            commentsById[item.id] = item
                        }
                        item
                    }
                }
            }
            // Filtering runs after the header inserts, so a local comment that is reported,
            // blocked or being deleted is hidden too. Any id found in commentsById is then
            // replaced by the stored instance.
            filterComments(data).map { item -> commentsById[item.id] ?: item }
        }.cachedIn(viewModelScope)

    /**
     * Root-list reply target kept in SavedStateHandle; CreateCommentCollector clears it after a
     * successful send to it.
     */
    var referenceComment: MutableLiveData<EpComment> = savedStateHandle.getLiveData("reference_comment")

    var referenceCommentChannel = CounterState<EpComment>(null)

    /**
     * Each posted comment is sent with the episode's playIdCode and the reference id, 0 when no
     * reply target is set. mapLatest cancels a send still in flight when another arrives. Errors,
     * including a missing message or episode inside the try, yield an empty CreateCommentResponse.
     * refreshTrigger is bumped for every result before it is shared, and the ((comment,
     * reference), response) shape is what CreateCommentCollector unwraps.
     */
    val sendRootCommentState = referenceCommentChannel.flow.filterNotNull()
        .mapLatest { comment ->
            val reference = referenceComment.value
            // The reference is captured before the request so that CreateCommentCollector can
            // compare it with the current target afterwards.
            val pair = comment to reference
            val response = try {
                PagingSources.api.createComment(
                    comment.message!!,
                    episodeChannel.current()!!.playIdCode,
                    reference?.id ?: 0L
                )
            } catch (e: Exception) {
                Log.printErrStackTrace("CommentViewModel", e, "create root comment failed.")
                CreateCommentResponse()
            }
            pair to response
        }
        .flowOn(AppDispatchers.mainContextWithoutJob)
        .map { result ->
            refreshTrigger.value = refreshTrigger.value + 1
            result
        }
        .flowOn(AppDispatchers.mainContextWithoutJob)
        .shareIn(viewModelScope, SharingStarted.Eagerly, 0)


    /**
     * Holds the open detail comment: the root of the detail list, the fallback reply target, and
     * the object that CommentDetailListPageSource refreshes in place.
     */
    var detailCommentChannel = CounterState<EpComment>(null)

    var detailCommentFlow = detailCommentChannel.flow

    /**
     * Shared eagerly with no replay, so only collectors already subscribed see a posted comment.
     */
    var detailSendState = detailCommentFlow.shareIn(viewModelScope, SharingStarted.Eagerly, 0)


    /**
     * Bumped by CommentDetailListPageSource after it refreshes the detail comment in place, so
     * likeAction observers can re-read it.
     */
    var likeActionInput = MutableStateFlow(0)

    var likeAction = likeActionInput.mapLatest { it }

    var isEditingReplyFlow = MutableStateFlow(false)

    /**
     * 评论详情的过滤
     */
    val detailPagingFlow = combine(
        detailCommentFlow.filterNotNull().flatMapLatest { comment ->
            PagerFactory.create { CommentDetailListPageSource(comment, this@CommentViewModel) }
                .flow
                .cachedIn(viewModelScope)
        },
        refreshTrigger,
        recentComments,
        refreshKey
    ) { pagingData, _, _, _ -> pagingData }
        .mapLatest { pagingData ->
            var data = pagingData
            if (rootComments.size > 0) {
                for (comment in rootComments) {
                    val detailComment = detailCommentChannel.current()
                    // Only local replies whose rootId is the open detail comment's id are
                    // inserted, newest first.
                    if (detailComment != null && comment.rootId == detailComment.id) {
                        data = data.insertHeaderItem(item = comment)
                    }
                }
            }
            filterComments(data).map { item -> commentsById[item.id] ?: item }
        }
        .cachedIn(viewModelScope)

    /**
     * Detail reply target kept in SavedStateHandle under its own key.
     */
    var referenceDetailComment: MutableLiveData<EpComment> = savedStateHandle.getLiveData("reference_comment_in_detail")
    var detailReferenceChannel = CounterState<EpComment>(null)

    /**
     * A reply goes to referenceDetailComment, else to the open detail comment; with neither,
     * (null, empty response) is emitted without a request. The episode code is sent empty, and
     * refreshTrigger is bumped for every result. Unlike the root send, this emits (reference,
     * response).
     */
    val detailSendResult = detailReferenceChannel.flow.filterNotNull()
        .mapLatest { comment ->
            val reference = referenceDetailComment.value ?: detailCommentChannel.current()
                ?: return@mapLatest null to CreateCommentResponse()
            val response = try {
                PagingSources.api.createComment(comment.message!!, "", reference.id)
            } catch (e: Exception) {
                Log.printErrStackTrace("CommentViewModel", e, "sending detail comment failed.")
                CreateCommentResponse()
            }
            reference to response
        }
        .flowOn(AppDispatchers.mainContextWithoutJob)
        .map { result ->
            refreshTrigger.value = refreshTrigger.value + 1
            result
        }
        .flowOn(AppDispatchers.mainContextWithoutJob)
        .shareIn(viewModelScope, SharingStarted.Eagerly, 0)

    val selectedCommentChannel = CounterState<EpComment>(null)
    /**
     * A comment posted on this channel is marked deleted here (the lists hide it), then deleted on
     * the server; the collectors read the (comment, response) pair.
     */
    val selectedSendResult = selectedCommentChannel.flow.filterNotNull()
        .mapLatest { comment ->
            selectedComments.add(comment)
            // Updating the count re-runs every list through recentComments, hiding the comment
            // before the server call returns. A new post cancels a delete still in flight.
            selectedCount.value = selectedComments.size
            comment
        }
        .mapLatest { comment -> DeleteCommentCoroutine()(comment) }
        .flowOn(AppDispatchers.mainContextWithoutJob)
        .map { result ->
            commentsById.remove(result.first.id)
            result
        }
        .flowOn(AppDispatchers.mainContextWithoutJob)
        .shareIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * Fires when editingMessage is not blank and updatingComment is set. Pairs are dropped before
     * distinctUntilChanged, so the same text for the same comment id is sent only once in a row,
     * even if the edit was cleared and set again in between.
     */
    val updateResult = combine(
        editingMessage,
        updatingComment.flow
    ) { message, comment -> message to comment }
        .mapNotNull { (message, comment) ->
            if (message.isNotBlank() && comment != null) message to comment else null
        }
        .distinctUntilChanged { old, new ->
            old.first == new.first && old.second.id == new.second.id
        }
        .mapLatest { pair ->
            clearUpdatingComment()
            // The edit state was cleared just before this request, so a failed update leaves
            // nothing pending; refreshKey is then bumped for either outcome.
            val response = try {
                PagingSources.api.updateComment(pair.first, pair.second.id)
            } catch (e: Exception) {
                Log.printErrStackTrace("CommentViewModel", e, "update comment failed.")
                BaseResponse()
            }
            pair to response
        }
        .flowOn(AppDispatchers.mainContextWithoutJob)
        .map { result ->
            refreshKey.value = refreshKey.value + 1
            result
        }
        .flowOn(AppDispatchers.mainContextWithoutJob)
        .shareIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * Comment whose reply thread the dialogue list shows and the fallback target of
     * dialogueSendResult.
     */
    var dialogueCommentChannel = CounterState<EpComment>(null)
    var dialogueFlow = dialogueCommentChannel.flow
    var dialogueSendState = dialogueFlow
        .shareIn(viewModelScope, SharingStarted.Eagerly, 0)


    /**
     * Built like the detail list, but over CommentDialoguePageSource. Local comments that share
     * the dialogue comment's parentId are appended as footers, after the server items and in the
     * order they were created.
     */
    val dialogueCommentFlow = combine(
        dialogueFlow.filterNotNull().flatMapLatest { comment ->
            PagerFactory.create { CommentDialoguePageSource(comment, this@CommentViewModel) }
                .flow
                .cachedIn(viewModelScope)
        },
        refreshTrigger,
        refreshKey,
        recentComments
    ) { pagingData, _, _, _ -> pagingData }
        .mapLatest { pagingData ->
            var data = pagingData
            if (rootComments.size > 0) {
                for (comment in rootComments) {
                    val dialogueComment = dialogueCommentChannel.current()
                    if (dialogueComment != null && comment.parentId == dialogueComment.parentId) {
                        data = data.insertFooterItem(item = comment)
                    }
                }
            }
            filterComments(data).map { item -> commentsById[item.id] ?: item }
        }
        .cachedIn(viewModelScope)

    /**
     * Dialogue reply target kept in SavedStateHandle under its own key.
     */
    var referenceDialogueComment: MutableLiveData<EpComment> = savedStateHandle.getLiveData("reference_comment_in_dialogue")
    var dialogueReferenceChannel = CounterState<EpComment>(null)

    /**
     * Text sent from the comment dialogue: blank text sends nothing; while an own comment is being
     * edited it becomes that comment's new message, otherwise it goes out as a reply
     * (dialogueSendResult).
     */
    fun simpleComment(text: String) {
        // Empty or whitespace-only text returns here; otherwise the trimmed text goes through
        // newlineToBr before use.
        val message = text.trim().takeIf { it.isNotEmpty() }?.newlineToBr() ?: return
        // An edit in progress takes precedence over replying.
        if (updatingComment.current() != null) {
            setEditingMessage(message)
        } else {
            dialogueReferenceChannel.post(EpComment().apply { this.message = message })
        }
    }

    /**
     * Mirrors detailSendResult, with referenceDialogueComment or the open dialogue comment as the
     * target.
     */
    val dialogueSendResult = dialogueReferenceChannel.flow.filterNotNull()
        .mapLatest { comment ->
            val reference = referenceDialogueComment.value ?: dialogueCommentChannel.current()
                ?: return@mapLatest null to CreateCommentResponse()
            val response = try {
                PagingSources.api.createComment(comment.message!!, "", reference.id)
            } catch (e: Exception) {
                Log.printErrStackTrace("CommentViewModel", e, "sending dialogue comment failed.")
                CreateCommentResponse()
            }
            reference to response
        }
        .flowOn(AppDispatchers.mainContextWithoutJob)
        .map { result ->
            refreshTrigger.value = refreshTrigger.value + 1
            result
        }
        .flowOn(AppDispatchers.mainContextWithoutJob)
        .shareIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * Starts at -1; the filter in scrollPosition keeps negative values, including this start
     * value, from reaching collectors.
     */
    val scrollPositionFlow = MutableStateFlow(-1)

    val scrollPosition =
        scrollPositionFlow
            .mapLatest { it }
            .filter { it >= 0 }
            .shareIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * Defaults to 5 when the saved state has no value; commentDetailStateFlow starts at the same
     * 5.
     */
    var commentDetailState: MutableLiveData<Int> = savedStateHandle.getLiveData("comment_detail_state", 5)
    val commentDetailStateFlow = MutableStateFlow(5)

    val commentDetailStateStream =
        commentDetailStateFlow
            .mapLatest { it }
            .shareIn(viewModelScope, SharingStarted.Eagerly, 0)

    val distinctCountLive = MutableLiveData(0)
    val distinctCount: LiveData<Int> = distinctCountLive.distinctUntilChanged()

    /**
     * Carries (actionId, location) pairs from navigate to navigateState collectors; with no
     * replay, only current collectors receive them.
     */
    val navigateChannel = CounterState<Pair<Int, CommentLocation>>(null)
    val navigateState = navigateChannel.flow
        .shareIn(viewModelScope, SharingStarted.Eagerly, 0)

    // Hides reported comments, comments of blocked users and removed comments
    private fun filterComments(data: PagingData<EpComment>): PagingData<EpComment> {
        // One flag per call, so commentCountLive rises by at most one per rebuilt PagingData:
        // three blocked comments on one page still add 1. The filters are lazy, so the increment
        // happens as pages are read, not when this function returns. value!! relies on the initial
        // 0.
        var removed = false
        fun markRemoved() {
            if (!removed) {
                removed = true
                commentCountLive.postValue(commentCountLive.value!! + 1)
            }
        }
        val filtered = data
            .filter { comment ->
                val keep = !reportedComments.contains(comment)
                if (!keep) markRemoved()
                keep
            }
            .filter { comment ->
                val keep = !blockedUsers.contains(User(comment.memberId.toInt(), "", ""))
                if (!keep) markRemoved()
                keep
            }
            .filter { comment ->
                val keep = !selectedComments.contains(comment)
                if (!keep) markRemoved()
                keep
            }
        return filtered
    }

    fun getDetailComment(): EpComment? {
        return detailCommentChannel.current()
    }

    fun navigate(actionId: Int, navigate: CommentLocation) {
        navigateChannel.post(actionId to navigate)
    }

    /**
     * Whether the signed-in user is blacklisted; set when the user info arrives.
     */
    val blackState = MutableStateFlow(false)

    fun setIsBlack(isBlack: Boolean) {
        blackState.value = isBlack
    }

    companion object {
        /**
         * Runs the call on the IO context. Errors are logged and swallowed, and the response is
         * only logged, so callers get no result.
         */
        suspend fun likeComment(
            commentId: Long,
            like: Int
        ) {
            withContext(AppDispatchers.ioContextWithoutJob) {
                try {
                    val response = PagingSources.api.likeComment(commentId, like)
                    Log.i("CommentViewModel", "like comment : $commentId, response : $response")
                } catch (e: Exception) {
                    Log.printErrStackTrace("CommentViewModel", e, "like comment failed.")
                }
            }
        }
    }

    /**
     * Loads one episode's root comments, 20 per page, and keeps the view model's local state in
     * step with reloads.
     */
    class CommentPageSource(
        private val viewModel: CommentViewModel,
        private val episode: Episode,
        private val sortOrder: Boolean,
    ) :
        FlatPagingSource<EpComment, CommentListResponse>() {
        override suspend fun fetchPage(cursor: String): CommentListResponse {
            // An empty cursor marks a first page, that is a fresh load or a reload. Local
            // comments, stored items and pending deletes are dropped, and the counters are reset.
            if (cursor.isEmpty()) {
                // clear current data to refresh
                viewModel.rootComments.clear()
                viewModel.commentsById.clear()
                viewModel.refreshTrigger.value = 0

                viewModel.selectedComments.clear()
                viewModel.selectedCount.value = 0
            }

            val response = ApiClient.api.getComments(
                episode.playIdCode,
                if (sortOrder) 1 else 0,
                0L,
                cursor,
                20,
            )
            // Only a successful response with a list publishes the count and is de-duplicated.
            // removeAll runs only when the list is a MutableList; on the first page rootComments
            // was just cleared, so it matters only for later pages. Its result is only logged.
            response.takeIf {
                it.isSucceed && it.list != null
            }?.also {
                if (cursor.isEmpty()) {
                    // publish the total comment count on the first page
                    viewModel.commentCount.value = it.commentCount
                }

                // remove duplicated items
                Log.d(
                    "CommentViewModel",
                    "remove comment sent : ${(response.list as? MutableList<EpComment>)?.removeAll(viewModel.rootComments)}"
                )
            }

            return response
        }
    }

    /**
     * Loads the replies identified by the comment's rootId and parentId, 20 per page; on a first
     * page it resets no view model state.
     */
    class CommentDialoguePageSource(
        private val comment: EpComment,
        private val viewModel: CommentViewModel,
    ) :
        FlatPagingSource<EpComment, CommentListResponse>() {
        override suspend fun fetchPage(cursor: String): CommentListResponse {
            val response = ApiClient.api.getCommentReplies(
                comment.rootId,
                comment.parentId,
                cursor,
                20,
            )
            response.takeIf {
                it.isSucceed
            }?.list
            // Local comments are removed from the page whether or not the response succeeded, as
            // long as the list is a MutableList.
            val list = response.list as? MutableList<EpComment>

            // remove duplicated items
            Log.d("CommentViewModel", "remove comment dialogue sent size : ${list?.removeAll(viewModel.rootComments)}")

            return response
        }
    }

    /**
     * Loads the replies under one comment, 20 per page, and refreshes the open detail comment from
     * each response.
     */
    class CommentDetailListPageSource(
        private val comment: EpComment,
        private val viewModel: CommentViewModel,
    ) :
        FlatPagingSource<EpComment, CommentListResponse>() {
        override suspend fun fetchPage(cursor: String): CommentListResponse {
            // A first page drops only the local replies to this comment, keeping local comments of
            // other threads, and resets the trigger and the pending deletes.
            if (cursor.isEmpty()) {
                // clear current data to refresh
                viewModel.rootComments.removeAll { it.rootId == comment.id }
                viewModel.refreshTrigger.value = 0

                viewModel.selectedComments.clear()
                viewModel.selectedCount.value = 0
            }

            val response = ApiClient.api.getCommentDetail(
                comment.id,
                cursor,
                20,
            )
            response.takeIf {
                it.isSucceed
            }?.list
            val list = response.list as? MutableList<EpComment>

            // remove duplicated items
            Log.d("CommentViewModel", "remove comment detail sent size : ${list?.removeAll(viewModel.rootComments)}")

            // update target comment with the latest data
            response.comment?.also {
                // The fresh copy is applied with update to whichever detail comment is current,
                // which can differ from this source's comment if another was posted meanwhile;
                // likeActionInput then signals the change.
                viewModel.detailCommentChannel.current()?.also { detailComment ->
                    detailComment.update(it)
                }

                viewModel.likeActionInput.value += 1
            }

            return response
        }
    }

    /**
     * Always returns the comment paired with a response; a thrown error becomes a default
     * BaseResponse, so callers check the response instead of catching.
     */
    class DeleteCommentCoroutine {
        suspend operator fun invoke(comment: EpComment): Pair<EpComment, BaseResponse> {
            return try {
                val response = ApiClient.api.deleteComment(comment.id)
                Log.i("CommentViewModel", "delete comment : ${comment.id}, response : $response")
                Pair(comment, response)
            } catch (e: Exception) {
                Log.printErrStackTrace("CommentViewModel", e, "delete comment failed.")
                Pair(comment, BaseResponse())
            }
        }
    }

    /**
     * Turns a send result of shape ((T, reference), response) into (T, response) for the wrapped
     * collector, applying a successful creation to the view model first.
     */
    class CreateCommentCollector<T>(
        private val collector: FlowCollector<Pair<T, CreateCommentResponse>>,
        private val viewModel: CommentViewModel,
    ) :
        FlowCollector<Pair<Pair<T, EpComment?>, CreateCommentResponse>> {
        override suspend fun emit(value: Pair<Pair<T, EpComment?>, CreateCommentResponse>) {
            if (value.second.isSucceed) {
                // clear reference comment only when successful created
                if (value.first.second != null && value.first.second == viewModel.referenceComment.value) {
                    viewModel.referenceComment.value = null
                }

                // insert created comment to current dataset on success
                value.second.entity?.also {
                    viewModel.rootComments.add(it)

                    // refreshTrigger takes the new size of rootComments, so when that changes the
                    // value the list flows re-run and insert the created comment.
                    viewModel.refreshTrigger.value = viewModel.rootComments.size
                }
            }

            // Forwarded for failures too; the response tells the outcome.
            collector.emit(Pair(value.first.first, value.second))
        }
    }

    /**
     * Routes every PagingData of the wrapped flow through PagingLoadingCollector.
     */
    class PagingDataFlow(
        private val flow: Flow<PagingData<EpComment>>,
        private val viewModel: CommentViewModel,
    ) :
        Flow<PagingData<EpComment>> {
        override suspend fun collect(collector: FlowCollector<PagingData<EpComment>>) {
            flow.collect(PagingLoadingCollector(collector, viewModel))
        }
    }

    class PagingLoadingCollector(
        private val collector: FlowCollector<PagingData<EpComment>>,
        private val viewModel: CommentViewModel,
    ) :
        FlowCollector<PagingData<EpComment>> {
        override suspend fun emit(value: PagingData<EpComment>) {
            // reloading is finished after paging source data has been collected
            viewModel.hasPendingReload.value = false
            viewModel.refreshing.value = false

            collector.emit(value)
        }
    }

    /**
     * Projects a flow of (anything, (episode, flag)) pairs to their second part through
     * PairSecondCollector.
     */
    class PairSecondFlow(private val flow: Flow<Pair<*, Pair<Episode, Boolean>>>) : Flow<Pair<Episode, Boolean>> {
        override suspend fun collect(collector: FlowCollector<Pair<Episode, Boolean>>) {
            flow.collect(PairSecondCollector(collector))
        }
    }

    class PairSecondCollector(private val collector: FlowCollector<Pair<Episode, Boolean>>) :
        FlowCollector<Pair<*, Pair<Episode, Boolean>>> {
        override suspend fun emit(value: Pair<*, Pair<Episode, Boolean>>) {
            collector.emit(value.second)
        }
    }
}
