/*
 * Scrolls a refresh-list fragment's list back to its first item, and does nothing once the
 * fragment's view is destroyed.
 */
package app.paging.refresh

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.selrevik.video.FSRefreshListBaseFragment
import com.selrevik.video.view.adapter.BasePagingAdapter

suspend fun FSRefreshListBaseFragment<*, *, *, *, *>.scrollToTop() {
    if (!isViewDestroyed) recyclerView.scrollToPosition(0)
}
