/*
 * Reacts to a country pick in a RegionSheet by turning the continent switch off and rewriting the
 * selected-region text from both adapters' current selections.
 */
package app.ui.listeners

import com.selrevik.video.bean.parcel.Region
import com.selrevik.video.ui.sheets.RegionSheet

internal class CountrySelectHandler(
    private val receiver: RegionSheet,
) : (Region) -> Unit {
    override fun invoke(region: Region) {
        receiver.binding.continentSwitch.isChecked = false
        receiver.binding.selectedRegionText.text = "${receiver.continentAdapter.continentSelected?.name} ${receiver.countryAdapter.countrySelected?.name}"
        receiver.updateSelectedText()
    }
}
