/*
 * Supplies the PlayerViewModel scoped to the dialog's owner activity. The owner must be a non-null
 * FragmentActivity or the cast throws.
 */
package app.dialog

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.selrevik.video.view.dialog.EpSelectDialog
import com.selrevik.video.viewmodel.PlayerViewModel

class EpSelectViewModelProvider(private val dialog: EpSelectDialog) : Function0<PlayerViewModel> {
    override fun invoke(): PlayerViewModel {
        return ViewModelProvider(dialog.ownerActivity as FragmentActivity).get(PlayerViewModel::class.java)
    }
}
