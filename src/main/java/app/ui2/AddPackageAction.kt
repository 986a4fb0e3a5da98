/*
 * Looks up a package's info through the Android package manager and stores it in
 * PackageManager.packages under its name; a failed lookup, such as a missing package, is only
 * logged.
 */
package app.ui2

import core.AppContext
import com.selrevik.video.util.PackageManager
import com.tencent.mars.xlog.Log

class AddPackageAction : (String) -> Unit {
    companion object {
        val instance = AddPackageAction()
    }

    override fun invoke(packageName: String) {
        try {
            val packageInfo = AppContext.context.packageManager.getPackageInfo(packageName, 0)
            PackageManager.packages[packageName] = packageInfo
        } catch (e: Exception) {
            Log.e("PackageManager", "addPackage error: $e")
        }
    }
}
