/*
 * Builds one episode cell for a FlexibleAdapter list. The adapter creates the ViewHolder, passing
 * it the item's onClick, and binds the episode name into it. On a tap the holder runs that
 * callback before FlexibleViewHolder's own click handling.
 */
package com.selrevik.video.wigets.gsyvideo

import android.view.View
import android.widget.TextView
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.ol.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * One episode cell of the fullscreen episode picker, under its page's header. [onClick] runs when
 * the cell is tapped, before the adapter's item click listener is told.
 */
class EpSubItem(val episode: Episode?, private val onClick: () -> Unit) :
    AbstractSectionableItem<EpSubItem.ViewHolder, EpHeaderItem>(null) {

    /**
     * Two cells with equal episodes, or both null, count as the same item, and hashCode follows
     * the same rule.
     */
    override fun equals(other: Any?) = other is EpSubItem && other.episode == episode

    override fun hashCode() = episode?.hashCode() ?: 0

    override fun getLayoutRes() = R.layout.recycler_expandable_sub_item

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) = ViewHolder(view, adapter, onClick)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A null episode leaves the text null, which the TextView shows as empty.
        holder.name.text = episode?.displayName?.trim()
    }

    class ViewHolder(view: View, adapter: FlexibleAdapter<*>, private val onClick: () -> Unit) : FlexibleViewHolder(view, adapter) {
        val name: TextView = view.findViewById(R.id.tv_episode_name)

        override fun onClick(view: View) {
            // Runs first, so the callback sees the tap before the adapter's item listeners do.
            onClick()
            super.onClick(view)
        }
    }
}
