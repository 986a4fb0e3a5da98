/*
 * Copies the given text through ContactHelper with the detail fragment's context; requireContext
 * throws if the fragment is detached.
 */
package app.episode.ui

import app.paging.refresh.ContactHelper
import com.selrevik.video.fragment.home.EpisodeCommentDetail

class EpisodeCommentDetailCopyLambda(private val detail: EpisodeCommentDetail) : (String) -> Unit {
    override fun invoke(text: String) {
        ContactHelper.copy(detail.requireContext(), text)
    }
}
