/*
 * Collects collection, time, color and file-size helpers, plus a permission explanation listener,
 * in one singleton. onPermissionDescription asks PermissionUtils to show an explanation in the
 * fragment's root view, and onDismiss removes the child tagged TAG_EXPLAIN_VIEW from that same
 * root. interpolateColor relies on srgbToLinear and linearToSrgb to blend colors in linear light
 * rather than in encoded values.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.pow
import ua.PermissionUtils
import com.google.common.base.Predicate

object PermissionExplainer : OnPermissionDescriptionListener {
    @JvmField
    var clazz: Class<*>? = null

    @JvmStatic
    fun firstOrDefault(collection: Collection<*>, defaultValue: String): Any? {
        val iterator = collection.iterator()
        // Only the first element is used, and an empty collection yields defaultValue.
        return if (iterator.hasNext()) iterator.next() else defaultValue
    }

    @JvmStatic
    fun lastElement(iterable: Iterable<*>): Any? {
        when (iterable) {
            is List<*> -> {
                // An empty list throws NoSuchElementException; for other empty iterables, the
                // first next() call fails instead.
                if (iterable.isEmpty())
                    throw NoSuchElementException()
                return iterable[(iterable.size - 1)]
            }
            else -> {
                val iterator = iterable.iterator()
                var last = iterator.next()
                while (iterator.hasNext())
                    last = iterator.next()
                return last
            }
        }
    }

    @JvmStatic
    fun lastOrNull(list: List<*>): Any? {
        return if (list.isEmpty()) null else list[list.size - 1]
    }

    @JvmStatic
    fun relativeTime(time: Long): String {
        // A future timestamp gives negative seconds and the just-now text.
        val seconds = ((System.currentTimeMillis() - time) / 1000L).toInt()
        if (seconds < 0) {
            return "刚刚"
        }
        val minutes = seconds / 60
        if (minutes == 0) {
            return String.format(Locale.getDefault(), "%d秒前", seconds % 60)
        }
        if (minutes < 60) {
            return String.format(Locale.getDefault(), "%d分钟前", minutes)
        }
        val hours = seconds / 3600
        // hourCount adds the elapsed hours to the hour of day at time, so it reaches 24 once the
        // span crosses midnight: posted at 22:00 and 3 hours old gives 25, which reports yesterday
        // rather than hours ago.
        val hourCount = Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.HOUR_OF_DAY) + hours
        if (hourCount < 24) {
            return String.format(Locale.getDefault(), "%d小时前", hours)
        }
        if (hourCount < 48) {
            return String.format(Locale.getDefault(), "昨天")
        }
        // Days come only from elapsed hours: posted at 10:00 and 50 hours old gives hourCount 60
        // and days 2, which selects the day-before-yesterday text.
        val days = hours / 24
        if (days == 1) {
            return String.format(Locale.getDefault(), "昨天")
        }
        if (days == 2) {
            return String.format(Locale.getDefault(), "前天")
        }
        // Older times show only month and day, in the device's zone.
        val sdf = SimpleDateFormat("MM-dd", Locale.getDefault())
        return sdf.format(Date(time))
    }

    /** Removes the matching items after [to], then every item in [from, to). */
    @JvmStatic
    fun removeAll(list: MutableList<Any?>, filter: Predicate<Any?>, from: Int, to: Int) {
        var index = list.size
        // Walks backward from the end so removals never shift indices still to be visited. Index
        // to itself is never tested or removed.
        while (--index > to) {
            if (filter.apply(list[index])) {
                list.removeAt(index)
            }
        }
        var end = to
        while (--end >= from) {
            list.removeAt(end)
        }
    }

    @JvmStatic
    fun srgbToLinear(component: Float): Float =
        if (component <= 0.04045f)
            component / 12.92f
        else
            ((component + 0.055f) / 1.055f).pow(2.4f)

    @JvmStatic
    fun linearToSrgb(component: Float): Float =
        if (component <= 0.0031308f)
            /**
             * Inverse of srgbToLinear: small values scale by 12.92, and larger ones take the 1/2.4
             * power.
             */
            component * 12.92f
        else
            (component.toDouble().pow((1.0f / 2.4f).toDouble()) * 1.055f - 0.055f).toFloat()

    @JvmStatic
    fun requireNonNullProvider(instance: Any?) {
        if (instance == null) {
            throw java.lang.NullPointerException(
                "Cannot return null from a non-@Nullable @Provides method"
            )
        }
    }

    @JvmStatic
    fun interpolateColor(fraction: Float, startColor: Int, endColor: Int): Int {
        // Equal colors return unchanged, without a round trip through the curve conversions.
        if (startColor == endColor) {
            return startColor
        }

        // Extract components as floats in the range [0, 1].
        val startA = (startColor shr 24 and 0xff) / 255.0f
        var startR = (startColor shr 16 and 0xff) / 255.0f
        var startG = (startColor shr 8 and 0xff) / 255.0f
        var startB = (startColor and 0xff) / 255.0f
        val endA = (endColor shr 24 and 0xff) / 255.0f
        var endR = (endColor shr 16 and 0xff) / 255.0f
        var endG = (endColor shr 8 and 0xff) / 255.0f
        var endB = (endColor and 0xff) / 255.0f

        startR = srgbToLinear(startR)
        startG = srgbToLinear(startG)
        startB = srgbToLinear(startB)

        endR = srgbToLinear(endR)
        endG = srgbToLinear(endG)
        endB = srgbToLinear(endB)

        // Compute the interpolated color in linear space.
        var a = (endA - startA) * fraction + startA
        var r = (endR - startR) * fraction + startR
        var g = (endG - startG) * fraction + startG
        var b = (endB - startB) * fraction + startB

        // Convert back to srgb in the range [0.0, 255.0].
        a *= 255.0f
        // Blending black into white at fraction 0.5 gives linear 0.5 for each channel, which
        // encodes to about 0.7354, times 255 = 187.5, and rounds to 188 (0xBC).
        r = linearToSrgb(r) * 255.0f
        g = linearToSrgb(g) * 255.0f
        b = linearToSrgb(b) * 255.0f

        // Shifting alpha into the top byte makes opaque results negative Ints, which is the usual
        // packed ARGB form.
        return (Math.round(a) shl 24 or (Math.round(r) shl 16)
                or (Math.round(g) shl 8) or Math.round(b))
    }

    @JvmStatic
    fun formatFileSize(size: Long): String {
        // The thresholds are powers of 1024: 1536 gives 1.50 KB, and sizes under 1024 still print
        // two decimals, as in 512.00 B. The decimal separator follows the device locale.
        return if (size < 1024) {
            String.format(Locale.getDefault(), "%.2f B", size.toFloat())
        } else if (size < 1048576) {
            String.format(Locale.getDefault(), "%.2f KB", size / 1024f)
        } else if (size < 1073741824) {
            String.format(Locale.getDefault(), "%.2f MB", size / 1024f / 1024f)
        } else {
            String.format(Locale.getDefault(), "%.2f GB", size / 1024f / 1024f / 1024f)
        }
    }

    override fun onDismiss(fragment: Fragment) {
        // requireView throws if the fragment has no view, and the cast assumes the root is a
        // ViewGroup.
        val rootView = fragment.requireView() as ViewGroup
        val explainView = rootView.findViewWithTag<View>("TAG_EXPLAIN_VIEW")
        rootView.removeView(explainView)
    }

    override fun onPermissionDescription(
        fragment: Fragment,
        permissionArray: Array<String>
    ) {
        val rootView = fragment.requireView()
        // Unlike onDismiss, a root that is not a ViewGroup is skipped quietly here.
        if (rootView is ViewGroup) {
            PermissionUtils.showPermissionDescription(false, rootView, permissionArray)
        }
    }

    fun B() {
    }

    fun C() {
    }

    fun c() {
    }

    fun i() {
    }

    fun k() {
    }

    fun l() {
    }

    fun p() {
    }

    fun v() {
    }

    fun w() {
    }

    fun y() {
    }
}
