/*
 * Wraps an ad as a playback request for its media URL, labelled with the ad string; a null URL
 * throws.
 */
package listeners

import upnp.tasks.Framework
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.ol.R
import player.PlaybackRequest

class AdMediaItem(
    val ad: Ad
) : PlaybackRequest(
    ad.mediaUrl!!,
    null,
    0L,
    true,
    false,
    false,
    true,
    Framework.contextGetter().getString(R.string.ad),
    true,
    false,
    true
)
