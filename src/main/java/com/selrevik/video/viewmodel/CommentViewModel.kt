package com.selrevik.video.viewmodel

import androidx.paging.PagingData
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.CommentListResponse
import com.selrevik.video.bean.netapi.response.CreateCommentResponse
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.repo.FlatPagingSource
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import network.ApiClient

class CommentViewModel {
    class CommentPageSource(
        private val viewModel: CommentViewModel,
        private val episode: Episode,
        private val sortOrder: Boolean,
    ) :
        FlatPagingSource<EpComment, CommentListResponse>(null) {
        override suspend fun fetchPage(cursor: String): CommentListResponse {
            // An empty cursor marks the first page, so locally added comments and the selection
            // are reset before fetching; later pages keep them.
            if (cursor.isEmpty()) {
                // clear current data to refresh
                viewModel.rootComments.clear()
                viewModel.refreshTrigger.value = 0

                viewModel.selectedComments.clear()
                viewModel.selectedCount.value = 0
            }

            // true asks the server for sort mode 1, false for 0; pages hold 20 items.
            val response = ApiClient.api.getComments(
                episode.playIdCode,
                if (sortOrder) 1 else 0,
                0L,
                cursor,
                20,
            )
            // Count and de-duplication apply only to a successful response that carries a list.
            response.takeIf {
                it.isSucceed && it.list != null
            }?.also {
                if (cursor.isEmpty()) {
                    // publish the total comment count on the first page
                    viewModel.pendingPositionFlow.value = it.commentCount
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

    class CommentDialoguePageSource(
        private val comment: EpComment,
        private val viewModel: CommentViewModel,
    ) :
        FlatPagingSource<EpComment, CommentListResponse>(null) {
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
            // Null when the response has no list; removeAll is then skipped.
            val list = response.list as? MutableList<EpComment>

            // remove duplicated items
            Log.d("CommentViewModel", "remove comment dialogue sent size : ${list?.removeAll(viewModel.rootComments)}")

            return response
        }
    }

    class CommentDetailListPageSource(
        private val comment: EpComment,
        private val viewModel: CommentViewModel,
    ) :
        FlatPagingSource<EpComment, CommentListResponse>(null) {
        override suspend fun fetchPage(cursor: String): CommentListResponse {
            if (cursor.isEmpty()) {
                // clear current data to refresh
                viewModel.rootComments.clear()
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
                // Skipped when there is no current detail comment, but the like counter below
                // still advances.
                viewModel.detailCommentChannel.current()?.also { detailComment ->
                    detailComment.update(it)
                }

                // Incremented so the value always changes and observers see the refreshed comment.
                viewModel.likeActionInput.value += 1
            }

            return response
        }
    }

    class DeleteCommentCoroutine {
        suspend operator fun invoke(comment: EpComment): Pair<EpComment, BaseResponse> {
            // Failures are not rethrown; a default BaseResponse still pairs with the comment so
            // the caller knows which one failed.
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
                    // Kept in rootComments so later pages drop the same comment through removeAll
                    // instead of showing it twice.
                    viewModel.rootComments.add(it)

                    // Set to the list size so each insertion changes the value; a refresh resets
                    // it to 0.
                    viewModel.refreshTrigger.value = viewModel.rootComments.size
                }
            }

            // Always forwarded, success or not, with the caller's own tag in place of the
            // reference comment.
            collector.emit(Pair(value.first.first, value.second))
        }
    }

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
        /**
         * Every PagingData emission, including later ones, clears the pending-reload flag before
         * passing data on.
         */
        override suspend fun emit(value: PagingData<EpComment>) {
            // reloading is finished after paging source data has been collected
            viewModel.hasPendingReload.value = false

            collector.emit(value)
        }
    }

    /**
     * Drops the first element of each pair, forwarding only the episode and sort order.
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
