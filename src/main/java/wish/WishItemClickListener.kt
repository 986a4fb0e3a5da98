package wish

import android.view.View
import com.selrevik.video.view.adapter.WishAdapter

/** A tap on a wish row: hands the row's item and position to the adapter's item click. */
class WishItemClickListener(private val adapter: WishAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.peek(position)?.let { adapter.onItemClick?.invoke(it, position) }
    }
}
