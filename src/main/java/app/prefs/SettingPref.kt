/*
 * Reads and writes app settings in the setting store: the cat2_handle value, the decoder mode and
 * the download location, saved as Sdcard JSON. The property getters forward to the matching get
 * methods.
 */
package app.prefs

import android.os.Environment
import core.AppContext
import app.gson.JsonSerializer
import app.json.AdJsonUtils
import app.ui2.StorageUtil

object SettingPref {
    val prefs: KeyValueStore = PrefsFactory.openPrefs("setting")
    val store get() = prefs

    val cat2Handle: Int
        @JvmName("cat2HandleValue") get() = getCat2Handle()
    val cat2Handler get() = getCat2Handle()

    val downloadSdcard: StorageUtil.Sdcard
        @JvmName("downloadSdcardValue") get() = getDownloadSdcard()

    fun getBoolean(key: String) = prefs.getBoolean(key)

    fun getNoticeChoice() = getCat2Handle()

    /**
     * True only when 1 is stored; an unset value reads as 0, so it gives false.
     */
    fun isCat2HandleEnabled(): Boolean {
        return prefs.getInt("cat2_handle", 0) == 1
    }

    fun getCat2Handle(): Int {
        // In restricted mode the stored value is ignored and 0 is returned.
        if(AppContext.isRestrictedMode()){
            return 0
        }
        // An unset value reads as -1 here, unlike the 0 default in isCat2HandleEnabled.
        return prefs.getInt("cat2_handle", -1)
    }

    fun getDownloadSdcard(): StorageUtil.Sdcard {
        val json = prefs.getString("download_sdcard", null)
        // A missing or empty entry falls through to the default below.
        if (!json.isNullOrEmpty()) {
            return AdJsonUtils.fromJson(json, StorageUtil.Sdcard::class.java, JsonSerializer.gson) as StorageUtil.Sdcard
        }
        // The default uses the primary external storage path, and it is saved so later reads
        // decode the same value.
        val path = Environment.getExternalStorageDirectory().path
        val sdcard = StorageUtil.Sdcard(path, true, true)
        prefs.putString("download_sdcard", AdJsonUtils.toJson(sdcard, JsonSerializer.gson))
        return sdcard
    }

    fun setDecoderMode(mode: Int) {
        prefs.putInt("decoder_mode", mode)
    }

    fun setDownloadSdcard(sdcard: StorageUtil.Sdcard?) {
        if (sdcard == null) {
            prefs.remove("download_sdcard")
        } else {
            prefs.putString("download_sdcard", AdJsonUtils.toJson(sdcard, JsonSerializer.gson))
        }
    }
}
