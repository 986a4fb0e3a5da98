/*
 * Dispatches a click to one of several actions picked by the integer code at, with t and v holding
 * that action's target and data. A cast at click time is the only check on the types each code
 * expects, so a mismatch throws ClassCastException on tap. Any code above 3 is handled as a
 * confirm dialog.
 */
package calendar.ui2

import android.app.AlertDialog
import android.content.Context
import android.view.View
import app.statistics.StatisticsPage
import app.ui.CoroutineUtils
import calendar.model.CalendarDay
import com.evlania.candy.upnp.UpnpService
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.selrevik.video.bean.parcel.SearchHotWord
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.statistics.Page
import com.selrevik.video.view.adapter.search.SearchHotAdapter
import com.selrevik.video.view.dialog.ConfirmDialog
import kotlin.jvm.internal.Ref

class DispatchClickListener<T: Any>(val at: Int, val t: T, val v: Any) :
    View.OnClickListener {

    /**
     * The parameter v shadows the field, so the branches reach the field as this.v.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when(at) {
            // The day is read from the holder when tapped, so it is whichever day was last bound
            // to it.
            0->(t as ((CalendarDay)->Unit)).invoke( (this.v as CalendarDayViewHolder).day )
            1->{ // UpnpPanelDialog
                val upnp: UpnpPanelDialog = t as UpnpPanelDialog
                val context = this.v as Context
                // Only a PLAYING or PAUSED player reacts. Any other state, including a null value,
                // makes the tap do nothing.
                if (upnp.viewModel.playerState().value == UpnpService.PlayerStateHolder.PlayerState.PLAYING || upnp.viewModel.playerState().value == UpnpService.PlayerStateHolder.PlayerState.PAUSED) {
                    CoroutineUtils.vibrate(context)
                    upnp.viewModel.seekBy(-15L)
                }
            }
            2->{ // EpisodeIntroduction
                (t as EpisodeIntroduction).run {
                    // requireActivity throws if the fragment is detached, and the cast fails
                    // unless the host is MainActivity. The ref's element is read at click time.
                    with(requireActivity() as MainActivity) {
                        openVideo(
                            (this@DispatchClickListener.v as Ref.ObjectRef<Series>).element.showIdCode,
                            page = Page(StatisticsPage.DETAIL_RECOMMEND)
                        )
                    }
                }
            }
            3->{ // SearchHotAdapter
                (t as SearchHotAdapter).onItemClick?.invoke(this.v as SearchHotWord)
            }
            else->{ // ConfirmDialog
                (t as ConfirmDialog).run {
                    // The callback still runs when dismissOnConfirm is false and the dialog stays
                    // open.
                    this.onConfirm?.invoke()
                    if (this.dismissOnConfirm) {
                        (this@DispatchClickListener.v as AlertDialog).dismiss()
                    }
                }
            }
        }
    }
}
