/*
 * Holds the six input fields of a wish form and exposes them to a paged list as a single
 * PagingData. Each field has a type, plus a title and a hint read from string resources.
 * updateContent writes text into the field that matches the type and then calls increase on
 * contentState. pagingFlow combines with that state, so collectors receive the same list again and
 * can redraw the new content.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import app.util.CounterState
import core.AppContext
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.bean.parcel.WishType
import com.selrevik.video.ol.R
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

class WishViewModel : ViewModel() {
    /**
     * The list order is the display order of the fields. Titles and hints are read once, when the
     * ViewModel is built.
     */
    val wishItems = arrayListOf(
        WishItem(
            WishType.NAME,
            AppContext.context.getString(R.string.wish_input_video_name_title),
            AppContext.context.getString(R.string.wish_input_video_name_hint)
        ),
        WishItem(
            WishType.CATEGORY,
            AppContext.context.getString(R.string.wish_input_video_category_title),
            AppContext.context.getString(R.string.wish_input_video_category_hint)
        ),
        WishItem(
            WishType.REGION,
            AppContext.context.getString(R.string.wish_input_video_region_title),
            AppContext.context.getString(R.string.wish_input_video_region_hint)
        ),
        WishItem(
            WishType.YEAR,
            AppContext.context.getString(R.string.wish_input_video_year_title),
            AppContext.context.getString(R.string.wish_input_video_year_hint)
        ),
        WishItem(
            WishType.DIRECTOR,
            AppContext.context.getString(R.string.wish_input_video_director_title),
            AppContext.context.getString(R.string.wish_input_video_director_hint)
        ),
        WishItem(
            WishType.INTRODUCTION,
            AppContext.context.getString(R.string.wish_input_video_introduction_title),
            AppContext.context.getString(R.string.wish_input_video_introduction_hint)
        )
    )
    /**
     * pagingFlow uses only the emissions of its flow; the combine lambda ignores the value.
     */
    private val contentState = CounterState(0)

    // Re-emits the same list whenever an item's content changes.
    val pagingFlow = combine(flowOf(PagingData.from(wishItems)), contentState.flow) { data, _ ->
        data
    }

    /**
     * Finds the first item with the given type. If there is none, nothing is changed and nothing
     * is emitted. A null content is stored as it is.
     */
    fun updateContent(type: WishType, content: String?) {
        wishItems.find { it.type == type }?.let { wishItem ->
            wishItem.content = content
            // The PagingData is never rebuilt, and the item is changed in place, so this call is
            // what makes pagingFlow emit again.
            contentState.increase(0)
        }
    }
}
