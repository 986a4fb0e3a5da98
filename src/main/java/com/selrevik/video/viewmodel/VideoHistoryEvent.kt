package com.selrevik.video.viewmodel

import com.selrevik.video.bean.parcel.Series

/**
 * What was done to the favorites or history on the server, applied to the list shown.
 */
sealed class VideoHistoryEvent {
    /** Every entry was removed. */
    class ClearAll : VideoHistoryEvent()

    /** These entries were removed. */
    class RemoveSeries(val items: List<Series>) : VideoHistoryEvent()
}
