/*
 * Holds the list of packages sent in an upgrade check and makes it Parcelable by writing that list
 * as a typed list.
 */
package com.selrevik.video.http.request

import android.os.Parcel
import android.os.Parcelable

data class UpgradeCheckRequest(
    val packages: List<UpgradePackageInfo> = emptyList()
): Parcelable {
    companion object CREATOR: Parcelable.Creator<UpgradeCheckRequest> {
        override fun createFromParcel(parcel: Parcel): UpgradeCheckRequest {
            return UpgradeCheckRequest(parcel)
        }

        override fun newArray(size: Int): Array<UpgradeCheckRequest?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The `!!` relies on the parcel holding a list, which writeToParcel always writes because
     * packages cannot be null.
     */
    constructor(parcel: Parcel) : this(parcel.createTypedArrayList(UpgradePackageInfo.CREATOR)!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(packages)
    }

    override fun describeContents(): Int {
        return 0
    }
}
