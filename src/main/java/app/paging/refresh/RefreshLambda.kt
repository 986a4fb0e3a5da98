package app.paging.refresh

import android.os.Parcelable
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.FSRefreshListBaseFragment
import com.selrevik.video.view.adapter.BasePagingAdapter

/**
 * Goes through the fragment's refresh rather than the adapter directly, unlike RetryLambda, which
 * calls the adapter's retry.
 */
class RefreshLambda(
    private val fragment: FSRefreshListBaseFragment<*, *, *, *, *>
) : () -> Unit {

    /**
     * Triggers a refresh of the fragment with its default arguments.
     */
    override fun invoke() {
        fragment.refreshData()
    }
}
