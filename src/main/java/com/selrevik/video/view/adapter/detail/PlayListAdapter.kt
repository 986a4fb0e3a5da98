/*
 * Lists Episode rows and highlights the one whose playIdCode equals currentPlayIdCode. Each row is
 * inflated through DataBindingUtil, so onBindViewHolder can recover the ItemPlayBinding from the
 * holder's itemView. A tap passes the bound episode to onEpisodeSelected. DiffUtil matches
 * episodes by playIdCode alone.
 */
package com.selrevik.video.view.adapter.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.databinding.ItemPlayBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.BaseListAdapter
import app.util.StringUtils

class PlayListAdapter:BaseListAdapter<Episode,RecyclerView.ViewHolder>(diffCallback){

    companion object{
        val diffCallback=object :DiffUtil.ItemCallback<Episode>(){
            override fun areItemsTheSame(oldItem: Episode, newItem: Episode): Boolean {
                return StringUtils.isSame(oldItem.playIdCode,newItem.playIdCode)
            }

            // Contents compare the same key as identity, so a new displayName under an unchanged
            // playIdCode does not rebind the row.
            override fun areContentsTheSame(oldItem: Episode, newItem: Episode): Boolean {
                return StringUtils.isSame(oldItem.playIdCode,newItem.playIdCode)
            }
        }
    }


    class ViewHolder(item: View):RecyclerView.ViewHolder(item)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding=DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_play,
            parent,
            false
        )
        return ViewHolder(binding.root)
    }

    /**
     * Read only in onBindViewHolder, so setting it changes the highlight only on rows bound
     * afterwards.
     */
    var currentPlayIdCode:String=""

    /**
     * The episode is passed as the receiver, so the handler reads its fields without
     * qualification.
     */
    var onEpisodeSelected:(Episode.() -> Unit)?=null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getBinding finds the binding that DataBindingUtil.inflate attached to the root, and the
        // cast holds because only item_play is inflated.
        val binding=DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView) as ItemPlayBinding
        val item=getItem(position)
        binding.isSelected=item.playIdCode==currentPlayIdCode
        binding.tvName.text=item.displayName
        // A tap hands the bound episode to onEpisodeSelected.
        binding.root.setOnClickListener { onEpisodeSelected?.invoke(item) }
    }

}
