/*
 * Holds shared UI state in a companion object: a lazily created instance, a separately built
 * DEFAULT, and mutable condition, flag, series and episode fields that any caller can read or
 * replace. The class returns the value of ha_2.b.b().C() and recycles bitmaps passed to release.
 * Small date and layout-inflation extensions sit alongside.
 */
package app.ui

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import java.time.LocalDate
import java.time.YearMonth
import z4.ha_2

open class LayoutHelper : z1_2, t1.c<Any?> {

    override fun b(): Any? {
        val instance = b2_2.a
        return ha_2.b.b().C()
    }

    override fun release(bitmap: Any?) {
        (bitmap as Bitmap).recycle()
    }

    companion object {
        @JvmField
        var instance: LayoutHelper? = null

        @JvmField
        var conditions: Array<String>? = null

        @JvmField
        var enabled = true

        @JvmField
        var series: Series? = null

        @JvmField
        var episode: Episode? = null

        @JvmField
        val DEFAULT = LayoutHelper()

        @JvmField
        val conditionFalse = ld.t_2("CONDITION_FALSE")

        @JvmStatic
        fun getInstance(): LayoutHelper? {
            if (instance == null) {
                instance = LayoutHelper()
            }
            return instance
        }

        @JvmStatic
        fun YearMonth.next(): YearMonth = plusMonths(1L)

        @JvmStatic
        fun LocalDate.yearMonth(): YearMonth = YearMonth.of(year, month)

        @JvmStatic
        fun LinearLayout.inflate(layoutRes: Int): View =
            LayoutInflater.from(context).inflate(layoutRes, this, false)
    }
}
