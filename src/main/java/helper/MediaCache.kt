package helper

import app.json.AdJsonUtils
import app.ui.FileNameUtils
import app.ui2.ConfigRepository
import app.util.FileUtils
import com.selrevik.video.bean.parcel.Ad
import core.AppPaths
import java.io.File

/**
 * The popup-ad images kept on disk, one file per media URL, for the ads stored under "popup_ad".
 */
object MediaCache {

    fun fileOf(url: String?): File = File(AppPaths.adDir, FileNameUtils.getFileName(url))

    fun isCached(url: String?): Boolean = !url.isNullOrEmpty() && fileOf(url).isFile

    /**
     * Deletes the cached files that no stored ad names any more.
     */
    fun clearExpired() {
        val json = ConfigRepository.prefs.getString("popup_ad", null)
        val names = AdJsonUtils.fromJsonList(json, Ad::class.java, AdJsonUtils.defaultGson)
            .map { FileNameUtils.getFileName(it.mediaUrl) }
            .toSet()
        File(AppPaths.adDir).listFiles()?.forEach {
            if (it.name !in names) FileUtils.delete(it)
        }
    }
}
