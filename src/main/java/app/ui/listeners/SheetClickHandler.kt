/*
 * One click listener with three roles chosen by type: 0 toggles a region sheet's continent switch,
 * 1 puts a PageLoadingView into the loading state and runs a callback, and any other value passes
 * a Series to a FilterListAdapter callback. The casts on target and argument throw if they don't
 * match the chosen branch.
 */
package app.ui.listeners

import android.view.View
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.SheetsRegionBinding
import com.selrevik.video.ui.sheets.RegionSheet
import com.selrevik.video.view.PageLoadingView
import com.selrevik.video.view.adapter.filter.FilterListAdapter
import state.ContentState

internal class SheetClickHandler(
    private val type: Int,
    private val target: Any,
    private val argument: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val binding = target as SheetsRegionBinding
                val sheet = argument as RegionSheet
                binding.continentSwitch.isChecked = !binding.continentSwitch.isChecked
                // Only switching it on refreshes the sheet's selection. The global switch is left
                // off either way.
                if (binding.continentSwitch.isChecked) {
                    sheet.refreshSelection()
                }
                if (binding.globalSwitch.isChecked) {
                    binding.globalSwitch.isChecked = false
                }
            }
            1 -> {
                val view = target as PageLoadingView
                val listener = argument as () -> Unit
                // The loading state is set before the callback runs, so a state the callback sets
                // synchronously is not overwritten.
                view.setPage(ContentState.LOADING)
                listener.invoke()
            }
            else -> {
                val adapter = target as FilterListAdapter
                val item = argument as Series
                adapter.onSeriesClick?.invoke(item)
            }
        }
    }
}
