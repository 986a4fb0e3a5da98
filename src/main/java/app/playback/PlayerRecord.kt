/*
 * Stores and reads per-show playback positions through VideoRecordPref. An older key mixes the
 * show code with the source, language and resolution indices. getRecord moves a record found under
 * that key to one saved with the show code and the current episode id. saveProgress and
 * clearRecord remove the older key too, so only the show-code record remains.
 */
package app.playback

import app.prefs.VideoRecordPref
import com.selrevik.video.util.pref.VideoRecord
import com.selrevik.video.viewmodel.PlayerViewModel

@Suppress("DEPRECATION")
@Deprecated("Deprecated key", ReplaceWith("showIdCode"))
fun PlayerViewModel.buildRecordKey(showIdCode: String?): String =
    buildString {
        // A null code is appended as "null". For example, code "abc" with indices 1, 0 and 2 gives
        // "abc102".
        append(showIdCode)
        append(sourceIndexLiveData.value)
        append(langIndexLiveData.value)
        append(resolutionIndexLiveData.value)
    }

fun PlayerViewModel.getRecord(showIdCode: String?): VideoRecord? {
    // Falls back to the view model's current show code. It returns null when neither is set.
    val code = showIdCode ?: this.showIdCode.value ?: return null
    val recordKey = buildRecordKey(code)
    var record = VideoRecordPref.getRecord(recordKey)
    if (record != null) {
        // 存在record key，清理缓存
        if (code == this.showIdCode.value && episode.value?.showIdCode == code) {
            // With an episode id above zero, the old-key record is cleared and re-saved with the
            // current episode id and the old play time.
            episode.value?.episodeId?.takeIf { it > 0 }?.also { currentEpId ->
                VideoRecordPref.clearRecord(recordKey)
                record = VideoRecord(
                    currentEpId.toString(),
                    record!!.playTime
                ).also { v ->
                    VideoRecordPref.saveRecord(v.playTime, code, v.episodeId)
                }
            }
        }
    } else {
        record = VideoRecordPref.getRecord(code)
    }
    return record
}

fun PlayerViewModel.getPlayTime(episodeId: Int? = 0): Long {
    var playTime = 0L
    // For example, with a record of episode "5" at 42000: getPlayTime(5) gives 42000,
    // getPlayTime(6) gives 0, and getPlayTime(0) or getPlayTime(null) gives 42000.
    getRecord(null)?.also { r ->
        (episodeId?.takeIf { it > 0 })?.also { epId ->
            if (r.episodeId == epId.toString()) {
                playTime = r.playTime
            }
        } ?: run {
            playTime = r.playTime
        }
    }
    return playTime
}


fun PlayerViewModel.saveProgress(playIdCode: String, curEpId: Int, playTime: Long) {
    showIdCode.value?.let { scode ->
        val key = buildRecordKey(scode)
        if (VideoRecordPref.getRecord(key) != null) {
            VideoRecordPref.clearRecord(key)
        }
        VideoRecordPref.saveRecord(playTime, scode, curEpId.toString())
        // The play time is reported in whole seconds, so 65500 ms becomes 65.
        reportPlayProgress((playTime / 1000).toInt(), scode, playIdCode)
    }
}

fun PlayerViewModel.clearRecord() {
    showIdCode.value?.also { showIdCode ->
        val recordKey = buildRecordKey(showIdCode)
        VideoRecordPref.clearRecord(recordKey)
        // Both the old composite key and the show-code record are removed.
        VideoRecordPref.clearRecord(showIdCode)
    }
}
