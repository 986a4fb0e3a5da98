/*
 * Scrolls the sheet's continent list so the given position sits half the list's height below its
 * start edge.
 */
package app.ui.listeners

import com.selrevik.video.ui.sheets.RegionSheet

internal class ScrollToPositionTask(
    private val sheet: RegionSheet,
    private val position: Int,
) : Runnable {
    override fun run() {
        sheet.continentLayoutManger.scrollToPositionWithOffset(position, sheet.binding.continentList.height / 2)
    }
}
