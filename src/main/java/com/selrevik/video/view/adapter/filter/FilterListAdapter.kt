/*
 * Shows paged Series as small vertical cover cells. Each cell has a cover image, an optional
 * episodes label and a title. A tap goes to a SheetClickHandler built from this adapter and the
 * series. DiffUtil treats equal objects as the same item and compares contents by showIdCode.
 */
package com.selrevik.video.view.adapter.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.IncludeSmallVerticalImageBinding
import com.selrevik.video.ol.R
import app.ui.listeners.SheetClickHandler
import com.selrevik.video.view.adapter.BasePagingAdapter
import image.ImageLoader
import screen.ScreenUtils
import app.util.DisplayUtil
import app.util.StringUtils

class FilterListAdapter:BasePagingAdapter<Series,RecyclerView.ViewHolder>(DiffCallback) {
    companion object{
        val DiffCallback=object : DiffUtil.ItemCallback<Series>(){
            override fun areItemsTheSame(oldItem: Series, newItem: Series): Boolean {
                return oldItem==newItem
            }

            override fun areContentsTheSame(oldItem: Series, newItem: Series): Boolean {
                return StringUtils.isSame(oldItem.showIdCode,newItem.showIdCode)
            }
        }
    }
    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       /**
        * With a null parent, the root's XML layout_ attributes are not applied, and RecyclerView
        * gives the root its own layout params.
        */
       val binding= DataBindingUtil.inflate<IncludeSmallVerticalImageBinding> (
              LayoutInflater.from(parent.context),
                R.layout.include_small_vertical_image,
                null,
                false)
        return ViewHolder(binding.root)
    }

    var onSeriesClick:(Series.()->Unit)?=null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item=getItem(position)
        // Nothing in the row is reset when getItem returns null.
        item ?: return
        // The safe cast makes the method return, rather than throw, when the view carries no
        // IncludeSmallVerticalImageBinding.
        val binding=DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView) as? IncludeSmallVerticalImageBinding?:return
        // Every bound cell is marked selected, whatever the item is.
        binding.isSelected=true
        item.showImg?.let {
            // The target size is a quarter of the screen width by 120dp; for example, on a
            // 1080px-wide screen the width is 270px.
            ImageLoader.load(binding.ivCover, it, ScreenUtils.screenWidth() / 4, DisplayUtil.dpToPxValue(120))
        }
        // Both branches set visibility so that a recycled cell does not keep a label from an
        // earlier series.
        if (StringUtils.hasText(item.episodesTxt)){
            binding.tvEpisodes.visibility=View.VISIBLE
            binding.tvEpisodes.text=item.episodesTxt
        } else {
            binding.tvEpisodes.visibility=View.GONE
        }
        binding.tvTitle.text=item.showTitle
        // The handler gets this adapter and the bound series, so what happens on a tap is decided
        // outside this class.
        binding.root.setOnClickListener(
           SheetClickHandler(
             2,
             this,
               item
           )
        )

    }



}
