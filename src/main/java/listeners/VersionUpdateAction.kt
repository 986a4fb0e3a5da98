/*
 * A callable that starts an app update download. It first shows a toast for the update case, then
 * starts downloading the given version unless UpdateChecker is already downloading.
 */
package listeners

import com.selrevik.video.activity.SettingActivity
import com.selrevik.video.bean.parcel.VersionInfo
import com.selrevik.video.ol.R
import app.ui2.ToastUtils
import update.UpdateChecker

class VersionUpdateAction(
    private val activity: SettingActivity,
    private val info: VersionInfo
) : () -> Unit {

    override fun invoke() {
        val url = info.url
        val versionName = info.versionName
        if (info.isForceUpdate) {
            ToastUtils.showSuccessToast(R.string.upgrading_on_top)
        } else if (UpdateChecker.downloadedApk == null) {
            ToastUtils.showSuccessToast(R.string.upgrading_background)
        }

        val checker = UpdateChecker
        if (checker.downloading.not()) {
            checker.startDownload(url, versionName)
        }
    }
}
