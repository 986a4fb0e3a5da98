package com.selrevik.video.view.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DisplayUtil

/**
 * Even gaps around the cells of a grid whose first row is a full-width header; the header gets
 * none.
 */
class GridHeaderSpacingItemDecoration(private val spacing: Int = DisplayUtil.dpToPxValue(6)) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position <= 0 || manager.spanSizeLookup.getSpanSize(position) == manager.spanCount) return
        val column = (position - 1) % manager.spanCount
        outRect.left = spacing - column * spacing / manager.spanCount
        outRect.right = (column + 1) * spacing / manager.spanCount
        outRect.bottom = spacing
    }
}
