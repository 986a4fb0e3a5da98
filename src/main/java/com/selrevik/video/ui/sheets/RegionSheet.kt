package com.selrevik.video.ui.sheets

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.listeners.ContinentSelectHandler
import app.ui.listeners.CountrySelectHandler
import app.ui.listeners.ScrollToPositionTask
import com.maxkeppeler.sheets.core.Sheet
import com.selrevik.video.bean.parcel.Continent
import com.selrevik.video.bean.parcel.Region
import com.selrevik.video.databinding.SheetsRegionBinding
import com.selrevik.video.ol.R

/**
 * The region picker: the continents of [regions] beside the countries of the chosen one, a
 * "global" switch over the continents and a "whole continent" switch over the countries. The
 * positive button hands [listener] the continent (null for global) and the country (null for
 * global or a whole continent). [selectedRegion] is the country chosen when the sheet opens.
 */
class RegionSheet : Sheet() {

    lateinit var binding: SheetsRegionBinding
    lateinit var continentLayoutManger: LinearLayoutManager
    var listener: (Continent?, Region?) -> Unit = { _, _ -> }
    var regions: List<Continent> = emptyList()
    var selectedRegion: Region? = null
    val continentAdapter = ContinentAdapter(ContinentSelectHandler(this))
    val countryAdapter = CountryAdapter(CountrySelectHandler(this))

    /** The positive button's text. */
    var positiveLabel: String?
        get() = positiveText
        set(value) {
            positiveText = value
        }

    fun show(ctx: Context, width: Int? = null, func: RegionSheet.() -> Unit): RegionSheet {
        windowContext = ctx
        this.width = width
        func()
        show()
        return this
    }

    override fun onCreateLayoutView(): View {
        binding = SheetsRegionBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        continentLayoutManger = LinearLayoutManager(requireContext())
        binding.continentList.layoutManager = continentLayoutManger
        binding.continentList.adapter = continentAdapter
        binding.countryList.layoutManager = LinearLayoutManager(requireContext())
        binding.countryList.adapter = countryAdapter
        continentAdapter.continents.addAll(regions)
        // app.ui.listeners.SheetClickHandler 0 (the whole-continent switch), set here until that
        // dispatcher is in.
        binding.countryContainer.setOnClickListener {
            binding.continentSwitch.isChecked = !binding.continentSwitch.isChecked
            if (binding.globalSwitch.isChecked) binding.globalSwitch.isChecked = false
            refreshSelection()
            updateSelectedText()
        }
        binding.continentContainer.setOnClickListener {
            binding.globalSwitch.isChecked = !binding.globalSwitch.isChecked
            if (binding.globalSwitch.isChecked) binding.continentSwitch.isChecked = false
            refreshSelection()
        }
        setButtonPositiveListener {
            val continent = continentAdapter.continentSelected.takeUnless { binding.globalSwitch.isChecked }
            listener(continent, countryAdapter.countrySelected.takeUnless { continent == null || binding.continentSwitch.isChecked })
            dismiss()
        }
        val continent = regions.firstOrNull { it.regions.orEmpty().any { region -> region.id == selectedRegion?.id } }
        countryAdapter.preselectedCountry = continent?.regions?.first { it.id == selectedRegion?.id }
        (continent ?: regions.firstOrNull())?.let {
            continentAdapter.continentSelected = it
            continentAdapter.onContinentSelect(it)
            // only the first continent shown starts on the user's country
            countryAdapter.preselectedCountry = null
            binding.continentList.post(ScrollToPositionTask(this, regions.indexOf(it)))
        }
    }

    /** The labels over both lists: the chosen continent and country. */
    fun updateLabel() {
        binding.continentLabel.text = continentAdapter.continentSelected?.name
        binding.countryLabel.text = countryAdapter.countrySelected?.name
    }

    /** The line that says what the positive button will save. */
    fun updateSelectedText() {
        binding.selectedRegionText.text = when {
            binding.globalSwitch.isChecked -> getString(R.string.region_global)
            binding.continentSwitch.isChecked -> continentAdapter.continentSelected?.name
            else -> "${continentAdapter.continentSelected?.name} ${countryAdapter.countrySelected?.name}"
        }
    }

    /** Applies the switches to both lists: a switch that is on leaves no country chosen. */
    fun refreshSelection() {
        countryAdapter.countrySelected =
            if (binding.globalSwitch.isChecked || binding.continentSwitch.isChecked) null else countryAdapter.countryAlternative
        continentAdapter.notifyDataSetChanged()
        countryAdapter.notifyDataSetChanged()
        updateLabel()
        updateSelectedText()
    }
}
