package app.listener

import android.app.Dialog
import app.prefs.SettingPref
import com.selrevik.video.activity.WebViewActivity
import com.selrevik.video.ol.R
import network.ApiClient

/**
 * Opens the page of a link in the agreement sentence: index 0 is the user agreement, 1 the privacy
 * policy. The pages are on the app's server.
 */
class LoginLinkClickListener(
    private val userAgreementText: String,
    private val privacyPolicyText: String,
    private val dialog: Dialog
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val context = dialog.context
        val base = SettingPref.prefs.getString(ApiClient.BASE_URL_KEY, null) ?: return
        val (path, title) = if (index == 0) {
            context.getString(R.string.user_agreement_path) to userAgreementText
        } else {
            context.getString(R.string.privacy_policy_path) to privacyPolicyText
        }
        WebViewActivity.start(context, base.trimEnd('/') + "/" + path, title)
    }
}
