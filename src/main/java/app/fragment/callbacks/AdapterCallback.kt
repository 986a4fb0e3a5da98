/*
 * Keeps the select-all button label in step with the paging adapter's selection. Both selection
 * callbacks ask the adapter whether every item is selected and show the unselect-all string if so,
 * otherwise select-all.
 */
package app.fragment.callbacks

import com.selrevik.video.fragment.HistoryFragment
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.MultipleSelectAdapter

/**
 * Multi-select adapter callback for HistoryFragment.
 *
 * Switches the button text between "select all" and "unselect all".
 */
class AdapterCallback(
    private val fragment: HistoryFragment,
) : MultipleSelectAdapter.SelectionListener {
    override fun onSelectionChanged() {
        if (fragment.pagingAdapter.isAllSelected()) {
            fragment.pageBinding.btnSelectAll.text = fragment.getString(R.string.unselect_all)
        } else {
            fragment.pageBinding.btnSelectAll.text = fragment.getString(R.string.select_all)
        }
    }

    /**
     * Clearing runs the same all-selected check instead of assuming nothing is left selected, so
     * the label follows the adapter's real state.
     */
    override fun onSelectionCleared() {
        if (fragment.pagingAdapter.isAllSelected()) {
            fragment.pageBinding.btnSelectAll.text = fragment.getString(R.string.unselect_all)
        } else {
            fragment.pageBinding.btnSelectAll.text = fragment.getString(R.string.select_all)
        }
    }
}
