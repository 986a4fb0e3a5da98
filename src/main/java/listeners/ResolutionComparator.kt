/*
 * Orders PlayInfo by highest resolutionInt first: 1080 sorts before 720 because the arguments are
 * swapped.
 */
package listeners

import com.selrevik.video.bean.parcel.PlayInfo

/**
 * 按 resolutionInt 降序比较
 */
class ResolutionComparator<T> : Comparator<PlayInfo> {
    override fun compare(first: PlayInfo, second: PlayInfo): Int {
        return compareValues(second.resolutionInt, first.resolutionInt)
    }
}
