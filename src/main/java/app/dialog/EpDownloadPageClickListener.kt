/*
 * Moves the dialog's view pager to the page index fixed at construction whenever the clicked view
 * is tapped.
 */
package app.dialog

import android.view.View
import com.selrevik.video.view.dialog.EpDownloadDialog

class EpDownloadPageClickListener(private val dialog: EpDownloadDialog, private val position: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.binding.viewPager.currentItem = position
    }
}
