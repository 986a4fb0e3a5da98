package app.fragment.callbacks

import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.view.adapter.MultipleSelectAdapter

/**
 * Keeps the favorites page's select-all label in step with the adapter's selection.
 */
class SelectAllListener(private val fragment: FavoriteFragment) : MultipleSelectAdapter.SelectionListener {
    override fun onSelectionChanged() {
        fragment.pageBinding.isAllSelected = fragment.pagingAdapter.isAllSelected()
    }

    override fun onSelectionCleared() {
        fragment.pageBinding.isAllSelected = fragment.pagingAdapter.isAllSelected()
    }
}
