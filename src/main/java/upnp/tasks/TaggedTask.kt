/*
 * Runs one of four actions picked by tag, casting target and arg as its branch needs: 0 resumes a
 * client's paused remote playback, 1 calls NetworkTypeObserver.a, 2 resizes and scrolls a calendar
 * sheet's month list, and any other tag shows the keyboard for a view.
 */
package upnp.tasks

import android.content.Context
import android.view.View
import com.evlania.candy.upnp.UpnpService
import com.evlania.candy.upnp.UpnpService.PlayerStateHolder.PlayerState
import com.evlania.candy.upnp.rendercontrol.RemotePlayer
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.maxkeppeler.sheets.calendar.CalendarSheet
import com.maxkeppeler.sheets.calendar.databinding.SheetsCalendarBinding
import com.tencent.mars.xlog.Log
import app.ui.ColorParser
import app.util.KeyboardHelper
import calendar.ui2.CalendarViewMode
import java.time.YearMonth

private const val TAG = "UpnpService"

class TaggedTask(val tag: Int, val target: Any, val arg: Any) :
    Runnable {

    override fun run() {
        when (tag) {
            0 -> (target as UpnpService).let { service ->
                val clientId = arg as String
                Log.i(TAG, "upnp service resume.")
                // Only a PAUSED session resumes. With no session the safe call yields null, which
                // never equals PAUSED, so nothing is posted, though the resume line is still
                // logged.
                if (service.sessions[clientId]?.state == PlayerState.PAUSED) {
                    service.remotePlayer?.let {
                        it.handler.post(
                            RemotePlayer.RenderPlayAsyncTask(it.device, it.control, it.listener)
                        )
                    }
                }
            }

            1 -> NetworkTypeObserver.a(target as NetworkTypeObserver, arg as NetworkTypeObserver.Listener)

            2 -> (target as CalendarSheet).let { sheet ->
                arg as SheetsCalendarBinding
                // item height: the visible height minus 32dp, split into six rows.
                if (sheet.k0 == CalendarViewMode.MONTH) {
                    sheet.monthAdapter.let {
                        // Example: a measured height of 1000 with dpToPx(32) giving 96 yields
                        // (1000 - 96) / 6 = 150 after truncation.
                        it.d =
                            ((arg.f.measuredHeight - ColorParser.dpToPx(32)) / 6).toInt()
                        it.notifyDataSetChanged()
                    }
                }
                // This scroll runs in every view mode. monthValue runs from 1 to 12 and is used
                // directly as the position, offset by half the view's height.
                sheet.monthLayoutManger.scrollToPositionWithOffset(
                    YearMonth.now().monthValue, arg.f.height / 2
                )
            }

            else -> (target as Context).let {
                arg as View

                KeyboardHelper.showKeyboard(it, arg)
            }
        }
    }
}
