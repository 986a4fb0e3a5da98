package com.selrevik.video.ui.sheets

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.Continent
import com.selrevik.video.databinding.ItemRegionBinding

/**
 * The continents of the region sheet; a tap selects one and hands it to [onContinentSelect].
 * The selected one is shown in bold.
 */
class ContinentAdapter(var onContinentSelect: (Continent) -> Unit = {}) : RecyclerView.Adapter<ContinentAdapter.ViewHolder>() {

    val continents = mutableListOf<Continent>()
    var continentSelected: Continent? = null

    class ViewHolder(val binding: ItemRegionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemRegionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = continents.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val continent = continents[position]
        holder.binding.year.text = continent.name
        holder.binding.year.typeface = if (continent == continentSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        holder.binding.root.setOnClickListener {
            continentSelected = continent
            notifyDataSetChanged()
            onContinentSelect(continent)
        }
    }
}
