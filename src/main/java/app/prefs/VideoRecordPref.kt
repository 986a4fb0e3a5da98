/*
 * Stores playback records as JSON in the video_record store, one per key. saveRecord wraps a play
 * ID and position in a VideoRecord, getRecord decodes it, and clearRecord removes it; each call
 * logs its key.
 */
package app.prefs

import app.gson.JsonSerializer
import app.util.StringUtils
import com.selrevik.video.util.pref.VideoRecord
import com.tencent.mars.xlog.Log

object VideoRecordPref {
    val prefs: KeyValueStore = PrefsFactory.openPrefs("video_record")

    fun clearRecord(key: String) {
        Log.i("VideoRecordPref", "clear record : $key")
        prefs.remove(key)
    }

    fun getRecord(key: String): VideoRecord? {
        val json = prefs.getString(key, null)
        // A missing or empty entry returns null without parsing.
        if (StringUtils.isEmpty(json)) {
            return null
        }
        Log.i("VideoRecordPref", "get last record : $json")
        return JsonSerializer.gson.fromJson(json, VideoRecord::class.java) as VideoRecord?
    }

    fun saveRecord(progress: Long, key: String, playIdCode: String) {
        Log.i("VideoRecordPref", "save record : $key , $playIdCode, $progress")
        val record = VideoRecord(playIdCode, progress)
        prefs.putString(key, JsonSerializer.gson.toJson(record))
    }
}
