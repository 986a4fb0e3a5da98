/*
 * Removes the entry that AddPackageAction stores under the given package name.
 */
package app.ui2

import com.selrevik.video.util.PackageManager

class RemovePackageAction : (String) -> Unit {
    companion object {
        val instance = RemovePackageAction()
    }

    override fun invoke(packageName: String) {
        PackageManager.packages.remove(packageName)
    }
}
