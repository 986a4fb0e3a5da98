package app.listener

import android.content.DialogInterface
import app.prefs.SessionPref
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.fragment.login.EmailLoginSheetDialog

/**
 * When the login sheet closes with the user signed in, a scanned login that waited for the sign-in
 * (MainActivity.handleScanLoginResult parks its ids on the home view model) is sent now.
 */
class DismissListener(private val dialog: EmailLoginSheetDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(d: DialogInterface) {
        val activity = dialog.activity as? MainActivity ?: return
        if (!SessionPref.isLoggedIn()) return
        val viewModel = activity.homeViewModel
        val codeId = viewModel.pendingCodeId ?: return
        val marketId = viewModel.pendingMarketId ?: return
        val deviceId = viewModel.pendingDeviceId ?: return
        activity.handleScanLoginResult(null, codeId, marketId, deviceId)
    }
}
