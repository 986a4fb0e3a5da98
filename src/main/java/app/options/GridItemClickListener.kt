/*
 * Sends a click to one of three targets chosen by variant: an options-sheet grid item, a bottom
 * select dialog item, or an episode download entry. The OptionsAdapter constructor fixes variant
 * 0, and the other public constructor takes the variant from the caller.
 */
package app.options

import android.view.View
import app.ui.touch.DownloadDialogHelper
import com.maxkeppeler.sheets.options.OptionsAdapter
import com.maxkeppeler.sheets.options.databinding.SheetsOptionsGridItemBinding
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.view.dialog.BottomSelectDialog
import com.selrevik.video.view.dialog.EpDownloadCallback
import com.selrevik.video.view.dialog.EpDownloadFragment

/**
 * Click listener for option grid items and for the select items of the bottom dialogs.
 */
class GridItemClickListener private constructor(
    private val owner: Any,
    private val position: Int,
    private val data: Any?,
    private val variant: Int
) : View.OnClickListener {

    /**
     * Here data comes before position, which is the reverse of the primary constructor. For
     * variant 1 the owner must be a BottomSelectDialog, and for any variant other than 0 or 1 an
     * EpDownloadFragment, or the cast in onClick throws.
     */
    constructor(
        listener: View.OnCreateContextMenuListener,
        data: Any?,
        position: Int,
        variant: Int
    ) : this(listener, position, data, variant)

    constructor(
        adapter: OptionsAdapter,
        position: Int,
        data: SheetsOptionsGridItemBinding
    ) : this(adapter, position, data, 0)

    override fun onClick(view: View) {
        when (variant) {
            // Passes the binding's title, subtitle, icon and container views with the position to
            // the adapter's d.
            0 -> {
                (owner as OptionsAdapter).d(
                    position,
                    (data as SheetsOptionsGridItemBinding).title,
                    data.subtitle,
                    data.icon,
                    data.optionContainer
                )
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val bottomSelectDialog = owner as BottomSelectDialog<Any>
                val item = data
                val viewType = BottomSelectDialog.SelectItemView.VIEW_TYPE
                // With no onSelected listener the click does nothing, not even dismiss. Clicking
                // the already selected item only dismisses the dialog; otherwise the listener gets
                // the position and the item, which must be non-null.
                bottomSelectDialog.onSelected?.let { listener ->
                    if (item == bottomSelectDialog.selectedItem) {
                        bottomSelectDialog.dismiss()
                    } else {
                        listener.onSelected(position, item!!)
                        bottomSelectDialog.dismiss()
                    }
                }
            }

            else -> {
                val epDownloadFragment = owner as EpDownloadFragment
                val ep = data as Episode
                val viewType = EpDownloadFragment.SelectItemView.VIEW_TYPE
                // Both the download helper value and the view model's info must be set, since a
                // null info throws on the non-null assertion.
                val downloadDialogHelper = epDownloadFragment.downloadHelper.value as DownloadDialogHelper
                val currentSeries = epDownloadFragment.getViewModel().info.value!!
                downloadDialogHelper.onDownloadClicked(
                    ep, currentSeries as Series, EpDownloadCallback(epDownloadFragment, position)
                )
            }
        }
    }
}
