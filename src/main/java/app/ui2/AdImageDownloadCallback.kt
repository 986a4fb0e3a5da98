/*
 * Saves a downloaded ad image into dir, named from ad's mediaUrl, then reads the stored image's
 * pixel size into updateAd and queues ad in ConfigRepository.popupAds. The shared ref can only
 * flip from true to false, so several downloads can report together whether every write succeeded.
 */
package app.ui2

import android.graphics.BitmapFactory
import com.selrevik.video.bean.parcel.Ad
import com.tencent.mars.xlog.Log
import app.callback.DownloadCallbackListener
import java.io.File
import java.io.InputStream
import kotlin.jvm.internal.Ref
import app.ui.FileNameUtils
import app.util.FileUtils

class AdImageDownloadCallback(
    val dir: String,
    val ad: Ad,
    val updateAd: Ad,
    val ref: Ref.BooleanRef
) : DownloadCallbackListener {

    override fun onCancel() {
    }

    override fun onDownloadFailed(e: Exception) {
        Log.printErrStackTrace(
            AdImageDownloadCallback::class.java.simpleName,
            e,
            "download update ad : {${updateAd.id}}  image failed!"
        )
    }

    override fun onDownloadSuccess(inputStream: InputStream) {
        val file = File(dir, FileNameUtils.getFileName(ad.mediaUrl))
        val result = FileUtils.writeStream(file, inputStream)
        Log.i(
            AdImageDownloadCallback::class.java.simpleName,
            "download ad : {${updateAd.id}} image result $result"
        )
        // AND-ing keeps a failure sticky: once any write returns false, later successes leave it
        // false.
        ref.element = ref.element && result
        if (result) {
            /*解析图片长宽*/
            val options = BitmapFactory.Options()
            // Only the header is decoded, so no pixel memory is allocated; if decoding fails, the
            // out fields are -1.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, options)
            updateAd.imgWidth = options.outWidth
            updateAd.imgHeight = options.outHeight


            ConfigRepository.popupAds.add(ad)
        }
    }
}
