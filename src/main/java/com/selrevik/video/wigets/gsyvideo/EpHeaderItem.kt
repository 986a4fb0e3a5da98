package com.selrevik.video.wigets.gsyvideo

import android.view.View
import android.widget.TextView
import com.selrevik.video.ol.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.ExpandableViewHolder

/**
 * A page header of the fullscreen episode picker ("1  -  50"), holding that page's episodes as its
 * sub items; a tap on it expands or collapses them. It starts collapsed (the library's header
 * starts expanded).
 */
class EpHeaderItem(val index: Int) : AbstractExpandableHeaderItem<EpHeaderItem.ViewHolder, EpSubItem>() {
    var title: String = ""

    init {
        isExpanded = false
    }

    override fun equals(other: Any?) = other is EpHeaderItem && other.index == index

    override fun hashCode() = index

    override fun getLayoutRes() = R.layout.recycler_expandable_header_item

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) = ViewHolder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder.title.text = title
    }

    class ViewHolder(view: View, adapter: FlexibleAdapter<*>) : ExpandableViewHolder(view, adapter, true) {
        val title: TextView = view.findViewById(R.id.tv_header_title)
    }
}
