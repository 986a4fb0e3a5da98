/*
 * Dispatches one of six UI actions by kind, casting the target to the type that kind expects, so
 * the object can be posted to a handler or view. Kinds 0 to 4 each select a fixed type, and any
 * other kind falls through to invalidating a RippleView. An unknown kind paired with a target that
 * is not a RippleView therefore throws ClassCastException.
 */
package androidx.activity

import androidx.lifecycle.lifecycleScope
import app.episode.ui.IntroductionResumeJob
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.maxkeppeler.sheets.calendar.CalendarSheet
import com.maxkeppeler.sheets.core.views.SheetButtonToggleGroup
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.wigets.RippleView

class ViewRunnable(private val target: Any, private val kind: Int) : Runnable {
  override fun run() {
    when (kind) {
      0 -> ComponentDialog.a(target as ComponentDialog)
      1 -> DefaultAnalyticsCollector.f(target as DefaultAnalyticsCollector)
      2 -> {
        // Scroll the month list to the current month, offset by half the list height.
        val sheet = target as CalendarSheet
        // The offset is measured from the list's top, so half the height puts the item's top edge
        // mid-list; a height of 800 places it 400 pixels down.
        sheet.monthLayoutManger.scrollToPositionWithOffset(sheet.s0.month.ordinal, sheet.binding.f.height / 2)
      }
      3 -> {
        val group = target as SheetButtonToggleGroup
        if (group.f.width > group.width) {
          group.f.addOnButtonCheckedListener(group.t)
        } else {
          group.f.removeOnButtonCheckedListener(group.t)
        }
      }
      4 -> (target as EpisodeIntroduction).lifecycleScope.launchWhenCreated(IntroductionResumeJob(target, null))
      else -> (target as RippleView).invalidate();
    }
  }
}
