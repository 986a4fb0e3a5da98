/*
 * Both checks use isSame, so resolutions counted as the same item are never treated as changed.
 */
package listeners

import androidx.recyclerview.widget.DiffUtil
import app.util.StringUtils.isSame

/** Compares the resolutions of [ResolutionDialog]. */
class ResolutionOptions : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = isSame(oldItem, newItem)

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = isSame(oldItem, newItem)
}
