/*
 * Supplies the PlayerViewModel scoped to the dialog's owner activity, so the dialog gets the same
 * instance as other users of that activity. The owner must be a non-null FragmentActivity or the
 * cast throws.
 */
package app.dialog

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.selrevik.video.view.dialog.EpDownloadDialog
import com.selrevik.video.viewmodel.PlayerViewModel

class EpDownloadViewModelProvider(private val dialog: EpDownloadDialog) : Function0<PlayerViewModel> {
    override fun invoke(): PlayerViewModel {
        return ViewModelProvider(dialog.ownerActivity as FragmentActivity).get(PlayerViewModel::class.java)
    }
}
