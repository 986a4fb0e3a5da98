/*
 * Shows Series items from the selectable list base class, each as a cover, a title and a check
 * mark. Whether the mark shows and whether it is ticked are set only when a row is bound, from
 * isManageMode and isSelected. The tap handler is set again on every bind, and it checks
 * isManageMode when the tap happens. In manage mode a tap goes to toggleSelect; otherwise it goes
 * to the single stored click listener.
 */
package com.selrevik.video.view.adapter.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.MultipleSelectAdapter
import image.ImageLoader

/**
 * The grid of favorite or watched shows: cover and title; in manage mode a tap toggles the row's
 * check mark instead of opening the show.
 */
class SearchListAdapter2(diffCallback: DiffUtil.ItemCallback<Series>) :
    MultipleSelectAdapter<Series, SearchListAdapter2.ViewHolder>(diffCallback) {

    /**
     * Null until setClickListener is called, so until then a tap outside manage mode does nothing;
     * each call replaces the previous listener.
     */
    private var clickListener: ((Series) -> Unit)? = null

    fun setClickListener(listener: (Series) -> Unit) {
        clickListener = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: SimpleDraweeView = view.findViewById(R.id.iv_cover)
        val title: TextView = view.findViewById(R.id.tv_title)
        val check: ImageView = view.findViewById(R.id.iv_check)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_select, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // If getItem gives null, the row is left as it was last bound: its title, cover, mark and
        // tap handler are not touched.
        val series = getItem(position) ?: return
        holder.title.text = series.showTitle
        ImageLoader.load(holder.cover, series.showImg)
        holder.check.visibility = if (isManageMode) View.VISIBLE else View.GONE
        holder.check.isSelected = isSelected(series)
        // The handler captures the series of this bind, so a recycled holder never acts on the
        // item it showed before.
        holder.itemView.setOnClickListener {
            if (isManageMode) toggleSelect(series) else clickListener?.invoke(series)
        }
    }
}
