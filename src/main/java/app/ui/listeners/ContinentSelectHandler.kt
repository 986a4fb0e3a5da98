/*
 * Reacts to a continent being picked in a RegionSheet. It turns the global switch off and replaces
 * the country list with that continent's regions. It selects the preselected country, or else the
 * first region. Then it refreshes the sheet's summary text, label and selection.
 */
package app.ui.listeners

import com.selrevik.video.bean.parcel.Continent
import com.selrevik.video.ui.sheets.RegionSheet

internal class ContinentSelectHandler(
    private val receiver: RegionSheet,
) : (Continent) -> Unit {
    override fun invoke(item: Continent) {
        receiver.binding.globalSwitch.isChecked = false
        val countryAdapter = receiver.countryAdapter
        val regions = item.regions
        countryAdapter.countries.clear()
        if (regions != null) {
            countryAdapter.countries.addAll(regions)
        }
        // When preselectedCountry is null and regions is null or empty, both fields become null.
        countryAdapter.countryAlternative = countryAdapter.preselectedCountry ?: countryAdapter.countries.firstOrNull()
        countryAdapter.countrySelected = countryAdapter.preselectedCountry ?: countryAdapter.countries.firstOrNull()
        countryAdapter.notifyDataSetChanged()
        receiver.binding.selectedRegionText.text = "${receiver.continentAdapter.continentSelected?.name} ${receiver.countryAdapter.countrySelected?.name}"
        receiver.updateLabel()
        receiver.updateSelectedText()
        receiver.refreshSelection()
    }
}
