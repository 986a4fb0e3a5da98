/*
 * Moves the dialog's view pager to the fixed page index whenever the clicked tab is tapped.
 */
package app.dialog

import android.view.View
import com.selrevik.video.view.dialog.EpSelectDialog

class EpSelectPageClickListener(private val dialog: EpSelectDialog, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.binding.viewPager.currentItem = position
    }
}
