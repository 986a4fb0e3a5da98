/*
 * Initialises the preference store, then fills the shared PackageManager.packages cache with every
 * installed package, keyed by package name. It then registers a receiver that keeps the cache in
 * step with later installs and removals. If the package query fails, the error is logged and the
 * cache keeps its earlier entries. Existing entries are overwritten per name and never cleared
 * here.
 */
package app.init

import app.ui2.AddPackageAction
import app.ui2.RemovePackageAction
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import com.selrevik.video.util.PackageManager
import com.tencent.mars.xlog.Log
import core.AppContext
import app.prefs.PrefsFactory
import task.InitTask

object CoreComponentsInitTask : InitTask("CoreComponentsInitTask", true, true) {
    override fun run() {
        PrefsFactory.ensureInitialized()

        val cachePackages = PackageManager.packages
        val installedPackages = try {
            val ctx = AppContext.getContext()
            val listPackageInfo = ArrayList<PackageInfo>()
            listPackageInfo.addAll(ctx.packageManager.getInstalledPackages(0))
            listPackageInfo
        } catch (ex: Exception) {
            Log.e("PackageManager", "getInstalledApks error: $ex")
            emptyList()
        }
        installedPackages.forEach {
            cachePackages[it.packageName] = it
        }

        AppContext.getContext().registerReceiver(PackageManager.PackageReceiver(AddPackageAction.instance, RemovePackageAction.instance), IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            // Package broadcasts carry package: URIs, so without this data scheme the filter would
            // match nothing.
            addDataScheme("package")
        })
    }
}
