/*
 * Carries every choice list of the filter page, and each list defaults to empty. typesMap stays
 * null when absent and is looked up by channel id. Parcelize writes only these constructor
 * properties, so status, code and msg read back from a parcel as their defaults.
 */
package com.selrevik.video.bean.netapi.response.filter

import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.FilterLang
import com.selrevik.video.bean.parcel.FilterRegion
import com.selrevik.video.bean.parcel.FilterShowType
import com.selrevik.video.bean.parcel.FilterYearRange
import kotlinx.parcelize.Parcelize

/** The choices of the filter page; typesMap holds the show types of each channel id. */
@Parcelize
class FilterConditionResponse(
    val channels: List<Channel> = emptyList(),
    val sorts: List<Sort> = emptyList(),
    val regions: List<FilterRegion> = emptyList(),
    val langs: List<FilterLang> = emptyList(),
    val typesMap: Map<Int, List<FilterShowType>>? = null,
    val yearRanges: List<FilterYearRange> = emptyList()
) : BaseResponse(), Parcelable {

    /**
     * One order choice: id with its title.
     */
    @Parcelize
    class Sort(
        val id: Int = 0,
        val title: String = ""
    ) : Parcelable
}
