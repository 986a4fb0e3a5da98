package app.fragment.callbacks

import com.selrevik.video.fragment.HistoryFragment
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.MultipleSelectAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter2

/**
 * Multi-select adapter callback for HistoryFragment.
 *
 * Switches the button text between "select all" and "unselect all".
 */
class AdapterCallback(
    private val fragment: HistoryFragment,
) : MultipleSelectAdapter.SelectionListener {
    override fun onSelectionChanged() {
        // The cast throws ClassCastException unless the paging adapter is a SearchListAdapter2.
        if ((fragment.getPagingAdapter() as SearchListAdapter2).isAllSelected()) {
            fragment.getBinding().e.text = fragment.getString(R.string.unselect_all)
        } else {
            fragment.getBinding().e.text = fragment.getString(R.string.select_all)
        }
    }

    /**
     * Clearing runs the same check as a change, so the label always follows the adapter's current
     * selection state.
     */
    override fun onSelectionCleared() {
        if ((fragment.getPagingAdapter() as SearchListAdapter2).isAllSelected()) {
            fragment.getBinding().e.text = fragment.getString(R.string.unselect_all)
        } else {
            fragment.getBinding().e.text = fragment.getString(R.string.select_all)
        }
    }
}
