/*
 * Wraps a fragment as a no-argument function that asks its paging adapter to retry failed page
 * loads when invoked.
 */
package app.paging.refresh

import android.os.Parcelable
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.FSRefreshListBaseFragment
import com.selrevik.video.view.adapter.BasePagingAdapter

class RetryLambda(
    private val fragment: FSRefreshListBaseFragment<*, *, *, *, *>
) : () -> Unit {

    /**
     * Retries failed page loads of the fragment's adapter.
     */
    override fun invoke() {
        // The adapter is read from the fragment at each call, not when this is built.
        fragment.pagingAdapter.retry()
    }
}
