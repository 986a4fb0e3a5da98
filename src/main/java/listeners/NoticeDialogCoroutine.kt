package listeners

import upnp.tasks.Framework
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.ol.R
import com.selrevik.video.view.dialog.ConfirmDialog
import app.paging.refresh.ContactHelper
import app.ui2.ConfigRepository

class NoticeDialogCoroutine(private val activity: MainActivity) {

    fun show() {
        // Touch the home view model before reading the notices
        activity.homeViewModel
        // Only the first notice is shown; with none, or no content, no dialog appears and
        // launchPopupAd is not called.
        val notice = ConfigRepository.notices.firstOrNull()
        val content = notice?.content
        if (notice == null || content == null)
            return
        val url = notice?.jumpUri
        // An empty jumpUri counts as no link.
        val hasUrl = (url?.length ?: 0) > 0

        val builder = ConfirmDialog.Builder()
        builder.message = content
        builder.confirmText = activity.getString(if (hasUrl) R.string.open_link else R.string.confirm)
        builder.cancelText = if (hasUrl) Framework.contextGetter().getString(R.string.cancel) else ""
        builder.confirmCallback = {
            if (hasUrl) {
                ContactHelper.openLink(activity, notice.jumpUri!!)
            }
            activity.launchPopupAd()
        }
        builder.dismissCallback = {
            activity.launchPopupAd()
        }
        val confirmDialog = builder.build()
        // Back press and outside taps cannot close the dialog.
        confirmDialog.isCancelable = false
        confirmDialog.show(activity.supportFragmentManager, null)
    }

}
