/*
 * Describes a navigation to the global episode-download destination with one string argument, the
 * series code; equality and hashing depend only on that code.
 */
package app.paging.refresh

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selrevik.video.ol.R

class EpDownloadDirections(val seriesIdCode: String) : NavDirections {
    override val actionId: Int = R.id.action_global_epDownload

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("seriesIdCode", seriesIdCode)
        }

    override fun toString(): String {
        return "ActionGlobalEpDownload(seriesIdCode=$seriesIdCode)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpDownloadDirections) return false
        return seriesIdCode == other.seriesIdCode
    }

    override fun hashCode(): Int {
        return seriesIdCode.hashCode()
    }
}
