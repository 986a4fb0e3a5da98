/*
 * Builds the settings screen. onCreate calls init() once, which starts an update check, attaches a
 * listener to each row and restores checkbox states from the ConfigRepository and SettingPref
 * preferences. Three flow collectors tie the screen to shared state. SessionPref.userInfoFlow
 * retitles the sign-out row, UpdateChecker.versionState leads to an "already latest" toast or an
 * upgrade dialog, and UpdateChecker.apkState installs a downloaded APK. onActivityResult finishes
 * the install path after the user returns from the install-permission request, using
 * UpdateChecker.downloadedApk. Debug-only rows for decoder mode and test host are shown and
 * pre-checked only in debug builds.
 */
package com.selrevik.video.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.click.RouteClickListener
import com.selrevik.video.FSBaseActivity
import com.selrevik.video.bean.netapi.response.VersionResponse
import com.selrevik.video.databinding.ActivitySettingBinding
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.ol.R
import com.selrevik.video.util.PackageManager
import com.selrevik.video.view.dialog.ConfirmDialog
import com.tencent.mars.xlog.Log
import app.ui2.ConfigRepository
import app.ui2.ToastUtils
import core.AppContext
import upnp.tasks.Framework
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.register.ActionClickListener
import listeners.ForcedUpdateRestarter
import listeners.PageClickListener
import listeners.RenderModeListener2
import listeners.SettingCheckListener
import listeners.SettingClickListener
import listeners.TestHostCheckListener
import listeners.VersionUpdateAction
import nav.LinkClickListener
import app.prefs.SessionPref
import app.prefs.SettingPref
import resource.Resource.Success
import app.statistics.EventSource
import update.UpdateChecker
import app.util.StringUtils

/**
 * 设置页面
 */
class SettingActivity : FSBaseActivity(), EventSource {
    /**
     * Created lazily on first access, which happens inside init().
     */
    val binding by lazy { inflateBinding<ActivitySettingBinding>(R.layout.activity_setting) }

    /**
     * A new map is built on every read, so no caller shares or alters another's copy.
     */
    override val params: HashMap<String, String>
        get() = hashMapOf("page" to "SETTINGS")

    override val isImmediate: Boolean
        get() = false

    override val isReady: Boolean
        get() = true

    /**
     * Held here so that onStop can dismiss it. It stays null until it is assigned.
     */
    var emailLoginDialog: EmailLoginSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onStop() {
        super.onStop()
        // Dismissing on stop keeps the login sheet from staying open after the page leaves the
        // foreground.
        emailLoginDialog?.dismiss()
    }

    /**
     * The update check started here feeds versionState, and the collector further down reacts to
     * that state only while the page is resumed.
     */
    fun init() {
        //请求检查更新
        UpdateChecker.checkUpdate(false)

        binding.ivBack.setOnClickListener(RouteClickListener(this, 4))
        binding.clVersion.setOnClickListener(SettingClickListener())
        //App版本
        val version = "${getText(R.string.setting_update)}(${AppContext.versionName})"
        binding.tvVersion.text = version
        binding.clSignOut.setOnClickListener(PageClickListener(this, 1))
        binding.clFeedback.setOnClickListener(LinkClickListener(this, 1))
        //深夜模式
        val prefs = ConfigRepository.prefs
        // The row and its divider are both hidden when midnight_setting is 0 or missing, since the
        // default is 0. Any other value shows them.
        binding.clCat2.visibility =
            if (prefs.getInt("midnight_setting", 0) == 0) View.GONE else View.VISIBLE
        binding.splitCat2.visibility =
            if (prefs.getInt("midnight_setting", 0) == 0) View.GONE else View.VISIBLE
        val cat2Handler = SettingPref.cat2Handler
        // The box is checked only for handler values -1 and 1, so a value such as 0 leaves it
        // unchecked.
        binding.cbCat2.isChecked = cat2Handler == -1 || cat2Handler == 1
        binding.cbCat2.setOnCheckedChangeListener(SettingCheckListener(this))
        binding.clAppPath.setOnClickListener(ActionClickListener(this, 1))
        val minState = Lifecycle.State.STARTED
        // With minState fixed at STARTED this check always passes. It mirrors the range that
        // repeatOnLifecycle accepts.
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        lifecycleScope.launch {
            // The collector is cancelled at onStop and restarted at onStart, so the label is
            // refreshed each time the page comes back.
            repeatOnLifecycle(minState) {
                launch {
                    SessionPref.userInfoFlow.collectLatest {
                        // The label comes from SessionPref.userInfo rather than from the emitted
                        // value. Null shows the login text, and anything else shows the logout
                        // text.
                        binding.tvSignOut.text = if (SessionPref.userInfo == null) {
                            getString(R.string.login)
                        }
                        else {
                            getString(R.string.profile_logout)
                        }
                    }
                }
            }
        }

        // Both child collectors live inside this block. launchWhenCreated suspends them, rather
        // than cancelling them, while the lifecycle is below CREATED.
        lifecycleScope.launchWhenCreated {
            launch {
                UpdateChecker.versionState.collectLatest {
                    // Version results that arrive while the page is not resumed are dropped, not
                    // deferred.
                    if (!isResumed) return@collectLatest

                    // Only a Success whose entity has a url accepted by StringUtils.isValidUrl is
                    // acted on. Every other state, and an invalid url, does nothing.
                    when (it) {
                        is Success -> {
                            (it.data as VersionResponse).entity
                                ?.takeIf { info -> StringUtils.isValidUrl(info.url) }
                                ?.let { updateInfo ->
                                    if (updateInfo.versionCode <= AppContext.versionCode) {
                                        // A server versionCode equal to or below the installed
                                        // one, for example 5 against 5, means no update.
                                        ToastUtils.showSuccessToast(R.string.update_already_latest)
                                    }
                                    else {
                                        // updateType 2 marks a forced update. The confirm text
                                        // switches to the forced string, the cancel text is empty,
                                        // and touching outside does not close the dialog.
                                        val apkUpdate = updateInfo.updateType == 2
                                        val confirmDialog = ConfirmDialog.Builder()
                                            .setContent(updateInfo.content)
                                            .setConfirmText(
                                                Framework.contextGetter().getString(
                                                    if (!apkUpdate) R.string.res_upgradable else R.string.res_force_upgradable
                                                )
                                            )
                                            .setCancelText(
                                                if (!apkUpdate)
                                                    Framework.contextGetter().getString(R.string.cancel)
                                                else ""
                                            )
                                            .setOnConfirm(VersionUpdateAction(this@SettingActivity, updateInfo))
                                            .setOnCancelAction(ForcedUpdateRestarter(apkUpdate))
                                            .canceledOnTouchOutside(!apkUpdate)
                                            .build()
                                        // Dismissal by the back key is blocked for both optional
                                        // and forced updates.
                                        confirmDialog.isCancelable = false
                                        confirmDialog.show(supportFragmentManager, null)
                                    }
                                }
                        }
                        else -> {}
                    }
                }
            }
            launch {
                UpdateChecker.apkState.collectLatest {
                    // Each emission gets its own coroutine, which waits until the page is resumed
                    // before it installs. A null emission does nothing.
                    lifecycleScope.launchWhenResumed {
                        if (it != null) {
                            PackageManager.installApk(
                                this@SettingActivity,
                                it.absolutePath,
                                true
                            )
                        }
                    }
                }
            }
        }

        // The decoder and test-host rows, with their dividers, appear only in debug builds.
        binding.clMediaCodecOnly.isVisible = AppContext.isDebug
        binding.splitMediaCodecOnly.isVisible = AppContext.isDebug
        binding.clTestHost.isVisible = AppContext.isDebug
        binding.splitTestHost.isVisible = AppContext.isDebug
        binding.clPreferSoftware.isVisible = AppContext.isDebug
        binding.splitPreferSoftware.isVisible = AppContext.isDebug

        // Release builds ignore the stored decoder_mode and use 0.
        val decoderMode = if (AppContext.isDebug) SettingPref.prefs.getInt("decoder_mode", 0) else 0

        // Mode 0 checks media-codec-only and mode 2 checks prefer-software. Mode 1, or any other
        // value, leaves both boxes unchecked.
        binding.cbMediaCodecOnly.isChecked = decoderMode == 0
        binding.cbPreferSoftware.isChecked = decoderMode == 2
        // Each box gets its own RenderModeListener2 instance.
        binding.cbMediaCodecOnly.setOnCheckedChangeListener(RenderModeListener2(this))
        binding.cbPreferSoftware.setOnCheckedChangeListener(RenderModeListener2(this))
        // In release builds the box is always unchecked, whatever test_host holds.
        binding.cbTestHost.isChecked = AppContext.isDebug && SettingPref.prefs.getBoolean("test_host")
        binding.cbTestHost.setOnCheckedChangeListener(TestHostCheckListener())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the return from PackageManager.INSTALL_PERMISSION_REQUEST is handled here.
        if (requestCode == PackageManager.INSTALL_PERMISSION_REQUEST) {
            Log.w(logTag, "install setting activity result.")
            // canRequestPackageInstalls exists only from Android O onward, so on older versions
            // this result is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!packageManager.canRequestPackageInstalls()) {
                    // Without the permission, a toast tells the user that install permission was
                    // not granted and the update failed.
                    ToastUtils.showToastMessage("没有赋予安装权限，更新失败", false)
                }
                else {
                    // Installs the APK that UpdateChecker already downloaded. Nothing happens if
                    // no file is held.
                    UpdateChecker.downloadedApk?.let {
                        PackageManager.installApk(
                            this,
                            it.absolutePath,
                            true
                        )
                    }
                }
            }
        }
    }

    companion object {
        const val defaultInt = 0
    }
}
