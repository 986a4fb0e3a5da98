/*
 * Watches two update-checker flows for the main activity: version results that may raise an update
 * dialog, and downloaded APK files to install. start() is an extension on CoroutineScope, so both
 * collectors run as child coroutines of the caller's scope and end when it is cancelled.
 * collectLatest abandons work on an older emission once a newer one arrives.
 */
package listeners

import androidx.lifecycle.lifecycleScope
import core.AppContext
import app.util.StringUtils
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.ol.R
import com.selrevik.video.util.PackageManager
import com.selrevik.video.view.dialog.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resource.Resource.Success
import update.UpdateChecker
import upnp.tasks.Framework

class MainActivityStartupJob(private val activity: MainActivity) {

    suspend fun CoroutineScope.start() {
        launch {
            UpdateChecker.versionState.collectLatest {
                // Emissions that arrive while the activity is not resumed are skipped, and no
                // dialog is shown for them.
                if (!activity.isResumed) {
                    return@collectLatest
                }

                if (it is Success) {
                    val data = it.data
                    val entity = data.entity
                    MainActivity.menuIds
                    if (entity != null) {
                        // An update is offered only for a valid URL and a strictly higher remote
                        // versionCode; remote 12 against installed 12 shows nothing.
                        if (!(StringUtils.isValidUrl(entity.url) && entity.versionCode > AppContext.versionCode)) {
                            return@collectLatest
                        }

                        // updateType 2 marks a forced update, which changes the confirm text,
                        // empties the cancel text and hides the cancel button.
                        val isForceUpdate = entity.updateType == 2
                        ConfirmDialog.Builder().apply {
                            setContent(entity.content)
                            confirmText = with(Framework.contextGetter()) {
                                getString(if (!isForceUpdate) R.string.res_upgradable else R.string.res_force_upgradable)
                            }
                            cancelText = if (!isForceUpdate) {
                                with(Framework.contextGetter()) {
                                    getString(R.string.cancel)
                                }
                            } else {
                                ""
                            }
                            onConfirm = UpdateCheckAction(activity, entity)
                            onCancel = ForcedUpdateExit(isForceUpdate)
                            showCancel = !isForceUpdate
                        }.build().run {
                            // Not cancelable, so back press or an outside touch does not dismiss
                            // the dialog.
                            setCancelable(false)
                            show(this@MainActivityStartupJob.activity.supportFragmentManager, null)
                        }
                    }
                }
            }
        }

        launch {
            UpdateChecker.apkState.collectLatest { file ->
                activity.lifecycleScope.launchWhenResumed {
                    if (file != null) {
                        val infos = PackageManager.packages
                        val absolutePath = file.absolutePath
                        PackageManager.installApk(activity, absolutePath, true)
                    }
                }
            }
        }
    }

}
