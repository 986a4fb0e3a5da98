/*
 * Configures the region sheet for profile editing, fills it from ConfigRepository and sends the
 * choice to RegionSelectHandler.
 */
package com.selrevik.video.fragment.home

import app.ui2.ConfigRepository
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.ol.R
import com.selrevik.video.ui.sheets.RegionSheet

class RegionSheetBuilder(private val item: ProfileEditItem, private val profileEdit: ProfileEdit) :
    (RegionSheet) -> Unit {
    override fun invoke(base: RegionSheet) {
        base.displayHandle(true)
        base.title(profileEdit.getString(R.string.modify_region))
        base.displayCloseButton(false)
        base.positiveLabel = profileEdit.getString(R.string.confirm)
        base.listener = RegionSelectHandler(profileEdit)
        // Regions are listed only for a succeeded result with a non-empty list, otherwise the
        // sheet gets an empty list.
        base.regions = ConfigRepository.regions?.takeIf { it.isSucceed && !it.list.isNullOrEmpty() }
            ?.list ?: emptyList()
        // Preselects the first region across all continents whose name equals the item's content,
        // or null if none matches.
        base.selectedRegion = ConfigRepository.regions?.list
            ?.flatMap { it.regions ?: emptyList() }
            ?.firstOrNull { it.name == item.content }
        base.onNegative(
            profileEdit.getString(R.string.cancel),
            RegionCancelAction,
        )
    }
}
