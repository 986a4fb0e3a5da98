package app.adapter.click

import android.view.View
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.view.adapter.FollowersAdapter

/** The follow button of a followers / following row: hands the row's user to clickHandler. */
class FollowerClickListener(
    private val adapter: FollowersAdapter,
    private val user: User,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.clickHandler?.invoke(user, position)
    }
}
