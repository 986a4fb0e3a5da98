/*
 * Recomputes the fragment's page state each time the paging adapter reports updated pages, reusing
 * the load states stored on the fragment.
 */
package app.paging.refresh

import android.os.Parcelable
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.FSRefreshListBaseFragment
import com.selrevik.video.view.adapter.BasePagingAdapter
import kotlinx.coroutines.flow.collectLatest

suspend fun FSRefreshListBaseFragment<*, *, *, *, *>.observePagesUpdated() {
    pagingAdapter.onPagesUpdatedFlow.collectLatest {
        // The fragment's loadStates stays null until a load state is stored, and page updates
        // arriving before then are skipped.
        loadStates?.let { states -> FSRefreshListBaseFragment.updatePageState(this, states) }
    }
}
