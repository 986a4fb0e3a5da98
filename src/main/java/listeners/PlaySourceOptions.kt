/*
 * Both checks call the same isSame test, so sources counted as the same item are also treated as
 * unchanged.
 */
package listeners

import androidx.recyclerview.widget.DiffUtil
import app.util.StringUtils.isSame
import com.selrevik.video.bean.parcel.PlaySource

/** Compares the play sources of [PlaySourceDialog]. */
class PlaySourceOptions : DiffUtil.ItemCallback<PlaySource>() {
    override fun areItemsTheSame(oldItem: PlaySource, newItem: PlaySource): Boolean = isSame(oldItem, newItem)

    override fun areContentsTheSame(oldItem: PlaySource, newItem: PlaySource): Boolean = isSame(oldItem, newItem)
}
