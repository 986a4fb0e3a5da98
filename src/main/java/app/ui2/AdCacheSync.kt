/*
 * Syncs the on-disk ad media folder with a given ad list, then saves the list. sync() creates the
 * folder if needed and deletes files whose names match no ad's mediaUrl-derived file name. For
 * each ad, it either reads the cached image's pixel size into the ad and adds the ad to
 * ConfigRepository.popupAds, or restarts a download through ConfigRepository.requestCache with an
 * AdImageDownloadCallback. Last, while the shared flag is true, it writes the ads as JSON under
 * "popup_ad" and sets regionsFlag.
 */
package app.ui2

import android.graphics.BitmapFactory
import core.AppPaths
import app.json.AdJsonUtils
import app.ui.FileNameUtils
import app.util.FileUtils
import com.selrevik.video.bean.parcel.Ad
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref

class AdCacheSync(private val ads: List<Ad>) {

    fun sync() {

        val dir = AppPaths.adDir

        try {
            // A failure to create the folder is only printed, and the sync goes on.
            FileUtils.createDirectory(File(dir))
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // remove cached files that belong to none of the ads
        File(dir).listFiles().let { files ->
            files.filter { file -> !ads.any { ad -> file.name == FileNameUtils.getFileName(ad.mediaUrl) } }
        }.forEach {
            FileUtils.delete(it)
        }

        // This mutable flag is shared with every download callback. It starts true, so the JSON
        // save below runs unless its element is cleared before that check.
        val updated = Ref.BooleanRef()
        updated.element = true
        ads.forEach { ad ->
            val file = File(dir).listFiles().firstOrNull { it.name == FileNameUtils.getFileName(ad.mediaUrl) }
            file.apply {
                if (this != null) {
                    // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight
                    // and allocates no pixels. A cached 800x600 image gives imgWidth 800 and
                    // imgHeight 600.
                    val o = BitmapFactory.Options().apply { this.inJustDecodeBounds = true }
                    BitmapFactory.decodeFile(this.absolutePath, o)
                    ad.imgWidth = o.outWidth
                    ad.imgHeight = o.outHeight
                    ConfigRepository.popupAds.add(ad)
                }
            }
            // download the image of ads that are not cached yet
            (if (file == null) ad else null)?.let { missing ->
                ConfigRepository.requestCache.value.cancel(missing.mediaUrl)
                ConfigRepository.requestCache.value.download(
                    missing.mediaUrl,
                    AdImageDownloadCallback(dir, missing, ad, updated)
                )
            }
        }

        if (updated.element) {
            ConfigRepository.prefs.putString(
                "popup_ad", AdJsonUtils.toJson(ads, AdJsonUtils.defaultGson)
            )
            ConfigRepository.regionsFlag.value = true
        }
    }

}
