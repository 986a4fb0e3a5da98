package listeners

import app.ui2.ToastUtils
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.VersionInfo
import com.selrevik.video.ol.R
import update.UpdateChecker

/**
 * The confirm action of the main screen's update dialog: starts the download of [info]'s APK
 * (the installer opens when it is done), as the settings page's VersionUpdateAction does.
 */
class UpdateCheckAction(
    private val activity: MainActivity,
    private val info: VersionInfo
) : () -> Unit {

    override fun invoke() {
        if (info.isForceUpdate) {
            ToastUtils.showSuccessToast(R.string.upgrading_on_top)
        } else if (UpdateChecker.downloadedApk == null) {
            ToastUtils.showSuccessToast(R.string.upgrading_background)
        }
        if (!UpdateChecker.downloading) {
            UpdateChecker.startDownload(info.url, info.versionName)
        }
    }
}
