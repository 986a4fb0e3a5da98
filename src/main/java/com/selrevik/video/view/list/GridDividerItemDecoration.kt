/*
 * Gives each grid cell a gap on its right and below, then paints the two dividers into those gaps.
 * getItemOffsets and onDraw run the same column and row tests, built from the grid's span count (1
 * for any other layout manager) and the adapter's item count. The drawn dividers match the
 * reserved room only while the drawables keep the intrinsic sizes they had when the offsets were
 * measured.
 */
package com.selrevik.video.view.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [horizontalDivider] below and [verticalDivider] right of each cell of a grid, except after
 * the last row and the last column.
 */
class GridDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * The default ColorDrawable reports an intrinsic size of -1, so it reserves no gap (coerced to
     * 0) and onDraw skips it.
     */
    var horizontalDivider: Drawable = ColorDrawable(0)
    var verticalDivider: Drawable = ColorDrawable(0)

    private fun spanCount(parent: RecyclerView) = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position, such as items being removed, keep the empty rect
        // RecyclerView passes in.
        if (position == RecyclerView.NO_POSITION) return
        val spans = spanCount(parent)
        val count = parent.adapter?.itemCount ?: 0
        // The column is taken as position % spans, with every item counted as one span; with 3
        // spans, position 5 is in column 2, the last, so it gets no right gap.
        val right = if (position % spans != spans - 1) verticalDivider.intrinsicWidth.coerceAtLeast(0) else 0
        // The last row is (count - 1) / spans: with 7 items in 3 spans it is row 2, so position 6
        // gets no bottom gap while positions 3 to 5 in row 1 do.
        val bottom = if (position / spans < (count - 1) / spans) horizontalDivider.intrinsicHeight.coerceAtLeast(0) else 0
        outRect.set(0, 0, right, bottom)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val spans = spanCount(parent)
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val h = horizontalDivider.intrinsicHeight
            // Uses the same row test as getItemOffsets, so the divider fills the h pixels reserved
            // under the child.
            if (h > 0 && position / spans < (count - 1) / spans) {
                horizontalDivider.setBounds(child.left, child.bottom, child.right, child.bottom + h)
                horizontalDivider.draw(c)
            }
            val w = verticalDivider.intrinsicWidth
            if (w > 0 && position % spans != spans - 1) {
                // Spans the child's full height in the gap on its right; the gap's width is w.
                verticalDivider.setBounds(child.right, child.top, child.right + w, child.bottom)
                verticalDivider.draw(c)
            }
        }
    }
}
