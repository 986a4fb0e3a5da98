package app.fragment.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.fragment.FilterFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// When cat2 is null or changed, start the filter condition collector on the view lifecycle; then store cat2
internal class FilterCat2Observer(private val fragment: FilterFragment) : (Int?) -> Unit {
    private var collectorJob: Job? = null

    override fun invoke(cat2: Int?) {
        val currentCat2 = fragment.viewModel.selectedCat2
        // selectedCat2 still holds the previous value here, because it is stored only after this
        // comparison.
        if (cat2 == null || currentCat2 != cat2) {
            val state = Lifecycle.State.RESUMED
            if (state == Lifecycle.State.INITIALIZED || state == Lifecycle.State.DESTROYED) {
                throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
            }
            // The collector runs in the view's lifecycle scope, so it is cancelled when the view
            // is destroyed. Each change replaces the previous collector.
            collectorJob?.cancel()
            collectorJob = fragment.viewLifecycleOwner.lifecycleScope.launch(
                block = FilterRepeatCollector(fragment, state, fragment),
            )
        }
        if (cat2 != null) {
            fragment.viewModel.selectedCat2 = cat2
        }
    }
}
