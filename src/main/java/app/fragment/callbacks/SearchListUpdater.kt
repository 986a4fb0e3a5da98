package app.fragment.callbacks

import com.selrevik.video.fragment.SearchFragment

// Submits the received list to the fragment's adapter and redraws it
internal class SearchListUpdater(private val fragment: SearchFragment) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // This cast is unchecked, so a wrong element type only fails when items are read.
        @Suppress("UNCHECKED_CAST")
        val list = data as List<Nothing>?
        fragment.hotAdapter.submitList(list)
        fragment.hotAdapter.notifyDataSetChanged()
    }
}
