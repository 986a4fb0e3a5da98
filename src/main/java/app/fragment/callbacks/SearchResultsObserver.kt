/*
 * Collects the search view model's history flow; for each emitted ad list, AdListHandler shows the
 * ads in the ad view and sends one statistics report per ad.
 */
package app.fragment.callbacks

import app.concurrent.AppDispatchers
import app.ui2.SendAdStatistics
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.fragment.SearchFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// Collects the ad lists of the search view model, shows them and reports each ad
internal class SearchResultsObserver(private val fragment: SearchFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a still-running handler when a newer list arrives.
        fragment.viewModel.history.collectLatest(AdListHandler(fragment))
    }

    private class AdListHandler(private val fragment: SearchFragment) : suspend (ArrayList<Ad>) -> Unit {
        override suspend fun invoke(list: ArrayList<Ad>) {
            fragment.binding.adView.setAds(list)
            list.forEach { ad ->
                val id = ad.id.toString()
                if (id.isNotEmpty()) {
                    // Each report runs in its own scope on the IO context, so neither the view nor
                    // collectLatest cancels it; ads whose id string is empty are skipped.
                    CoroutineScope(AppDispatchers.ioContext).launch {
                        SendAdStatistics(id, "1", "", "1").send(this)
                    }
                }
            }
        }
    }
}
