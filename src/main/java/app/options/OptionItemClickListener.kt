/*
 * Click listener for two kinds of item, with the variant fixed by which constructor is used.
 * Variant 0 passes an options-sheet list item's views to its OptionsAdapter, and variant 1 passes
 * a user to a FollowersAdapter's onItemClick.
 */
package app.options

import android.view.View
import com.maxkeppeler.sheets.options.OptionsAdapter
import com.maxkeppeler.sheets.options.databinding.SheetsOptionsListItemBinding
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.view.adapter.FollowersAdapter

class OptionItemClickListener private constructor(
    val variant: Int,
    val position: Int,
    private val adapter: Any,
    private val data: Any,
) : View.OnClickListener {

    constructor(
        adapter: OptionsAdapter,
        position: Int,
        data: SheetsOptionsListItemBinding
    ) : this(0, position, adapter, data)

    constructor(
        adapter: FollowersAdapter,
        data: User,
        position: Int
    ) : this(1, position, adapter, data)

    override fun onClick(view: View) {
        when (variant) {
            0 -> {
                // This bare cast smart-casts data, so the property reads in the call below
                // compile.
                data as SheetsOptionsListItemBinding
                (adapter as OptionsAdapter).d(
                    position,
                    data.title,
                    data.subtitle,
                    data.icon,
                    data.optionContainer
                )
            }

            else -> {
                val followersAdapter = adapter as FollowersAdapter
                val user = data as User
                // Nothing happens when onItemClick is null.
                followersAdapter.onItemClick?.onItemClick(user)
            }
        }
    }
}
