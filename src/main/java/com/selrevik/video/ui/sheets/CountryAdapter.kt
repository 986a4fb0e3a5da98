package com.selrevik.video.ui.sheets

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.ClickHandler
import app.util.DisplayUtil
import com.selrevik.video.bean.parcel.Region

/**
 * The countries of the chosen continent in the region sheet; a tap selects one and hands it to
 * [onCountrySelect]. The selected one is shown in bold.
 */
class CountryAdapter(var onCountrySelect: (Region) -> Unit = {}) : RecyclerView.Adapter<CountryAdapter.ViewHolder>() {

    val countries = mutableListOf<Region>()
    var countryAlternative: Region? = null
    var countrySelected: Region? = null
    var preselectedCountry: Region? = null

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context).apply {
        val padding = DisplayUtil.dpToPxValue(12)
        setPadding(padding, padding, padding, padding)
    })

    override fun getItemCount() = countries.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val region = countries[position]
        holder.text.text = region.name
        holder.text.typeface = if (region == countrySelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        holder.text.setOnClickListener(ClickHandler(0, this, region))
    }
}
