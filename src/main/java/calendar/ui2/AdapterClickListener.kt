/*
 * Routes a click to one of several handlers picked by the integer code at, where t and v hold that
 * handler's target and data. The types each code expects are checked only by unchecked casts at
 * click time, so a wrong pairing throws ClassCastException on tap rather than at construction.
 */
package calendar.ui2

import android.content.Context
import android.view.View
import androidx.camera.core.impl.u_2
import androidx.recyclerview.widget.RecyclerView
import app.ui.CoroutineUtils
import com.maxkeppeler.sheets.calendar.MonthAdapter
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.selrevik.video.bean.parcel.CommentMessage
import com.selrevik.video.bean.parcel.CommentStory
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.view.adapter.EpCommentAdapter
import com.selrevik.video.view.adapter.MessageAdapter
import com.selrevik.video.view.adapter.StoryAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter
import com.youth.banner.R
import com.youth.banner.adapter.BannerAdapter
import java.time.Month

class AdapterClickListener<T: Any>(val at: Int, val t: T, val v: Any) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        // For codes 1 and 4 the target object comes from v, and t holds the Context or the data
        // item.
        when(at) {
            0->{ // MonthAdapter
                with((t as MonthAdapter)) {
                    // Assignment, refresh and invocation run in that order, and all three use the
                    // same Month taken from v.
                    this.h = v as Month
                    this.notifyDataSetChanged()
                    this.e.invoke(this.h as Month)
                }
            }
            1->// UpnpPanelDialog
                with(t as Context) {
                    CoroutineUtils.vibrate(this)
                    (v as UpnpPanelDialog).viewModel.setVolume(0F, true)
                }
            2->{ // EpCommentAdapter
                with((t as EpCommentAdapter)) {
                    // The qualified label picks this listener's v. A null shareClickListener makes
                    // the tap do nothing.
                    this.shareClickListener?.invoke(this@AdapterClickListener.v as EpComment)
                }
            }
            3->{ // MessageAdapter
                with((t as MessageAdapter)) {
                    this.commentClickListener?.invoke(v as CommentMessage)
                }
            }
            4->{ // StoryAdapter
                // The tap is ignored when the story's comment is null or the adapter has no
                // commentClickListener.
                with((v as StoryAdapter)) {
                    (t as CommentStory).comment?.let { c->
                        this.commentClickListener?.invoke(c)
                    }
                }
            }
            5->{ // SearchListAdapter
                with((t as SearchListAdapter)) {
                    this.onItemClick?.invoke(this@AdapterClickListener.v as Series)
                }
            }
            else->{ // BannerAdapter
                (t as BannerAdapter<*, *>).run {
                    // The click is ignored while b is null. Otherwise both tags are read from the
                    // holder's itemView, and the position tag is cast to a non-null Int, so a
                    // holder without that tag throws on click.
                    if (this.b != null) {
                        val data = (v as RecyclerView.ViewHolder).itemView.getTag(R.id.banner_data_key)
                        val page = (v as RecyclerView.ViewHolder).itemView.getTag(R.id.banner_pos_key) as Int
                        (this.b as u_2).a(data)
                    }
                }
            }
        }
    }
}
