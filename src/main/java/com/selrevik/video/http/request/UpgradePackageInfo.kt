/*
 * Describes one package in an upgrade check by code and name, and makes it Parcelable. The
 * constructor reads the fields in the order writeToParcel writes them: code, then name.
 */
package com.selrevik.video.http.request

import android.os.Parcel
import android.os.Parcelable

data class UpgradePackageInfo(
    val code: Int,
    val name: String
): Parcelable {
    companion object CREATOR: Parcelable.Creator<UpgradePackageInfo> {
        override fun createFromParcel(parcel: Parcel): UpgradePackageInfo {
            return UpgradePackageInfo(parcel)
        }

        override fun newArray(size: Int): Array<UpgradePackageInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A null name read from the parcel becomes an empty string.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }
}
