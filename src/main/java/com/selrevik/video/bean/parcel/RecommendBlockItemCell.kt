/*
 * A show cell inside a home page block. It answers series() with its show field.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One show in a home block. */
@Parcelize
class RecommendBlockItemCell(
    val blockId: Int = 0,
    val blockTitle: String? = null,
    val rowId: Int = 0,
    val img: String? = null,
    val title: String? = null,
    val intro: String? = null,
    val bottomRightText: String? = null,
    val show: Series? = null
) : IShow, Parcelable {
    /**
     * Null when the cell carries no show.
     */
    override fun series(): Series? = show
}
